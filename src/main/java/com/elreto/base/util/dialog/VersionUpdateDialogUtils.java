/*
 * Shows an app-update prompt and then either sends the user to the Play Store listing or downloads
 * and installs the new APK. showConfirmDialog2 stores the activity in mContext and the dialog in
 * dialogConfirm; getChannel and launchAppDetail read mContext, so they depend on that call having
 * run first. When the update is forced, the left button and a back-key cancel both end the
 * process. The download path replaces the confirm dialog with a progress dialog, shows the confirm
 * dialog again when the download fails or finishes, and opens the system installer on the finished
 * file.
 */
package com.elreto.base.util.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.VersionBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.VersionUtil;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.property.fileprovider.FileProvider7;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * 版本更新
 */
public class VersionUpdateDialogUtils {

    /**
     * Points at the most recently built confirm dialog; each showConfirmDialog2 call replaces it,
     * so every dismiss acts on the current instance.
     */
    private static AlertDialog dialogConfirm;
    /**
     * Until showConfirmDialog2 sets this, getChannel and launchAppDetail fail inside their try
     * blocks and only print the exception.
     */
    private static @SuppressLint("StaticFieldLeak") Context mContext;
    /**
     * Set to null after an error or on completion, which makes the later progress callbacks skip
     * their view updates.
     */
    private static AlertDialog progressDialog;

