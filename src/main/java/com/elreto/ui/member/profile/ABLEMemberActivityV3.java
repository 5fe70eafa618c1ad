/*
 * Shows the member's profile screen: an avatar, plus three lists of editable rows built from
 * member info, with each row tap sent either to a presenter picker or to an edit screen that a
 * subclass supplies. onCreate builds the views, asks the presenter for app info and registers on
 * EventBus. The update and name-change events ask for app info again, and initValue reloads the
 * avatar and rebuilds every row. Changing the avatar runs from a choose-image dialog, through
 * camera or storage permission checks and onActivityResult, to image compression and a file
 * upload. A second request then stores the returned URL as the header image, after which member
 * info is refreshed and a MemberIconModifyEvent is posted.
 */
package com.elreto.ui.member.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.MemberIconModifyEvent;
import com.elreto.base.eventbus.MemberNameModifyEvent;
import com.elreto.base.eventbus.UpdateMemberEvent;
import com.elreto.base.model.login.UpLoadPicBean;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.ui.ZoomInImageActivity;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.FileUtil;
import com.elreto.base.util.FileUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.util.image.ChooseImgDialogUtils;
import com.elreto.base.util.image.FileSizeUtil;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.bean.ValueTextModel;
import com.elreto.ui.member.mvp.profile.v3.member.MemberPresenterV3;
import com.elreto.ui.member.mvp.profile.v3.member.MemberViewV3;
import com.elreto.ui.member.util.MemberEnumUtils;
import com.elreto.ui.member.util.MemberUtils;
import com.elreto.ui.member.view.membermore.ModifyClickListenerV2;
import com.elreto.ui.member.view.membermore.ValueTextViewV2;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Abstract so that a subclass decides which screens the navigation methods open. Of the abstract
 * to* methods, only toMemberModify and toMemberModifyAddress are called in this class.
 */
public abstract class ABLEMemberActivityV3 extends ABLENavigationActivity implements View.OnClickListener, MemberViewV3, ChooseImgDialogUtils.ChooseImgOnClickListener, ModifyClickListenerV2, DatePickerDialog.OnDateSetListener {

    /**
     * Used only by the header-image log. The upload callback passes the same text as a literal
     * instead.
     */
    private static final String TAG = "ABLEMemberActivityV2";
    /**
     * Created in onCreate. Every picker action and the birthday update go through it, so it must
     * exist before any row or event can reach it.
     */
    private MemberPresenterV3 presenter;
    private ImageView icon_iv;
    private TextView icon_tv1;

