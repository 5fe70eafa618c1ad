/*
 * Scanning screen that lets the user pick a scan mode from a grid menu, rebuilds the capture
 * fragment to suit that mode, and routes each decoded code by mode: product lookup, sign-in
 * decoding, or coupon adding through the presenter. setLayoutId builds the presenter and menu
 * state and reads the current scan flag before initView and initCaptureFragment use them.
 * Presenter results return through onAddCouponListener, onGetProductIdListener and
 * onResetListener.
 */
package com.elreto.lib_zxing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.pay.alipay.Base64;
import com.elreto.lib_zxing.R;
import com.elreto.lib_zxing.adapter.ScanMenuAdapter;
import com.elreto.lib_zxing.base.MyBaseScanActivity;
import com.elreto.lib_zxing.mvp.ScPresenter;
import com.elreto.lib_zxing.mvp.ScPresenterImpl;
import com.elreto.lib_zxing.mvp.ScView;
import com.elreto.lib_zxing.utils.MenuUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.CameraManager;

import org.json.JSONObject;

public abstract class ABLEScanActivity extends MyBaseScanActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ScView {

    private static final String TAG = "ABLEScanActivity";

    private ImageButton flashSwitch;

    private boolean flashIsOpen = false;

    //扫码flag
    private int scan_flag = 0;

    private ScPresenter presenter;

    //gridView关联的adapter
    private ScanMenuAdapter menuAdapter;

    //gridView数据源
    private MenuUtils menuUtils;

    @Override
    public int setLayoutId() {
        // setLayoutId also serves as the setup hook: the presenter and menuUtils must exist before
        // initView, onItemClick or checkQrCode touch them.
        presenter = new ScPresenterImpl(this);

        menuUtils = new MenuUtils(this);

        scan_flag = menuUtils.getScanFlag(this);

        menuUtils.setSelectMenuId(scan_flag);

        return R.layout.activity_ablescan;
    }

    @Override
    public void initCaptureFragment() {
        // Turn the torch off and reset its icon so the switch state agrees with the freshly
        // created fragment.
        if (flashIsOpen) {
            flashIsOpen = false;
            flashSwitch.setImageResource(R.drawable.flash_close);
            CodeUtils.isLightEnable(false);
        }

        int cameraLayout;

        if (scan_flag == 1002) {
            //产品扫码
            CameraManager.FRAME_MARGINTOP = (viewfinderHeight - ABLEStaticUtils.dp2px(this, 150)) / 2;

            cameraLayout = R.layout.product_camera;
        } else {
            //其他扫码
            CameraManager.FRAME_MARGINTOP = (viewfinderHeight - ABLEStaticUtils.dp2px(this, 200)) / 2;

            cameraLayout = R.layout.coupon_camera;
        }

        //Fragment配置容器
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, cameraLayout);
        captureFragment.setAnalyzeCallback(this);
        // replace rather than add, so repeated mode switches keep a single fragment in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void initView() {
        flashSwitch = findViewById(R.id.flash_switch);

        findViewById(R.id.imge_open).setOnClickListener(this);
        flashSwitch.setOnClickListener(this);

        TextView messageTv = findViewById(R.id.message_tv);
        GridView gridView = findViewById(R.id.grid_view);

        messageTv.setText(LanguageDaoUtils.getStrByFlag(this, "qrcodeNotice"));

        flashSwitch.setImageResource(R.drawable.flash_close);
        flashIsOpen = false;

        //扫码方式选择器
        menuAdapter = new ScanMenuAdapter(this, menuUtils.getMenuList());

        // One column per menu entry keeps every scan mode in a single row.
        gridView.setNumColumns(menuUtils.getMenuList().size());

        gridView.setAdapter(menuAdapter);

        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //设置当前位置为选中状态
        menuUtils.setSelect(position);

        //获取最新的scan_flag
        scan_flag = menuUtils.getSelectPosition();

        // The new flag is stored back through MenuUtils, then the fragment is rebuilt so the frame
        // size and layout match the chosen mode.
        menuUtils.setScanFlag(this, scan_flag);

        if (menuAdapter != null) {
            menuAdapter.setRefresh(menuUtils.getMenuList());
        }

        initCaptureFragment();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flash_switch) {
            flashIsOpen = !flashIsOpen;
            if (flashIsOpen) {
                flashSwitch.setImageResource(R.drawable.flash_open);
                CodeUtils.isLightEnable(true);
            } else {
                flashSwitch.setImageResource(R.drawable.flash_close);
                CodeUtils.isLightEnable(false);
            }

        } else if (v.getId() == R.id.imge_open) {
            openImage();
        }
    }

    @Override
    public void onResetListener() {
        toReStart();
    }

    @Override
    public void onAddCouponListener(String couponMsg) {

        try {
            JSONObject jsonObject = new JSONObject(couponMsg);

            // The message may hold literal backslash-n sequences, turned into real line breaks
            // here; if parsing throws, the stack trace is printed and no dialog is shown.
            String msg = jsonObject.optString("msg").replace("\\n", "\n");

            String status = jsonObject.optString("status");

            showResultDialog(msg, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetProductIdListener(boolean status, String classIdOrErrorMsg) {

        // On failure the same string carries the error message, shown as is.
        if (status) {
            toProductDetail(classIdOrErrorMsg);
        } else {
            showResultDialog(classIdOrErrorMsg);
        }

    }

    @Override
    public void checkQrCode(String result) {
        // 1002 means product scan, 1000 sign-in scan, and any other flag is treated as a coupon
        // code.
        switch (scan_flag) {
            case 1002://产品扫码
                presenter.onGetProductId(this, result);
                break;
            case 1000://签到扫码
                // Base64解码后应为以M开头、逗号分隔的三段内容
                String newResult = "";

                // A decoding failure leaves newResult empty, which the next check reports through
                // onAnalyzeFailed.
                try {
                    newResult = new String(Base64.decode(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(newResult) || !newResult.startsWith("M")) {
                    onAnalyzeFailed();
                    return;
                }

                // For example "Ma,b,c" gives three parts and "c" goes to toScanSign, while "Ma,b"
                // or "Ma,b,c,d" is rejected.
                String[] split = newResult.split(",");

                if (split.length != 3){
                    onAnalyzeFailed();
                    return;
                }
                toScanSign(split[2]);

                break;

            default://其他扫码
                presenter.onAddCoupon(this, result);
                break;
        }
    }
}
