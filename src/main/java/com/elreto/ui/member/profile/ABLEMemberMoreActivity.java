/*
 * Shows the member's profile properties and lets the user edit each one by its type: num, phone,
 * text and textarea go to the subclass through toMemberModify, while addresses, dates, single and
 * multiple choices and images are picked in dialogs here. Every edit made here ends in
 * onSupplementInfo, which posts the value under the key "f_" plus the property id and, on success,
 * reloads member info and clears the list container. Three pending-property fields record which
 * property an asynchronous picker belongs to; each is set when its picker opens and read in the
 * picker's callback. A MemberModifyEvent received while registered triggers the same reload as
 * start-up.
 */
package com.elreto.ui.member.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.MemberModifyEvent;
import com.elreto.base.model.login.UpLoadPicBean;
import com.elreto.base.model.member.City;
import com.elreto.base.model.member.County;
import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.base.model.member.Province;
import com.elreto.base.model.member.Street;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.FileUtil;
import com.elreto.base.util.FileUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ChooseImgDialogUtils;
import com.elreto.base.util.image.FileSizeUtil;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.buy.ziqu.BottomDialog;
import com.elreto.ui.buy.ziqu.OnAddressSelectedListener;
import com.elreto.ui.member.R;
import com.elreto.ui.member.util.MemberUtils;
import com.elreto.ui.member.util.ableaddress.AbleAddressProvider;
import com.elreto.ui.member.util.ableaddress.DefaultAddressProvider;
import com.elreto.ui.member.view.membermore.ModifyClickListener;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 自定義屬性
 */

public abstract class ABLEMemberMoreActivity extends ABLENavigationActivity implements ModifyClickListener, OnAddressSelectedListener , DatePickerDialog.OnDateSetListener , ChooseImgDialogUtils.ChooseImgOnClickListener {
    public static final String TAG="ABLEMemberMoreActivity";

