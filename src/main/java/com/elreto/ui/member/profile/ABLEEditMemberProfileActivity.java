/*
 * Builds a member-profile form at runtime and submits it. The presenter is given this activity as
 * its view, and each onAdd callback appends one row to profile_layout in the order it is called.
 * File rows upload on their own: updateData records a "f_" key and starts the pick,
 * onActivityResult sends the chosen file to the presenter, and the success callback pairs the
 * returned url with that key. On confirm, onClick gathers every form row's values into a request
 * map, adds the saved key/url pairs, and passes the map to presenter.onSupplementInfo.
 */
package com.elreto.ui.member.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.login.UpLoadPicBean;
import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.FileUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.RegisterUtlis;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.mvp.profile.memberprofile.ProfilePresenter;
import com.elreto.ui.member.mvp.profile.memberprofile.ProfilePresenterImpl;
import com.elreto.ui.member.mvp.profile.memberprofile.ProfileView;
import com.elreto.ui.member.view.rigisterview.AddressViewV5;
import com.elreto.ui.member.view.rigisterview.BaseRigisterView;
import com.elreto.ui.member.view.rigisterview.CheckViewV5;
import com.elreto.ui.member.view.rigisterview.ClauseViewV5;
import com.elreto.ui.member.view.rigisterview.DateViewV5;
import com.elreto.ui.member.view.rigisterview.EditTextViewV5;
import com.elreto.ui.member.view.rigisterview.RadioViewV5;
import com.elreto.ui.member.view.rigisterview.UpdateFileView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract, so only concrete subclasses are launched; it serves as the view for ProfilePresenter
 * and as the listener for the buttons on its own file rows.
 */
public abstract class ABLEEditMemberProfileActivity extends ABLENormalActivity implements View.OnClickListener, ProfileView, UpdateFileView.UpdateFileListener {

    private static final String TAG = "ABLEEditMemberProfileActivity";

    /**
     * view
     */
    private LinearLayout profile_layout;
    private Button btn_ok;

    /**
     * presenter
     */
    private ProfilePresenter presenter;

