/*
 * Drives a member profile screen by showing a picker for a field and sending the chosen value to
 * onUpdateInfo. The picker is either a fixed list of localized choices, a list of countries or
 * industries fetched from the server, or a date picker. onUpdateInfo posts one key/value pair,
 * then reloads member info. Success reaches the screen only through
 * MemberViewV3.onGetMemberInfoSuccessfulListener on the held view, and failures appear as toasts
 * or an info dialog. A progress indicator is shown before each network step and dismissed on each
 * callback path shown here.
 */
package com.elreto.ui.member.mvp.profile.v3.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.bean.AreaCountryBean;
import com.elreto.ui.member.bean.MemberIndustryBean;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MemberPresenterV3 {

    /**
     * These three codes choose which fixed option list showOneDialog builds and which field key
     * the pick is sent under; they only need to differ from each other.
     */
    private static final int C_SALUTATION_UPDATE = 101;
    private static final int C_SEX_UPDATE = 102;
    private static final int C_PICKMETHOD_UPDATE = 103;

    /**
     * The view to notify. It may be null, and each use checks it first.
     */
    private MemberViewV3 mView;


    public MemberPresenterV3(MemberViewV3 mView) {
        this.mView = mView;
    }

    /**
     * 通过本地和接口获取会员信息
     *
     * @param activity activity
     */
    public void onGetAppInfo(final Activity activity) {
        // When cached member data exists, the view is notified at once so it can render cached
        // values. The server refresh below still runs, so the view can be notified twice.
        if (MemberInfoUtilsV5.getAppInfo(activity) != null && MemberInfoUtilsV5.getAppInfo(activity).data != null) {
            if (mView != null) {
                mView.onGetMemberInfoSuccessfulListener();
            }
        }
        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
            @Override
            public void onGetInfoData(boolean isSuccess) {
                if (isSuccess) {
                    if (mView != null) {
                        mView.onGetMemberInfoSuccessfulListener();
                    }
                } else {
                    // A failed refresh only shows a toast; the view is not notified.
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        });
    }

    /**
     * 修改称谓
     */
    public void onUpdateSalutation(Activity activity) {
        showOneDialog(activity, C_SALUTATION_UPDATE);
    }

    /**
     * 修改性别
     */
    public void onUpdateSex(Activity activity) {
        showOneDialog(activity, C_SEX_UPDATE);
    }

    /**
     * 修改提货方式
     */
    public void onUpdatePickMethod(Activity activity) {
        showOneDialog(activity, C_PICKMETHOD_UPDATE);
    }

    /**
     * 修改国家和地区
     */
    public void onUpdateArea(final Activity activity) {
        DiaLogUtils.showProgress(activity, false);
        // Fetches the country list with the shared request parameters. The progress indicator is
        // dismissed before parsing, so a bad payload cannot leave it showing.
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shop-api.example/store/api/Member/GetMemberAreaCountryV5", ABLEHttpsUrl.getMapV5(activity), new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                AreaCountryBean bean = null;
                try {
                    // A parse failure leaves bean null. In that case, or when the list is empty,
                    // no dialog is shown and the user gets no message.
                    bean = new Gson().fromJson(json, AreaCountryBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && bean.data != null && bean.data.countryList != null && bean.data.countryList.size() > 0) {
                    showChooseCountryDialog(activity, bean.data.countryList);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String s) {
                // A request failure only hides the progress indicator; no message is shown.
                DiaLogUtils.dismissProgress();
            }
        });
    }

    private void showChooseCountryDialog(final Activity activity, final List<AreaCountryBean.Country> countryList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LanguageDaoUtils.getStrByFlag(activity, "Country"));

        // The labels array runs parallel to countryList, so the clicked index c maps back to the
        // same entry's id.
        String[] countryItems = new String[countryList.size()];
        for (int i = 0; i < countryList.size(); i++) {
            countryItems[i] = countryList.get(i).name;
        }

        /**
         * 单选按钮点击事件
         */
        builder.setSingleChoiceItems(countryItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int c) {
                dialogInterface.dismiss();
                // Sends the selected country's id, not its display name, under the key "country".
                onUpdateInfo(activity, "country", countryList.get(c).id);
            }
        });

        //创建并显示对话框
        AlertDialog mDialog = builder.create();
        mDialog.show();

    }

    /**
     * 修改行业
     */
    public void onUpdateIndustry(final Activity activity) {
        DiaLogUtils.showProgress(activity, false);
        // Same flow as onUpdateArea, but for the industry list.
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shop-api.example/store/api/Member/GetMemberIndustryV5", ABLEHttpsUrl.getMapV5(activity), new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                MemberIndustryBean bean = null;
                try {
                    bean = new Gson().fromJson(json, MemberIndustryBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null or unparsable bean, or an empty list, ends the flow silently after the
                // progress indicator is dismissed.
                if (bean != null && bean.data != null && bean.data.industryList != null && bean.data.industryList.size() > 0) {
                    showChooseIndustryDialog(activity, bean.data.industryList);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String s) {
                DiaLogUtils.dismissProgress();
            }
        });

    }

    private void showChooseIndustryDialog(final Activity activity, final List<MemberIndustryBean.Industry> industryList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LanguageDaoUtils.getStrByFlag(activity, "Industry"));

        // The labels stay index-aligned with industryList, so the position c resolves to the
        // matching industry id.
        String[] countryItems = new String[industryList.size()];
        for (int i = 0; i < industryList.size(); i++) {
            countryItems[i] = industryList.get(i).name;
        }

        /**
         * 单选按钮点击事件
         */
        builder.setSingleChoiceItems(countryItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int c) {
                dialogInterface.dismiss();
                // Submits the industry id under the key "industry".
                onUpdateInfo(activity, "industry", industryList.get(c).id);
            }
        });

        // Cancel only closes the dialog; nothing is submitted.
        builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(activity, "cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        //创建并显示对话框
        AlertDialog mDialog = builder.create();
        mDialog.show();
    }

    /**
     * 修改生日
     */
    public void onUpdateBirthday(Activity activity, DatePickerDialog.OnDateSetListener listener) {
        // The dialog opens on today's date. Calendar.MONTH is zero-based, which is the form
        // DatePickerDialog expects, so no adjustment is needed.
        final Calendar c = Calendar.getInstance();
        // The caller's listener receives the picked date. This method never submits it, so the
        // caller must call onUpdateInfo itself.
        new DatePickerDialog(activity, DatePickerDialog.THEME_HOLO_LIGHT, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 显示单选dialog
     *
     * @param activity activity
     * @param type     type
     */
    private void showOneDialog(final Activity activity, final int type) {
        // items stays null for an unknown type, which skips the dialog entirely.
        String[] items = null;
        String strTitle = "";
        switch (type) {
            case C_SALUTATION_UPDATE:
                items = new String[]{LanguageDaoUtils.getStrByFlag(activity, "Mr"), LanguageDaoUtils.getStrByFlag(activity, "Ms"), LanguageDaoUtils.getStrByFlag(activity, "Mrs")};
                strTitle = LanguageDaoUtils.getStrByFlag(activity, "Salutation");
                break;
            case C_SEX_UPDATE:
                items = new String[]{LanguageDaoUtils.getStrByFlag(activity, "Male"), LanguageDaoUtils.getStrByFlag(activity, "Female")};
                strTitle = LanguageDaoUtils.getStrByFlag(activity, "Gender");
                break;
            case C_PICKMETHOD_UPDATE:
                items = new String[]{LanguageDaoUtils.getStrByFlag(activity, "Pickup"), LanguageDaoUtils.getStrByFlag(activity, "Delivery")};
                strTitle = LanguageDaoUtils.getStrByFlag(activity, "DefaultPickingMethod");
                break;
            default:
                break;
        }

        // Only the three known types reach this point with a non-null list.
        if (items != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(strTitle);

            /**
             * 单选按钮点击事件
             */
            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    switch (type) {
                        case C_SALUTATION_UPDATE:
                            // The value sent is the 1-based position of the choice. For example,
                            // tapping "Ms" (index 1) sends "2". The order of the items arrays
                            // therefore defines the codes the server receives, and reordering them
                            // changes what is saved.
                            onUpdateInfo(activity, "salutation", "" + (i + 1));
                            break;
                        case C_SEX_UPDATE:
                            // Male sends "1" and Female sends "2".
                            onUpdateInfo(activity, "sex", "" + (i + 1));
                            break;
                        case C_PICKMETHOD_UPDATE:
                            // Pickup sends "1" and Delivery sends "2".
                            onUpdateInfo(activity, "pickUpMethod", "" + (i + 1));
                            break;
                        default:
                            break;
                    }
                }
            });

            //创建并显示对话框
            AlertDialog mDialog = builder.create();
            mDialog.show();
        }

    }

    /**
     * 提交修改资料
     *
     * @param activity activity
     * @param key      key
     * @param value    value
     */
    public void onUpdateInfo(final Activity activity, String key, String value) {
        //提交修改信息
        DiaLogUtils.showProgress(activity, false);
        // A new AllRequestUtils is created for each submission; this presenter holds no shared
        // request state.
        AllRequestUtils allRequestUtils = new AllRequestUtils();
        allRequestUtils.onUpdateInfo(activity, key, value, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccess, Object result) {
                try {
                    // The result is cast to String and parsed as JSON. A non-String result or
                    // invalid JSON throws, and the catch below only hides the progress indicator,
                    // with no message.
                    JSONObject json = new JSONObject((String) result);
                    // optInt returns 0 when "code" is absent, so a response without a code takes
                    // the success branch.
                    int errorCode = json.optInt("code");
                    String message = json.optString("message");
                    if (errorCode == 0) {
                        // After a successful update, member info is reloaded so the view shows the
                        // values as the server stored them. The progress indicator stays visible
                        // until this reload reports back.
                        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean isSuccess) {
                                DiaLogUtils.dismissProgress();
                                if (isSuccess) {
                                    if (mView != null) {
                                        mView.onGetMemberInfoSuccessfulListener();
                                    }
                                } else {
                                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                                }
                            }
                        });
                    } else {
                        // For a nonzero code, the progress indicator is hidden and the server's
                        // message is shown in an info dialog.
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(activity, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DiaLogUtils.dismissProgress();
                }
            }

            @Override
            public void failListener() {
                // A transport failure hides the progress indicator and shows the localized network
                // error.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

}