    /**
     * Emptied and refilled by showMemberDataUI on every refresh, so a second refresh replaces the
     * rows rather than adding them again.
     */
    private LinearLayout base_profile_layout, contact_method_layout, other_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_member_v3);
        presenter = new MemberPresenterV3(this);
        // Builds the views and the first set of rows before app info is requested. The screen has
        // content while the request runs, and initValue rebuilds it through
        // onGetMemberInfoSuccessfulListener.
        initViews();
        presenter.onGetAppInfo(this);
        // Registered after the presenter exists because the event handlers call it. The matching
        // unregister in onDestroy stops events reaching a destroyed activity.
        EventBus.getDefault().register(this);
        ABLELogUtils.i("m_tag_member", "我的資料");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // The title comes from the launching intent's "title" extra.
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), getIntent().getStringExtra("title"));
        findViewById(R.id.icon_layout).setOnClickListener(this);
        findViewById(R.id.card_icon).setOnClickListener(this);
        icon_tv1 = findViewById(R.id.icon_tv1);
        icon_iv = findViewById(R.id.icon_iv);

        base_profile_layout = findViewById(R.id.base_profile_layout);
        contact_method_layout = findViewById(R.id.contact_method_layout);
        other_layout = findViewById(R.id.other_layout);

        // Must run after icon_tv1 is found, because it writes into that view.
        setLang();

        showMemberDataUI();
    }

    private void setLang() {
        icon_tv1.setText(LanguageDaoUtils.getStrByFlag(this, "Avatar"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_layout) {
            ChooseImgDialogUtils.showChooseImgDialog(this, ChooseImgDialogUtils.CHOOSE_IMG_CODE, this);
        } else if (id == R.id.card_icon) {
            // The card icon zooms into the current avatar only when app info, its data and a
            // non-empty headerUrl all exist. If any of them is missing, it opens the same chooser
            // as the avatar row.
            if (MemberInfoUtilsV5.getAppInfo(this) == null || MemberInfoUtilsV5.getAppInfo(this).data == null || TextUtils.isEmpty(MemberInfoUtilsV5.getAppInfo(this).data.headerUrl)) {
                ChooseImgDialogUtils.showChooseImgDialog(this, ChooseImgDialogUtils.CHOOSE_IMG_CODE, this);
            } else {
                String[] arr = {MemberInfoUtilsV5.getAppInfo(this).data.headerUrl};
                Intent intent = new Intent(ABLEMemberActivityV3.this, ZoomInImageActivity.class);
                // ZoomInImageActivity receives a one-element array under "ImgPath", holding the
                // full header URL.
                intent.putExtra("ImgPath", arr);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onModifyOnClickListener(ValueTextModel bean) {
        // Member name, last name, fax, city and zip code open the free-text edit screen. The
        // others open presenter pickers. Any id not listed does nothing.
        switch (bean.id) {
            default:
                break;
            case MemberEnumUtils.DEFAULT_PICK_METHOD:
                presenter.onUpdatePickMethod(this);
                break;
            case MemberEnumUtils.INDUSTRY:
                presenter.onUpdateIndustry(this);
                break;
            case MemberEnumUtils.APPELLATION:
                presenter.onUpdateSalutation(this);
                break;
            case MemberEnumUtils.AREA:
                presenter.onUpdateArea(this);
                break;
            case MemberEnumUtils.LAST_NAME:
            case MemberEnumUtils.MEMBER_NAME:
            case MemberEnumUtils.FAX:
            case MemberEnumUtils.CITY:
            case MemberEnumUtils.ZIP_CODE:
                toMemberModify(bean.id, bean.value);
                break;
            case MemberEnumUtils.BIRTHDAY_DATE:
                // Passes this activity as the OnDateSetListener, so the chosen date comes back
                // through onDateSet.
                presenter.onUpdateBirthday(this, this);
                break;
            case MemberEnumUtils.GENDER:
                presenter.onUpdateSex(this);
                break;
            case MemberEnumUtils.ADDRESS:
                // Reads app info from AppInfoUtils, while the avatar code reads it from
                // MemberInfoUtilsV5.
                LogoBeanV5 logoBean = AppInfoUtils.getAppInfo(this);
                if (TextUtils.equals("766", "630")) {
                    if (logoBean != null && logoBean.data != null) {
                        logoBean.data.enableThreeAddress = 1;
                    }
                }
                // The address opens the address screen only when app info exists and
                // enableThreeAddress is 1. Otherwise it falls back to the free-text edit screen.
                if (logoBean != null && logoBean.data != null && logoBean.data.enableThreeAddress == 1) {
                    toMemberModifyAddress(bean.id, bean.value);
                } else {
                    toMemberModify(bean.id, bean.value);
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so 1 is added before padding. Picker month 0 becomes
        // "01", and day 9 becomes "09".
        month = month + 1;
        String m = null;
        if (month < 10) {
            m = "0" + month;
        } else {
            m = month + "";
        }
        String d = null;
        if (dayOfMonth < 10) {
            d = "0" + dayOfMonth;
        } else {
            d = dayOfMonth + "";
        }
        // Sent under the "birthday" key as year-MM-dd with two-digit month and day.
        presenter.onUpdateInfo(this, "birthday", year + "-" + m + "-" + d);
    }

    @Override
    public void onCamera() {
        // Asks for camera and external-storage permission in one request. The camera opens only
        // when both are granted.
        XXPermissions.with(ABLEMemberActivityV3.this).permission("android.permission.CAMERA").permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // On a partial grant, the settings dialog is shown only if storage is the
                        // missing one. Either way the method returns without opening the camera.
                        if (!all) {
                            if (!PermissionUtils.checkWriteExternalStorage(ABLEMemberActivityV3.this)) {
                                ABLELogUtils.i("m_tag_permission", "获取部分权限成功，但文件权限未正常授予");
                                PermissionUtils.showOpenPermissionsDialog(ABLEMemberActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "help"), LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "youNeedToOpenTheStorageSpace"), LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "setting"), LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "cancel"));
                            }
                            ABLELogUtils.e("m_tag_permission", "获取部分权限成功，但部分权限未正常授予");
                            return;
                        }

                        ABLELogUtils.d("m_tag_permission", "获取相機和文件权限成功");
                        // Camera permission is checked again. If it is missing, it is requested
                        // under CAMERA_CODE, and onRequestPermissionsResult opens the camera once
                        // that request is granted.
                        if (PermissionUtils.checkCamera(ABLEMemberActivityV3.this)) {
                            FileUtil.selectPicFromCamera(ABLEMemberActivityV3.this);
                        } else {
                            PermissionUtils.requestCamera(ABLEMemberActivityV3.this, CAMERA_CODE);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the user has refused permanently, so only the
                        // settings dialog can help. That dialog is shown only if the camera is
                        // still not granted.
                        if (never) {
                            if (!PermissionUtils.checkCamera(ABLEMemberActivityV3.this)) {
                                PermissionUtils.showOpenPermissionsDialog(ABLEMemberActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "help"), LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "TurnCameraPermissions"), LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "setting"), LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "cancel"));
                            }
                            ABLELogUtils.e("m_tag_permission", "被永久拒绝授权，请手动授予录音和日历权限");
                        } else {
                            ABLELogUtils.e("m_tag_permission", "获取相機和文件权限失败");
                        }
                    }
                });
    }

    /**
     * Request code matched by the CAMERA_CODE case in onRequestPermissionsResult.
     */
    private final int CAMERA_CODE = 300;

    @Override
    public void onLocal() {
        // Without storage permission this only asks for it. A grant reported under REQUEST_CODE
        // does nothing further, so the user must choose local images again.
        if (PermissionUtils.checkWriteExternalStorage(this)) {
            FileUtils.updateFile(this);
        } else {
            PermissionUtils.requestWriteExternalStorage(this);
        }
    }

    @Override
    public void onViewPic() {
    }

    @Override
    public void onGetMemberInfoSuccessfulListener() {
        initValue();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, returns before
        // grantResults[0] is read. Only the first result is checked in each case.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.showOpenPermissionsDialog(this, LanguageDaoUtils.getStrByFlag(this, "help"), LanguageDaoUtils.getStrByFlag(this, "youNeedToOpenTheStorageSpace"), LanguageDaoUtils.getStrByFlag(this, "setting"), LanguageDaoUtils.getStrByFlag(this, "cancel"));
                }
                break;
            case CAMERA_CODE:
                // A camera grant here launches the camera directly, finishing what onCamera
                // started.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileUtil.selectPicFromCamera(this);
                } else {
                    PermissionUtils.showOpenPermissionsDialog(this, LanguageDaoUtils.getStrByFlag(this, "help"), LanguageDaoUtils.getStrByFlag(this, "TurnCameraPermissions"), LanguageDaoUtils.getStrByFlag(this, "setting"), LanguageDaoUtils.getStrByFlag(this, "cancel"));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, but super.onActivityResult still runs for
        // every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FileUtils.REQUEST_GET_CONTENT:
                case FileUtils.REQUEST_OPEN_DOCUMENT:
                    // The returned content URI is turned into a file path. An empty path skips the
                    // upload with no message.
                    String path = FileUtils.getPath(this, data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        // The picked image is recompressed to JPEG, with 560 and 960 passed as its
                        // size limits, before upload.
                        File file = FileSizeUtil.compressBitmapToFile(this, path, Bitmap.CompressFormat.JPEG, 560, 960, false);
                        onUpdateFile(file);
                    }
                    break;
                case FileUtil.CAMERA_PHOTO:
                    // The camera image is read from the shared static FileUtil.cameraFile and
                    // uploaded only if that file exists.
                    if (FileUtil.cameraFile != null && FileUtil.cameraFile.exists()) {
                        String path1 = FileUtil.cameraFile.getAbsolutePath();
                        path1 = new File(path1).getAbsolutePath();
                        // 压缩转换后的图片
                        File file1 = FileSizeUtil.compressBitmapToFile(this, path1, Bitmap.CompressFormat.JPEG, 560, 960, true);
                        onUpdateFile(file1);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * First of two requests that change the avatar. It uploads the file, and only a parsed
     * response with a non-empty data.Url moves on to onUpdateHeaderImg. A JSON parse failure, a
     * missing URL or a network failure shows "uploadFailed" instead.
     */
    private void onUpdateFile(File file) {
        DiaLogUtils.showProgress(this, LanguageDaoUtils.getStrByFlag(this, "uploading"));
        Map<String, String> params = ABLEHttpsUrl.getMap(this);
        RequestDataTool.getInstance(this).upLoadFile(this, "https://api.shop.example/api/file/upload", params, file.getName(), file, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String result) {
                ABLELogUtils.setTag("ABLEMemberActivityV2", "上傳文件返回:" + result);
                // The upload progress is dismissed before parsing, so onUpdateHeaderImg can open
                // its own progress dialog.
                DiaLogUtils.dismissProgress();
                UpLoadPicBean upLespicBean = null;
                try {
                    upLespicBean = new GsonUtils().getGson().fromJson(result, UpLoadPicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (upLespicBean != null && upLespicBean.data != null && !TextUtils.isEmpty(upLespicBean.data.Url)) {
                    onUpdateHeaderImg(upLespicBean.data.Url);
                } else {
                    DiaLogUtils.showInfo(ABLEMemberActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "uploadFailed"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String error) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showInfo(ABLEMemberActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "uploadFailed"));
            }
        });
    }

    private void onUpdateHeaderImg(String headerUrl) {
        // Builds its parameters with getMapV5, while the upload uses getMap. The new URL goes in
        // under "headerUrl".
        Map<String, String> params = ABLEHttpsUrl.getMapV5(this);
        params.put("headerUrl", headerUrl);
        // This progress stays open through the member-info refresh below. Each branch, including
        // the exception handler, dismisses it.
        DiaLogUtils.showProgress(this, false);
        RequestDataTool.getInstance(this).requestDataUsePOST("https://api.shop.example/api/Member/UpdateHeaderImgV5", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String result) {
                ABLELogUtils.setTag(TAG, "確定返回:" + result);
                try {
                    JSONObject dataObject = new JSONObject(result);
                    int code = dataObject.optInt("code");
                    String message = dataObject.optString("message");
                    // Code 0 means the header was saved, and member info is fetched again so the
                    // new URL reaches initValue. Any other code shows the server's message.
                    if (code == 0) {
                        MemberInfoUtilsV5.onGetInfo(ABLEMemberActivityV3.this, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean successful) {
                                // If the refresh fails, the avatar is not redrawn and no event is
                                // posted, but the progress still closes.
                                if (successful) {
                                    initValue();
                                    EventBus.getDefault().post(new MemberIconModifyEvent());
                                }
                                DiaLogUtils.dismissProgress();
                            }
                        });
                    } else {
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(ABLEMemberActivityV3.this, message);
                    }
                } catch (Exception e) {
                    // A response that is not valid JSON closes the progress without a message to
                    // the user.
                    e.printStackTrace();
                    DiaLogUtils.dismissProgress();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String error) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showError(ABLEMemberActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "NetworkError"));
            }
        });
    }


    /**
     * Reached from asynchronous callbacks, so it returns early once the activity is finishing to
     * avoid loading images into a closing screen.
     */
    private void initValue() {
        if (isFinishing()) {
            return;
        }

        //加载头像
        if (!TextUtils.isEmpty(MemberInfoUtilsV5.getAppInfo(ABLEMemberActivityV3.this).data.headerUrl)) {
            // Loads the "_200x200.ashx" variant of the header URL, with the "_40x40.ashx" variant
            // as a quicker thumbnail. The default icon is used as both the placeholder and the
            // error image.
            Glide.with(this).load(MemberInfoUtilsV5.getAppInfo(ABLEMemberActivityV3.this).data.headerUrl + "_200x200.ashx").apply(
                            RequestOptions.placeholderOf(R.drawable.me_member_icon).error(R.drawable.me_member_icon).centerCrop())
                    .thumbnail(Glide.with(this).load(MemberInfoUtilsV5.getAppInfo(ABLEMemberActivityV3.this).data.headerUrl + "_40x40.ashx")).into(icon_iv);
        } else {
            icon_iv.setImageResource(R.drawable.me_member_icon);
        }

        //更新回来后重新显示数据
        showMemberDataUI();
    }

    /**
     * Rebuilds all three sections from MemberUtils on each call. Each row gets this activity as
     * its modify listener, so taps reach onModifyOnClickListener.
     */
    private void showMemberDataUI() {
        base_profile_layout.removeAllViews();
        contact_method_layout.removeAllViews();
        other_layout.removeAllViews();

        // 基本資料 Member part
        List<ValueTextModel> baseDataList = new MemberUtils().getBaseDataList(this);
        for (int i = 0; i < baseDataList.size(); i++) {
            ValueTextViewV2 valueTextView = new ValueTextViewV2(this);
            valueTextView.setBean(baseDataList.get(i), this);
            base_profile_layout.addView(valueTextView);
        }

        // 聯絡方式 Contact method
        List<ValueTextModel> contactMethodList = new MemberUtils().getContactMethodList(this);
        for (int i = 0; i < contactMethodList.size(); i++) {
            ValueTextViewV2 valueTextView = new ValueTextViewV2(this);
            valueTextView.setBean(contactMethodList.get(i), this);
            contact_method_layout.addView(valueTextView);
        }

        // 其他 Other
        List<ValueTextModel> otherList = new MemberUtils().getOtherList(this);
        for (int i = 0; i < otherList.size(); i++) {
            ValueTextViewV2 valueTextView = new ValueTextViewV2(this);
            valueTextView.setBean(otherList.get(i), this);
            other_layout.addView(valueTextView);
        }

    }

    /**
     * Both the member-update event and the name-change event re-request app info rather than
     * editing rows directly, so the rows show the refreshed data.
     */
    @Subscribe
    public void onEvent(UpdateMemberEvent event) {
        presenter.onGetAppInfo(this);
    }

    @Subscribe
    public void onEvent(MemberNameModifyEvent event) {
        presenter.onGetAppInfo(this);
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
    }

    public abstract void toMemberMore();

    /**
     * Receives the row id and its current value. It is called for the free-text fields, and for
     * the address when the address screen is not enabled.
     */
    public abstract void toMemberModify(int type, String value);

    /**
     * Called only for the address row when app info has enableThreeAddress equal to 1.
     */
    public abstract void toMemberModifyAddress(int type, String value);

    public abstract void toQr(String name, String qrCode);

    public abstract void toUpdatePassword();

    public abstract void toChooseIndustry();

}