    /**
     * 保存上传之后的url
     */
    private List<String> saveUpdateUrlList = new ArrayList<>();
    /**
     * Holds the upload in progress as [key, url]. updateData resets it to just the key, and the
     * success callback appends the url; the pair is copied into saveUpdateUrlList only when the
     * size is exactly two.
     */
    private List<String> currentUpdateList = new ArrayList<>();
    /**
     * The file row whose button started the latest pick, so that the picked file's name can be
     * shown on that row.
     */
    private UpdateFileView urrentUpdateFileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_member_profile);

        // Created before onGetInfo is called, because the presenter reports its results back
        // through this activity's ProfileView callbacks.
        presenter = new ProfilePresenterImpl(this);

        initView();

        presenter.onGetInfo(this);
    }

    private void initView() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "PleaseCompleteInformation"));

        profile_layout = (LinearLayout) findViewById(R.id.profile_layout);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        initIcon();
        initLang();
    }

    private void initIcon() {
        btn_ok.setBackground(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
        btn_ok.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void initLang() {
        btn_ok.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));
    }

    @Override
    public void onClick(View v) {
        // The base parameters come from getMapV5. When no member id is stored but registration
        // data exists, the memberId from registration is added, so the request still names a
        // member.
        if (v.getId() == R.id.btn_ok) {
            Map<String, String> map = ABLEHttpsUrl.getMapV5(this);

            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this)) && RegisterUtlis.getRegisterData(this) != null) {
                map.put("memberId", RegisterUtlis.getRegisterData(this).data.memberId);
            }

            // Children that are not BaseRigisterView are skipped. Each form row writes its own
            // fields into the map, and the first row that returns false stops the whole submit: a
            // dialog is shown and no request is sent.
            if (profile_layout.getChildCount() > 0) {
                for (int i = 0; i < profile_layout.getChildCount(); i++) {
                    if (!(profile_layout.getChildAt(i) instanceof BaseRigisterView)) {
                        continue;
                    }
                    BaseRigisterView rigisterView = (BaseRigisterView) profile_layout.getChildAt(i);
                    if (!rigisterView.getStringForUrl(map)) {
                        ABLELogUtils.setTag(TAG, "return执行了");
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseCompleteInformation"));
                        return;
                    }
                }
            }

            // saveUpdateUrlList holds key/url pairs
            for (int i = 0; i < saveUpdateUrlList.size(); i++) {
                // The ++i reads the value and moves past it, so each pass consumes two entries.
                // For example, ["f_7", urlA, "f_9", urlB] puts f_7→urlA and f_9→urlB. These puts
                // run after the rows write theirs, so they win on any key the rows also wrote.
                map.put(saveUpdateUrlList.get(i), saveUpdateUrlList.get(++i));
            }

            presenter.onSupplementInfo(this, map);
        }
    }

    @Override
    public void viewDate(UpdateFileView updateFileView) {

    }

    @Override
    public void updateData(UpdateFileView updateFileView) {
        // Without storage permission, the permission is only requested. onRequestPermissionsResult
        // does not retry, so the user has to tap the button again once permission is granted.
        if (PermissionUtils.checkWriteExternalStorage(this)) {
            urrentUpdateFileView = updateFileView;
            currentUpdateList.clear();
            // The tag is the bean stored in onAddFileListener; its posPropertyId forms the key,
            // for example "f_12".
            MemberInfoBeanV5.MemberInfoPropV5 bean = (MemberInfoBeanV5.MemberInfoPropV5) updateFileView.getTag();
            currentUpdateList.add("f_" + bean.posPropertyId);
            FileUtils.updateFile(this);
        } else {
            PermissionUtils.requestWriteExternalStorage(this);
        }
    }

    /**
     * Each onAdd callback appends a new row at the end of profile_layout, so the on-screen order
     * and the order in which onClick reads the rows both follow the order of the presenter's
     * calls.
     */
    @Override
    public void onAddTextListener(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        EditTextViewV5 editTextView = new EditTextViewV5(this);
        editTextView.setBean(bean);
        profile_layout.addView(editTextView);
    }

    @Override
    public void onAddRadioListener(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        RadioViewV5 radioView = new RadioViewV5(this);
        radioView.setBean(bean);
        profile_layout.addView(radioView);
    }

    @Override
    public void onAddCheckListener(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        CheckViewV5 checkView = new CheckViewV5(this);
        checkView.setBean(bean);
        profile_layout.addView(checkView);
    }

    @Override
    public void onAddDateListener(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        DateViewV5 dateView = new DateViewV5(this);
        dateView.setBean(bean);
        profile_layout.addView(dateView);
    }

    @Override
    public void onAddFileListener(MemberInfoBeanV5.MemberInfoPropV5 bean, String s, String s1) {
        // s becomes the button text and s1 the hint for the file name. The bean is kept as the tag
        // so that updateData and the error handler can rebuild the row's key.
        UpdateFileView updateFileView = new UpdateFileView(this);
        updateFileView.setUpdateFileButton(s);
        updateFileView.hintUpdateFileName(s1);
        updateFileView.setTag(bean);
        updateFileView.setUpdateFileListener(this);
        profile_layout.addView(updateFileView);
    }

    @Override
    public void onAddClauseListener(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        ClauseViewV5 clauseView = new ClauseViewV5(this);
        clauseView.setBean(bean);
        profile_layout.addView(clauseView);
    }

    @Override
    public void onAddAddressListener(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        AddressViewV5 addressView = new AddressViewV5(this);
        addressView.setBean(bean);
        profile_layout.addView(addressView);
    }

    @Override
    public void onUpdateFileSuccessfulListener(UpLoadPicBean bean) {
        // If updateData left ["f_12"], the url makes the size two and the pair is saved. Uploading
        // again for the same row saves another pair, and because onClick uses map.put, the later
        // url is the one sent.
        currentUpdateList.add(bean.data.Url);
        if (currentUpdateList.size() == 2) {
            saveUpdateUrlList.add(currentUpdateList.get(0));
            saveUpdateUrlList.add(currentUpdateList.get(1));
            ABLELogUtils.setTag(TAG, "保存了一个，上传档案" + currentUpdateList.get(0) + "=" + currentUpdateList.get(1));
        }
    }

    @Override
    public void onUpdateFileErrorListener() {
        // Uses the key at currentUpdateList index 0, so updateData must have run first. Each file
        // row whose "f_" key matches shows the localized upload-failed text in place of its file
        // name.
        for (int i = 0; i < profile_layout.getChildCount(); i++) {
            if (profile_layout.getChildAt(i) instanceof UpdateFileView) {
                if (TextUtils.equals("f_" + ((MemberInfoBeanV5.MemberInfoPropV5) profile_layout.getChildAt(i).getTag()).posPropertyId, currentUpdateList.get(0))) {
                    UpdateFileView updateFileView = (UpdateFileView) profile_layout.getChildAt(i);
                    updateFileView.setUpdateFileName(LanguageDaoUtils.getStrByFlag(this, "uploadFailed"));
                }
            }
        }
    }

    @Override
    public void onGetInfoListener(MemberInfoBeanV5 bean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for the two picker request codes are handled. If the path cannot
        // be resolved to a non-empty string, nothing is uploaded.
        if (resultCode == RESULT_OK && (requestCode == FileUtils.REQUEST_GET_CONTENT || requestCode == FileUtils.REQUEST_OPEN_DOCUMENT)) {
            String path = FileUtils.getPath(this, data.getData());
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                String fileName = file.getName();
                if (urrentUpdateFileView != null) {
                    urrentUpdateFileView.setUpdateFileName(fileName);
                }
                // The result of the upload comes back through onUpdateFileSuccessfulListener or
                // onUpdateFileErrorListener.
                presenter.onUpdateFile(this, file);
            }

        }
        // Called for every result, so results this activity does not handle still reach the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. A denial opens a dialog that points the user to
        // the settings; a grant does nothing more here.
        if (requestCode == PermissionUtils.REQUEST_CODE && grantResults.length > 0) {
            boolean permiss = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!permiss) {
                PermissionUtils.showOpenPermissionsDialog(this, LanguageDaoUtils.getStrByFlag(this, "help"),
                        LanguageDaoUtils.getStrByFlag(this, "youNeedToOpenTheStorageSpace"),
                        LanguageDaoUtils.getStrByFlag(this, "setting"),
                        LanguageDaoUtils.getStrByFlag(this, "cancel"));
            }
        }
    }
}
