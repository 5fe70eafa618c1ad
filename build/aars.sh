#!/usr/bin/env bash
# Called by Maven in generate-sources (see pom.xml): Maven puts no AAR on a class path, so this
# unpacks each AAR's classes into target/classes (test-scope AARs into target/test-classes),
# collects their res/ folders and packages, runs Debian's aapt to make R for the app, the code's
# own R packages and every AAR package, and writes Robolectric's test_config.properties.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OWN_R="com.elreto.base:com.elreto.line:com.elreto.lib_zxing:com.elreto.search:com.elreto.ui.buy:com.elreto.ui.main:com.elreto.ui.main.fragment:com.elreto.ui.member:com.elreto.ui.pay:com.elreto.ui.product:com.elreto.ui.start:com.bigkoo.pickerview"

mkdir -p "$T/classes" "$T/test-classes" "$T/aars/x" "$T/generated-sources/r"
res_args=()
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
packages="$OWN_R"

unpack() { # aar file, classes destination
  local aar=$1 dest=$2 dir="$T/aars/x/$(basename "$1" .aar)"
  if [ ! -e "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # an empty classes.jar (support-v4 28.0.0) makes unzip exit 11
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; }
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; }
    done
    touch "$dir/.done"
  fi
  AAR_DIR=$dir
}

for aar in "$T"/aars/main/*.aar; do
  unpack "$aar" "$T/classes"
  if [ -d "$AAR_DIR/res" ] && [ -n "$(ls -A "$AAR_DIR/res")" ]; then res_args+=(-S "$AAR_DIR/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$AAR_DIR/AndroidManifest.xml" | head -1)
  # the first commit holds com.android.databinding.library.R with fixed ids: keep it
  [ -n "$pkg" ] && [ "$pkg" != com.android.databinding.library ] && packages="$packages:$pkg"
done
for aar in "$T"/aars/all/*.aar; do
  [ -e "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -J "$T/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  "${assets[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$packages" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.elreto.ahaa766
EOF