    /**
     * 显示二次确认弹窗
     */
    public static void showConfirmDialog2(final Activity context, final VersionBean.VersionData versionData) {
        mContext = context;
        closeKeyboardHidden(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.VersionUpdateAppTheme);
        View view = View.inflate(context, R.layout.dialog_version_update_view2, null);
        TextView findNewVersionTv = view.findViewById(R.id.find_new_version_tv);
        TextView versionTv = view.findViewById(R.id.version_tv);
        TextView versionContextTv = view.findViewById(R.id.version_context_tv);
        TextView leftTv = view.findViewById(R.id.left_tv);
        TextView rightTv = view.findViewById(R.id.right_tv);

        findNewVersionTv.setText(LanguageDaoUtils.getStrByFlag(context,"FoundANewVersion"));
        versionTv.setText(versionData.newVersion);
        versionContextTv.setText(versionData.upgradeContent);

        // With forced == 1 the left button is labelled as a cancel, but its click handler closes
        // the whole app.
        if (versionData.forced == 1){
            // 强制更新
            leftTv.setText(LanguageDaoUtils.getStrByFlag(context,"cancel"));
        }else {
            leftTv.setText(LanguageDaoUtils.getStrByFlag(context,"UpdateLater"));
        }

        rightTv.setText(LanguageDaoUtils.getStrByFlag(context,"UpdateImmediately"));

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (versionData.forced == 1){
                    closeApp(context);
                } else {
                    dialogConfirm.dismiss();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the store path and the download path run only with write-storage
                // permission; otherwise this tap just requests the permission.
                if (PermissionUtils.checkWriteExternalStorage(context)) {
                    String channel = getChannel();
                    // Only a channel exactly equal to "GooglePlay" opens the store; a null value
                    // or any other channel downloads directly.
                    if (!TextUtils.isEmpty(channel) && TextUtils.equals(channel,"GooglePlay")){
                        String packageName = null;
                        try {
                            packageName = context.getPackageName();
                        } catch (Exception e) {
                        }
                        // If getPackageName threw, packageName stays null and launchAppDetail
                        // returns without doing anything.
                        launchAppDetail(packageName, "com.android.vending");
                    } else {
                        downNewVersionApp(context,versionData);
                    }
                } else {
                    PermissionUtils.requestWriteExternalStorage(context);
                }
            }
        });
        builder.setView(view);
        dialogConfirm = builder.create();
        // Touches outside the dialog are ignored, but the back key still cancels it, which reaches
        // the cancel listener below and closes a forced update's app.
        dialogConfirm.setCanceledOnTouchOutside(false);
        dialogConfirm.setCancelable(true);
        dialogConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (versionData.forced == 1){
                    closeApp(context);
                }
            }
        });
        dialogConfirm.show();
    }

    private static String getChannel() {
        try {
            String channelName = null;
            // When the manifest declares no meta-data, metaData is null, and the resulting
            // exception is caught so the method returns null.
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            String message = appInfo.metaData.getString("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(message)){
                channelName = message;
                return channelName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // Without a package name there is no listing to open, so no intent is sent.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // Restricting the intent to the given store package makes startActivity throw when
            // that store is missing; the catch below absorbs it.
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭软键盘
     * @param activity
     */
    private static void closeKeyboardHidden(Activity activity) {
        // peekDecorView returns null before the window has a decor view, and in that case there is
        // no keyboard to hide.
        View view=activity.getWindow().peekDecorView();
        if(view!=null){
            InputMethodManager imm= (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Finishes the activity and then kills the current process, so a forced update leaves nothing
     * of the app running.
     */
    private static void closeApp(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns true only when the file's canonical parent is the folder itself; for example, folder
     * /d with the name "x/../../y.apk" resolves to parent / and yields false. An IOException also
     * yields false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            String parentPath = file.getCanonicalFile().getParent();
            return folderPath.equals(parentPath);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 下载新版本apk
     */
    private static void downNewVersionApp(Activity activity, final VersionBean.VersionData versionData) {
        File downloadfile = VersionUtil.getApkFiles();
        File[] files = downloadfile.listFiles();
        // The file name is the property_name resource followed by the version and ".apk", so "App"
        // and "2.1" give "App2.1.apk".
        String apkName = activity.getString(R.string.property_name)+versionData.newVersion+".apk";
        // A name that would resolve outside the download folder makes the method return quietly,
        // leaving the confirm dialog open.
        if (!isInsideFolder(downloadfile, new File(downloadfile, apkName))) {
            return;
        }
        // Deletes every other entry in the folder, so only the target version's APK is kept; the
        // result of delete is ignored.
        for (int i = 0; i < files.length; i++) {
            if (TextUtils.equals(files[i].getName(),apkName)){
                continue;
            }
            files[i].delete();
        }
        File file = new File(downloadfile, apkName);
        // An APK already on disk skips the download and goes straight to the installer.
        if (file.exists()) {
            dialogConfirm.dismiss();
            // Rebuilds and reassigns dialogConfirm so the prompt is back when the user returns
            // from the installer.
            showConfirmDialog2(activity,versionData);
            // The installer receives a content URI, and from Android N onward it is given read
            // permission on that URI so it can open the file.
            Uri uri = FileProvider7.getUriForFile(activity, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
            return;
        } else {
            // Starting a download swaps the confirm dialog for a progress dialog.
            dialogConfirm.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.VersionUpdateAppTheme);
            View view = View.inflate(activity, R.layout.dialog_down_apk, null);
            TextView titleTv = view.findViewById(R.id.title);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            TextView leftTv = view.findViewById(R.id.left_tv);
            TextView rightTv = view.findViewById(R.id.right_tv);

            titleTv.setText(LanguageDaoUtils.getStrByFlag(activity,"Downloading"));

            progressBar.setMax(100);
            progressBar.setProgress(0);
            builder.setView(view);
            progressDialog = builder.create();
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be cancelled, so only the error or completion callback closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            //控制dialog的大小
            WindowManager.LayoutParams p = progressDialog.getWindow().getAttributes();  //获取对话框当前的参值
            // With a reported width of 1080, 1080 × 0.95 = 1026 pixels after truncation to int.
            p.width = (int) (ABLEStaticUtils.getSysWidth(activity) * 0.95); //宽度设置为屏幕的0.95
            progressDialog.getWindow().setAttributes(p);     //设置生效

            // Saves to the same folder and file name that the existence checks use, with download
            // work on the io scheduler and callbacks on the main thread.
            RxDownload.getInstance(activity)
                    .download(versionData.downloadUrl, apkName, downloadfile.getAbsolutePath())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//io线程中下载，ui线程中更新进度条
                    .subscribe(new Consumer<DownloadStatus>() {
                        @Override
                        public void accept(DownloadStatus status) throws Exception {
                            // The percentage is cast to an int for the bar, whose maximum is 100,
                            // and the two text views show the percent text and the status text.
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressBar.setProgress((int) status.getPercentNumber());
                                leftTv.setText(status.getPercent());
                                rightTv.setText(status.getFormatStatusString());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //下载错误
                            if (progressDialog != null && progressDialog.isShowing())
                            {
                                // After a failure the progress dialog is cleared so later status
                                // events update nothing, and the confirm dialog reappears so the
                                // user can retry.
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            // A destroyed activity has no window left to show the dialog on.
                            if (!activity.isDestroyed()) {
                                showConfirmDialog2(activity,versionData);
                            }
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            //下载完成
                            if (progressDialog != null && progressDialog.isShowing())
                            {
                                // On completion the progress dialog is cleared and the confirm
                                // dialog is shown again before the installer is started.
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            // A destroyed activity has no window left to show the dialog on.
                            if (!activity.isDestroyed()) {
                                showConfirmDialog2(activity,versionData);
                            }
                            File file = new File(downloadfile, apkName);
                            // The installer is launched only if the file is actually present;
                            // otherwise just the confirm dialog remains.
                            if (file.exists()) {
                                Uri uri = FileProvider7.getUriForFile(activity, file);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                activity.startActivity(intent);
                            }
                        }
                    });
        }

    }
}
