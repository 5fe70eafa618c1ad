/*
 * Base activity for a code-scanning screen. onCreate makes the window full-screen and keeps the
 * screen on, then inflates the subclass layout and asks for camera permission if it is missing. It
 * then computes viewfinderHeight and calls the subclass hooks in a fixed order:
 * initCaptureFragment, then initView, then initData. Decode outcomes arrive through the
 * AnalyzeCallback methods, and the gallery path passes this activity as that callback; a success
 * goes to checkQrCode and a failure shows a dialog. Dialog dismissals that don't navigate
 * elsewhere call toReStart, which runs initCaptureFragment again so scanning resumes.
 */
package com.elreto.lib_zxing.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.FileUtils;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.lib_zxing.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

/**
 * 二维码扫描页面
 */
public abstract class MyBaseScanActivity extends AppCompatActivity implements CodeUtils.AnalyzeCallback {
    private static final String TAG = "ABLEScanActivity";
    /**
     * Request code for the gallery chooser; onActivityResult compares against it to route a picked
     * image to decoding.
     */
    private static final int REQUEST_IMAGE = 1908;
    /**
     * Public so subclasses can size their viewfinder; it is set in onCreate before
     * initCaptureFragment runs.
     */
    public int viewfinderHeight;
    /**
     * Holds the last decoded text; it is set in onAnalyzeSuccess before checkQrCode is called, so
     * subclasses can read either the argument or this field.
     */
    public String qrResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ABLEStaticUtils.getScreen(this);

        // Runs before setContentView and initCaptureFragment, so the scanner library setup comes
        // before the capture view is created.
        ZXingLibrary.initDisplayOpinion(this);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake for as long as this scanning window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The subclass layout must be inflated before initCaptureFragment and initView, which run
        // later in this method.
        setContentView(setLayoutId());

        // Setup goes on without waiting for the grant. A refusal is handled in
        // onRequestPermissionsResult, where case REQUEST_CODE is treated as the camera request.
        if (!PermissionUtils.checkCamera(this)) { // 未获取权限
            PermissionUtils.requestCamera(MyBaseScanActivity.this);
        }

        // 获取屏幕新的高度值
        viewfinderHeight = ABLEStaticUtils.getSysHeight(this) + ABLEStaticUtils.getStatusBarHeight(this) - ABLEStaticUtils.dp2px(this, 70);
        // viewfinderHeight has already been set just above from the system height plus the status
        // bar minus 70dp; for example 1920 + 72 - 210 (70dp at density 3) = 1782.
        initCaptureFragment();

        initView(); // 初始化view
        initData(); // 初始化数据操作
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first; exitThis then finishes the activity and applies
        // the fade transition.
        exitThis();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE: // 相机权限
                // An empty result array counts as granted, so the settings dialog appears only
                // when the first permission is explicitly refused.
                boolean b = grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!b) {
                    /* 拒绝权限 -- 弹出对话框 */
                    PermissionUtils.showOpenPermissionsDialog(MyBaseScanActivity.this,
                            LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "help"),
                            LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "TurnCameraPermissions"),
                            LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "setting"),
                            LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "cancel"));
                }
                break;
        }
    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        qrResult = result;
        checkQrCode(result);
        // The log is written after checkQrCode returns, so it records the stored result even if
        // the subclass has already navigated away.
        ABLELogUtils.setTag(TAG, "result-->" + qrResult);
    }

    @Override
    public void onAnalyzeFailed() {
        // Either decode path can end here, and closing the dialog restarts scanning.
        showResultDialog(LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "SorryBarcodeContentsMayBeInvalid"));
    }


    /**
     * 对扫描的结果进行操作
     */
    public abstract void checkQrCode(String result);

    /**
     * 跳转到商品详情页面
     */
    public abstract void toProductDetail(String qrProductId);

    /**
     * 去登录
     */
    public abstract void toScanSign(String qrLoginQr);

    /**
     * 优惠券活动页面
     */
    public abstract void toCoupon();

    /**
     * 设置布局
     */
    public abstract int setLayoutId();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化数据操作
     */
    public void initData() {
    }

    /**
     * 显示错误提示对话框
     */
    public void showResultDialog(String resultContent) {
        // Single-button dialog: both confirm and cancel (back key or outside touch) call
        // toReStart, so scanning resumes however the dialog is closed.
        AlertDialog.Builder builder = new AlertDialog.Builder(MyBaseScanActivity.this);
        builder.setTitle(LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "prompt"));
        builder.setMessage(resultContent);
        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "confirm"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 处理确定事件
                toReStart();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                toReStart();
            }
        });
        dialog.show();
    }

    /**
     * 显示结果对话框
     */
    public void showResultDialog(String resultContent, String code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyBaseScanActivity.this);
        builder.setTitle(LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "prompt"));
        builder.setMessage(resultContent);
        // TextUtils.equals also accepts null. Code "200" gives a ViewNow button that opens the
        // coupon page and a cancel button that restarts scanning; any other code, null included,
        // gives only a confirm button that restarts.
        if (TextUtils.equals("200", code)) { // 成功 - 跳转到优惠券页面
            builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "ViewNow"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 处理确定事件
                    toCoupon();
                }
            });
            builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 处理取消事件
                    toReStart();
                }
            });
        } else {
            builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "confirm"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 处理确定事件
                    toReStart();
                }
            });
        }
        AlertDialog dialog = builder.create();
        // The cancel listener covers back-key and outside-touch dismissal in both branches;
        // choosing ViewNow is the only close that does not restart scanning.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                toReStart();
            }
        });
        dialog.show();
    }

    /**
     * 重启扫描功能
     */
    public void toReStart() {
        // Restarting means rebuilding the capture view through the subclass hook.
        initCaptureFragment();
    }

    /**
     * 打开手机相册
     */
    public void openImage() {
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
        String IMAGE_UNSPECIFIED = "image/*";
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which the
        // path lookup later needs.
        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        innerIntent.setType(IMAGE_UNSPECIFIED); // 查看类型
        Intent wrapperIntent = Intent.createChooser(innerIntent,
                LanguageDaoUtils.getStrByFlag(MyBaseScanActivity.this, "pleaseChoose"));

        // The result comes back in onActivityResult with REQUEST_IMAGE.
        startActivityForResult(wrapperIntent, REQUEST_IMAGE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying the gallery request code and non-null data is decoded; a
        // cancelled pick does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                if (data != null) {
                    // The content Uri is turned into a file path, and analyzeBitmap reports back
                    // through this activity's onAnalyzeSuccess or onAnalyzeFailed. An exception is
                    // only printed, and in that case neither callback runs.
                    String path = FileUtils.getPath(this, data.getData());
                    try {
                        CodeUtils.analyzeBitmap(path, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // super is called for every request code, including those this class does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called once from onCreate and again by every toReStart, so an implementation must be able to
     * rebuild the capture view.
     */
    protected abstract void initCaptureFragment();

    /**
     * 退出activity
     */
    public void exitThis() {
        finish();
        // Called right after finish so the closing activity fades out.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
