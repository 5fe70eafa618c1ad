package com.elreto.ahaa766;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.elreto.ahaa766";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "GooglePlay";

  public static final int VERSION_CODE = 26;

  public static final String VERSION_NAME = "1.1.4";
}