    private LinearLayout linearLayout;
    private BottomDialog bottomDialog;//選擇地址
    /**
     * Set in onModifyOnClickListener just before the matching picker opens and read by its
     * callback, so the callback knows which property id to submit; each stays set until the next
     * edit of its kind replaces it.
     */
    private MemberInfoBeanV5.MemberInfoPropV5 addressProp;
    private MemberInfoBeanV5.MemberInfoPropV5 dateProp;
    private MemberInfoBeanV5.MemberInfoPropV5 fileProp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_member_more);
        initView();

        //獲取初始數據
        getMemberInfo();

        // Registration comes after the first getMemberInfo call, so a MemberModifyEvent posted
        // during creation is not seen; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //初始化
    private void initView(){
        TitlebarFrameLayout titlebarFrameLayout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        setNavigationBar(titlebarFrameLayout, LanguageDaoUtils.getStrByFlag(this, "MyProfile"));


        linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
    }

    //初始化UI
    private void initValue(){
        // Empties the property container; it is called when cached member info exists at load time
        // and after each successful fetch.
        linearLayout.removeAllViews();
    }

    @Override
    public void onModifyOnClickListener(MemberInfoBeanV5.MemberInfoPropV5 memberInfoPropV5) {
        // Types not listed fall through with no action. Types that need a later callback first
        // store the property in the matching field, because the picker reports only the chosen
        // value.
        switch (memberInfoPropV5.type){
            case "num":
            case "phone":
            case "text":
            case "textarea":
                toMemberModify(memberInfoPropV5);
                break;
            case "ShippingAddress":
                addressProp = memberInfoPropV5;
                bottomDialog = BottomDialog.show(this, new AbleAddressProvider(this), this, new DefaultAddressProvider(this), LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));//"請選擇"
                break;
            case "datetime":
                dateProp = memberInfoPropV5;
                showDateDialog(memberInfoPropV5);
                break;
            case "select":
                showSelectDialog(memberInfoPropV5);
                break;
            case "checkbox":
                showCheckboxDialog(memberInfoPropV5);
                break;
            case "file":
                fileProp = memberInfoPropV5;
                ChooseImgDialogUtils.showChooseImgDialog(this, ChooseImgDialogUtils.CHOOSE_IMG_CODE, this);
                break;
        }
    }

    //日期改变
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String mouthStr = "";
        String dayOfMonthStr = "";
        // DatePicker reports months counted from 0, so one is added before padding; for example,
        // month index 2 and day 7 become "03" and "07", giving year-03-07.
        month+=1;
        if (month<10){
            mouthStr = "0"+month;
        }else {
            mouthStr = month+"";
        }

        if (dayOfMonth<10){
            dayOfMonthStr = "0"+dayOfMonth;
        }else {
            dayOfMonthStr = dayOfMonth+"";
        }
        String timeST = year+"-"+mouthStr+"-"+dayOfMonthStr;


        // Nothing is sent unless a datetime property was tapped first.
        if (dateProp!=null){
            onSupplementInfo("f_"+dateProp.posPropertyId ,timeST);
        }
    }

    //選中地址
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Missing levels add nothing, and the names are joined with no separator, so a province
        // and a city alone give just those two names run together.
        String area = (province == null ? "" : province.name)
                + (city == null ? "" : city.name)
                + (county == null ? "" : county.name)
                + (street == null ? "" : street.name);
        if (bottomDialog!=null){
            bottomDialog.dismiss();
        }


        if (addressProp!=null)
            onSupplementInfo("f_"+addressProp.posPropertyId ,area);
    }

    /**
     * Request code for the camera permission, kept apart from PermissionUtils.REQUEST_CODE in
     * onRequestPermissionsResult.
     */
    private final int CAMERA_CODE = 300;


    @Override
    public void onViewPic() {
    }
    @Override
    public void onCamera() {
        // Captures at once if camera permission is held; otherwise capture resumes from
        // onRequestPermissionsResult once the permission is granted.
        if (PermissionUtils.checkCamera(this)){
            FileUtil.selectPicFromCamera(this);
        }else{
            PermissionUtils.requestCamera(this, CAMERA_CODE);
        }
    }

    @Override
    public void onLocal() {
        // Opens the file picker only with write-storage permission; without it, only the
        // permission request is made here.
        if (PermissionUtils.checkWriteExternalStorage(this)){
            FileUtils.updateFile(this);
        }else {
            PermissionUtils.requestWriteExternalStorage(this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as from an interrupted request, is ignored; otherwise only the
        // first result is checked for each request code.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE://相冊回调
                boolean grant = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (grant) {//确定了权限

                } else {//拒绝权限
                    PermissionUtils.showOpenPermissionsDialog(this, LanguageDaoUtils.getStrByFlag(this, "help"),//如果失败
                            LanguageDaoUtils.getStrByFlag(this, "youNeedToOpenTheStorageSpace"),//"您需要开启存储空间权限"
                            LanguageDaoUtils.getStrByFlag(this, "setting"),//"设置"
                            LanguageDaoUtils.getStrByFlag(this, "cancel"));//"取消"
                }
                break;
            case CAMERA_CODE://相机回调
                boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (cameraPermission) {//确定了权限

                    FileUtil.selectPicFromCamera(this);

                } else {//拒绝权限
                    PermissionUtils.showOpenPermissionsDialog(this, LanguageDaoUtils.getStrByFlag(this, "help"), LanguageDaoUtils.getStrByFlag(this, "TurnCameraPermissions"), LanguageDaoUtils.getStrByFlag(this, "setting"), LanguageDaoUtils.getStrByFlag(this, "cancel"));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK leads anywhere; the picked or captured image is compressed to a JPEG
        // bounded by 560 by 960 before upload.
        switch (resultCode) {
            case RESULT_OK:// RESULT_OK = -1
                File file;
                switch (requestCode) {
                    case FileUtils.REQUEST_GET_CONTENT://打开图库
                    case FileUtils.REQUEST_OPEN_DOCUMENT://打开图库
                        // Both gallery request codes resolve the returned content Uri to a file
                        // path; an empty path skips the upload.
                        String filePath = FileUtils.getPath(this, data.getData());
                        ABLELogUtils.setTag(TAG, "选中的文件:" + filePath);
                        if (!TextUtils.isEmpty(filePath)){
                            File file1 = FileSizeUtil.compressBitmapToFile(this, filePath, Bitmap.CompressFormat.JPEG, 560, 960, false);
                            onUpdateFile(file1);
                        }


                        break;
                    case FileUtil.CAMERA_PHOTO:// 相机
                        // The camera branch reads the static FileUtil.cameraFile set when capture
                        // started, and uploads only if that file exists.
                        if (FileUtil.cameraFile != null && FileUtil.cameraFile.exists()) {
                            File image = FileUtil.cameraFile;
                            String imagePath = image.getAbsolutePath();
                            file = FileSizeUtil.compressBitmapToFile(this, new File(imagePath).getAbsolutePath(), Bitmap.CompressFormat.JPEG, 560, 960, true);
                            onUpdateFile(file);
                        }


                        break;
                }
                break;
            case RESULT_CANCELED:// RESULT_CANCELED = 0

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //更新图片
    private void onUpdateFile(File file) {
        // The progress dialog shown here is dismissed in both the success and failure callbacks.
        DiaLogUtils.showProgress(this,LanguageDaoUtils.getStrByFlag(this, "uploading"));

        Map<String, String> map = ABLEHttpsUrl.getMap(this);

        RequestDataTool.getInstance(this).upLoadFile(this, "https://shopapi.example/store/api/file/upload", map ,file.getName(), file, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                UpLoadPicBean upLoadPicBean = null;
                Gson gson = new Gson();
                try {
                    upLoadPicBean = gson.fromJson(json, UpLoadPicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parse failure leaves the bean null, so malformed JSON, missing data or an
                // empty Url all show the upload-failed message; a usable Url is submitted as the
                // value of the pending file property.
                if (upLoadPicBean != null && upLoadPicBean.data!=null && !TextUtils.isEmpty(upLoadPicBean.data.Url)) {
                    if (fileProp!=null){
                        onSupplementInfo("f_"+fileProp.posPropertyId ,upLoadPicBean.data.Url);
                    }
                }else {
                    DiaLogUtils.showInfo(ABLEMemberMoreActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberMoreActivity.this, "uploadFailed"));//"上傳失敗"
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String s) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showInfo(ABLEMemberMoreActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberMoreActivity.this, "uploadFailed"));//"上傳失敗"
            }
        });

    }



    //获取会员信息
    private void getMemberInfo() {

        // With cached member info the container is cleared at once; the fetch then runs either way
        // and clears it again on success, or shows a network-error toast on failure.
        if (MemberInfoUtilsV5.getAppInfo(this) != null && MemberInfoUtilsV5.getAppInfo(this).data != null) {
            initValue();
        }
        DiaLogUtils.showProgress(this, false);
        MemberInfoUtilsV5.onGetInfo(this, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
            @Override
            public void onGetInfoData(boolean isSuccess) {
                DiaLogUtils.dismissProgress();
                if (isSuccess) {
                    initValue();
                }else{
                    ABLEToastUtils.showToast(ABLEMemberMoreActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberMoreActivity.this, "NetworkError"));//"網絡報錯"
                }
            }
        });
    }//getMemberInfo


    /**
     * 编辑会员信息
     *
     */
    private void onSupplementInfo(String keyStr,String valueStr) {
        // The key is the form field name, "f_" plus the property id, and the value is whatever the
        // caller built: a date string, an address, an image Url or detailId values.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
        map.put(keyStr,valueStr);

        DiaLogUtils.showProgress(this,false);
        RequestDataTool.getInstance(this).requestDataUsePOST("https://shopapi.example/store/api/member/SupplementInfoV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG,"確定返回:"+json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt yields 0 when "code" is absent, so a reply without it counts as
                    // success. On success the progress dialog stays up until member info is
                    // reloaded and is dismissed whether or not that reload succeeds; any other
                    // code shows the server's message.
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 0){
                        MemberInfoUtilsV5.onGetInfo(ABLEMemberMoreActivity.this, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean isSuccess) {
                                if (isSuccess){
                                    initValue();
                                }
                                DiaLogUtils.dismissProgress();
                            }
                        });
                    }else{
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(ABLEMemberMoreActivity.this,message);
                    }
                } catch (Exception e) {
                    // Unparsable JSON is only logged and the progress dialog dropped, with no
                    // message to the user.
                    e.printStackTrace();
                    DiaLogUtils.dismissProgress();
                }
            }
        },new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String s) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showError(ABLEMemberMoreActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberMoreActivity.this, "NetworkError"));//"網絡報錯"
            }
        });
    }//onSupplementInfo




    //显示多选CheckBox 弹窗 checkbox
    private void showCheckboxDialog(final MemberInfoBeanV5.MemberInfoPropV5 memberInfoPropV5){
        // A null or empty option list shows no dialog.
        if (memberInfoPropV5==null||memberInfoPropV5.details==null||memberInfoPropV5.details.size()<1){
            return;
        }

        final String[]  items = new String[memberInfoPropV5.details.size()];
        final boolean[] checks = new boolean[memberInfoPropV5.details.size()];
        for(int i=0;i < memberInfoPropV5.details.size();i++){
            items[i]=memberInfoPropV5.details.get(i).value;
            String detailId = memberInfoPropV5.details.get(i).posDetailId;
            // An option starts checked when currentValueId holds its posDetailId as a whole id, not
            // as part of a longer one.
            checks[i]=MemberUtils.holdsId(memberInfoPropV5.currentValueId, detailId);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(memberInfoPropV5.name)
                .setMultiChoiceItems(items, checks, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Toggles are written into the same checks array the dialog started from,
                        // so Save reads the final state of every option.
                        checks[which] = isChecked;
                    }
                });

        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(this, "save"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each checked option adds "detailId_" plus its id, and the list's toString is
                // sent; options with ids 5 and 9 checked give "[detailId_5, detailId_9]", and none
                // checked sends "[]".
                ArrayList idList = new ArrayList();
                for (int i=0;i< memberInfoPropV5.details.size();i++){
                    if (checks[i]){
                        idList.add("detailId_"+memberInfoPropV5.details.get(i).posDetailId);
                    }
                }
                if (idList.size()>0){
                    ABLELogUtils.setTag(TAG, "多选:"+idList.toString());
                }

                dialog.dismiss();
                onSupplementInfo("f_"+memberInfoPropV5.posPropertyId ,idList.toString());
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }//showCheckboxDialog

    //单选类弹出层 select
    private void showSelectDialog(final MemberInfoBeanV5.MemberInfoPropV5 memberInfoPropV5){
        if (memberInfoPropV5==null||memberInfoPropV5.details==null||memberInfoPropV5.details.size()<1){
            return;
        }

        // The preselected row is found by matching option labels against currentValue, not by id;
        // -1 preselects nothing, and with repeated labels the last match wins.
        int itemIndex =-1;
        String[]  items = new String[memberInfoPropV5.details.size()];
        for(int i=0;i < memberInfoPropV5.details.size();i++){
            items[i]=memberInfoPropV5.details.get(i).value;
            if (TextUtils.equals(memberInfoPropV5.details.get(i).value,memberInfoPropV5.currentValue)){
                itemIndex=i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(memberInfoPropV5.name);
        builder.setSingleChoiceItems(items, itemIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping a row submits at once with no confirm button, sending "detailId_" plus
                // the chosen option's id.
                dialog.dismiss();
                onSupplementInfo("f_"+memberInfoPropV5.posPropertyId ,"detailId_"+memberInfoPropV5.details.get(which).posDetailId);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }//showSelectDialog

    //显示日期弹窗
    private void showDateDialog(MemberInfoBeanV5.MemberInfoPropV5 memberInfoPropV5){
        // The picker opens on the date parsed from currentValue; Calendar months are zero-based,
        // which is why onDateSet adds one.
        Date date = ABLEStaticUtils.formatData(memberInfoPropV5.currentValue);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Handles num, phone, text and textarea properties; a MemberModifyEvent received later makes
     * this screen reload its member info.
     */
    public abstract void toMemberModify(MemberInfoBeanV5.MemberInfoPropV5 memberInfoPropV5);

    //修改会员信息
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MemberModifyEvent memberModifyEvent) {
        // Runs on the posting thread and reloads member info, which shows a progress dialog, so
        // the event needs to be posted from the main thread.
        getMemberInfo();
    }
}
