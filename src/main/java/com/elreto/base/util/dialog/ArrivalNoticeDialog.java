/*
 * Collects an email address or a phone number from the user so they can be told when a product is
 * back in stock, and posts the subscription to a shop endpoint. The constructor only stores
 * product data; showTDialog must be called first, since it inflates the binding and builds the
 * TDialog that every other method reads. The field type is shared state: the tab clicks switch it,
 * and both the submit handler and postSubscribeNotice branch on it. In phone mode the user first
 * requests a verification code through postSendPhoneCode. When that request succeeds, a TimeCount
 * countdown starts on the send-code button. Dismissing the dialog or calling onDestroy cancels
 * that countdown.
 */
package com.elreto.base.util.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.databinding.DialogNoticArrivaViewBinding;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.CallBackUtil;
import com.elreto.base.net.OkhttpUtil;
import com.elreto.base.server.UpdateInfoBean;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.Map;

import okhttp3.Call;

public class ArrivalNoticeDialog {

    /**
     * The two values that type can hold; the chosen one is also sent to the server as
     * subscribeType.
     */
    public static final int TYPE_EMAIL = 0;
    public static final int TYPE_PHONE = 1;

    private String name = "";

    /**
     * Defaults to email mode. showTDialog styles the tabs from whatever value this holds, and tab
     * clicks change it while the dialog is open.
     */
    private int type = TYPE_EMAIL;
    private Activity context;
    private FragmentManager fragmentManager;
    /**
     * Both tDialog and dialogViewBinding stay null until showTDialog runs, which is why onDestroy
     * and TimeCount check them before use.
     */
    private TDialog tDialog;
    private DialogNoticArrivaViewBinding dialogViewBinding;
    private String childProductId;
    private String eshopProductId;
    private String productImgUrl;

    /**
     * Null until a code request succeeds; each successful request assigns a new timer here.
     */
    private TimeCount timeCount;

    public ArrivalNoticeDialog(Activity context, FragmentManager fragmentManager, String name, String childProductId, String eshopProductId, String productImgUrl) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.name = name;
        this.childProductId = childProductId;
        this.eshopProductId = eshopProductId;
        this.productImgUrl = productImgUrl;
    }

    public void showTDialog() {
        // A fresh binding is inflated on every call, and its root becomes the dialog's content
        // view.
        dialogViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_notic_arriva_view, null, false);
        // Every visible label and hint is looked up by key through LanguageDaoUtils, so the text
        // follows the stored language data rather than string resources.
        dialogViewBinding.tvTitle.setText(LanguageDaoUtils.getStrByFlag("ArrivalNotice"));
        dialogViewBinding.tvHint.setText(LanguageDaoUtils.getStrByFlag("SendNotice"));
        dialogViewBinding.tvName.setText(name);
        dialogViewBinding.tvEmail.setText(LanguageDaoUtils.getStrByFlag("EmailAddress"));
        dialogViewBinding.etEmail.setHint(LanguageDaoUtils.getStrByFlag("pleaseInputYourEmailAddres"));
        dialogViewBinding.btnSend.setText(LanguageDaoUtils.getStrByFlag("RemindMe"));
        dialogViewBinding.tvPhone.setText(LanguageDaoUtils.getStrByFlag("phone"));
        dialogViewBinding.etPhone.setHint(LanguageDaoUtils.getStrByFlag("PleaseEnterThePhone"));
        dialogViewBinding.etSmsCode.setHint(LanguageDaoUtils.getStrByFlag("PleaseEnterVerificationCode"));
        dialogViewBinding.sendCode.setText(LanguageDaoUtils.getStrByFlag("getVerificationCode"));

        // Prefills the email field from the stored member info, but only when the info, its data
        // and its email are all present and non-empty.
        if (MemberInfoUtilsV5.getAppInfo(context) != null && MemberInfoUtilsV5.getAppInfo(context).data != null && !TextUtils.isEmpty(MemberInfoUtilsV5.getAppInfo(context).data.email)) {
            dialogViewBinding.etEmail.setText(MemberInfoUtilsV5.getAppInfo(context).data.email);
        }

        // Sets the initial tab look to match type, using the same styling as the tv_phone and
        // tv_email click branches. The selected tab is black with white text, and the other gets
        // the bg_white_gray drawable with black text.
        if (type == TYPE_PHONE) {
            dialogViewBinding.llMobile.setVisibility(View.VISIBLE);
            dialogViewBinding.llCode.setVisibility(View.VISIBLE);
            dialogViewBinding.etEmail.setVisibility(View.GONE);
            dialogViewBinding.tvPhone.setBackgroundColor(context.getResources().getColor(R.color.black));
            dialogViewBinding.tvPhone.setTextColor(context.getResources().getColor(R.color.white));
            dialogViewBinding.tvEmail.setBackground(context.getDrawable(R.drawable.bg_white_gray));
            dialogViewBinding.tvEmail.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            dialogViewBinding.llMobile.setVisibility(View.GONE);
            dialogViewBinding.llCode.setVisibility(View.GONE);
            dialogViewBinding.etEmail.setVisibility(View.VISIBLE);
            dialogViewBinding.tvEmail.setBackgroundColor(context.getResources().getColor(R.color.black));
            dialogViewBinding.tvEmail.setTextColor(context.getResources().getColor(R.color.white));
            dialogViewBinding.tvPhone.setBackground(context.getDrawable(R.drawable.bg_white_gray));
            dialogViewBinding.tvPhone.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Builds the dialog at 90% of the screen width, centered, with 0.6 dimming, and closable
        // by a touch outside it.
        tDialog = new TDialog.Builder(fragmentManager)
                .setDialogView(dialogViewBinding.getRoot())//设置dialog布局
                .setScreenWidthAspect(context, 0.9f)
                .setGravity(Gravity.CENTER)//设置dialog对齐方式
                .setDimAmount(0.6f)//设置昏暗度
                .setCancelableOutside(true)//点击外部取消弹窗
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, including an outside touch, so the countdown
                        // stops writing to the button of a dialog that is gone.
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                    }
                })
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                    }
                })//dialog中获取view
                .addOnClickListener(R.id.tv_phone, R.id.tv_email, R.id.iv_close, R.id.btn_send, R.id.send_code)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        // The close button goes through onDestroy, so the countdown is cancelled
                        // along with the dismissal.
                        if (view.getId() == R.id.iv_close) {
                            onDestroy();
                        } else if (view.getId() == R.id.send_code) {
                            // The area code is the tvPhoneCode text with "+" removed, so "+852"
                            // becomes "852". The code request is sent only when both the local
                            // checkPhone and AppUtils.checkPhone accept the number.
                            if (!checkPhone(dialogViewBinding.tvPhoneCode.getText().toString().replace("+", ""), dialogViewBinding.etPhone.getText().toString())) {
                                return;
                            }
                            String phoneCode = dialogViewBinding.tvPhoneCode.getText().toString().replace("+", "");
                            if (AppUtils.checkPhone(context, dialogViewBinding.etPhone.getText().toString(), phoneCode)) {
                                postSendPhoneCode(dialogViewBinding.etPhone.getText().toString(), phoneCode);
                            }
                        } else if (view.getId() == R.id.btn_send) {
                            if (type == TYPE_PHONE) {
                                String phoneCode = dialogViewBinding.tvPhoneCode.getText().toString().replace("+", "");
                                String phone = dialogViewBinding.etPhone.getText().toString();
                                String smsCode = dialogViewBinding.etSmsCode.getText().toString();
                                // Showing the phone tab always makes llCode visible, so in phone
                                // mode an empty verification code stops the submit with a toast.
                                if (dialogViewBinding.llCode.getVisibility() == View.VISIBLE
                                        && TextUtils.isEmpty(smsCode)) {
                                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("PleaseGetVerificationCode"));
                                    return;
                                }

                                if (AppUtils.checkPhone(context, phone, phoneCode)) {
                                    // Phone subscriptions send an empty email and pass the area
                                    // code, phone and SMS code on to the request.
                                    postSubscribeNotice("", type, childProductId, eshopProductId, productImgUrl, phoneCode, phone, smsCode);
                                }
                            } else {
                                String email = dialogViewBinding.etEmail.getText().toString();
                                // Email mode only checks that the field is non-empty; the three
                                // phone arguments are sent as empty strings.
                                if (TextUtils.isEmpty(email)) {
                                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("pleaseInputYourEmail"));
                                    return;
                                }
                                postSubscribeNotice(email, type, childProductId, eshopProductId, productImgUrl, "", "", "");
                            }
                        } else if (view.getId() == R.id.tv_phone) {
                            // Switching tabs updates type so that a later submit takes the phone
                            // branch. The views are fetched by ID through viewHolder, and these
                            // are the same views the binding holds.
                            type = TYPE_PHONE;
                            viewHolder.getView(R.id.ll_mobile).setVisibility(View.VISIBLE);
                            viewHolder.getView(R.id.ll_code).setVisibility(View.VISIBLE);
                            viewHolder.getView(R.id.et_email).setVisibility(View.GONE);
                            viewHolder.getView(R.id.tv_phone).setBackgroundColor(context.getResources().getColor(R.color.black));
                            ((TextView) viewHolder.getView(R.id.tv_phone)).setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.getView(R.id.tv_email).setBackground(context.getDrawable(R.drawable.bg_white_gray));
                            ((TextView) viewHolder.getView(R.id.tv_email)).setTextColor(context.getResources().getColor(R.color.black));
                        } else if (view.getId() == R.id.tv_email) {
                            // The mirror of the phone branch: the code rows are hidden, the email
                            // field is shown, and the tab colours are swapped.
                            type = TYPE_EMAIL;
                            viewHolder.getView(R.id.ll_mobile).setVisibility(View.GONE);
                            viewHolder.getView(R.id.ll_code).setVisibility(View.GONE);
                            viewHolder.getView(R.id.et_email).setVisibility(View.VISIBLE);
                            viewHolder.getView(R.id.tv_email).setBackgroundColor(context.getResources().getColor(R.color.black));
                            ((TextView) viewHolder.getView(R.id.tv_email)).setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.getView(R.id.tv_phone).setBackground(context.getDrawable(R.drawable.bg_white_gray));
                            ((TextView) viewHolder.getView(R.id.tv_phone)).setTextColor(context.getResources().getColor(R.color.black));
                        }
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    // Returning false leaves every key event, including back, to the dialog's
                    // default handling.
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return false;
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows a non-cancelable progress indicator, fills the base request map from getMapV5 and
     * posts the subscription. The phone or email branch follows the field type rather than
     * subscribeType; both callers pass type, so the two agree.
     */
    private void postSubscribeNotice(String email, int subscribeType, String productId, String eshopProductId, String productImgUrl, String areaCode, String phone, String code) {
        DiaLogUtils.showProgress(context, false);
        Map map = ABLEHttpsUrl.getMapV5(context);
        if (type == TYPE_PHONE) {
            map.put("areaCode", areaCode);
            map.put("phone", phone);
            map.put("VCodeType", "ArrivalNotice");
        } else {
            // The email key is added only when the value is non-empty.
            if (!TextUtils.isEmpty(email)) {
                map.put("email", "" + email);
            }
        }

        // subscribeType goes out as its decimal string, "0" for email or "1" for phone.
        map.put("subscribeType", String.valueOf(subscribeType));
        map.put("productId", productId);
        map.put("eshopProductId", eshopProductId);
        map.put("productImgUrl", productImgUrl);
        ABLELogUtils.setTag("m_tag_order", "上报支付方式请求参数: " + GsonUtil.obj2Json(map));
        String baseUrl = "https://shopapi.example/store/api/Subscription/SubscribeNotice";
        // The progress indicator is dismissed in onFailure, and in onResponse only when the
        // response is non-null.
        OkhttpUtil.okHttpPost(baseUrl, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                DiaLogUtils.dismissProgress();
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    DiaLogUtils.dismissProgress();
                    ABLELogUtils.e("m_tag_order", "到货通知返回数据: " + response);
                    try {
                        Gson gson = new Gson();
                        UpdateInfoBean bean = gson.fromJson(response, UpdateInfoBean.class);
                        if (null != bean) {
                            // A code of 0 closes the dialog and shows the server message, or the
                            // SeUpSuccessfully text if that message is empty. Any other code
                            // leaves the dialog open so the user can correct the input, with a
                            // toast only when a message exists.
                            if (bean.getCode() == 0) {
                                onDestroy();
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    ABLEToastUtils.showToast(context, bean.getMessage());
                                } else {
                                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("SeUpSuccessfully"));
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    ABLEToastUtils.showToast(context, bean.getMessage());
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 手机号验证
     */
    private boolean checkPhone(String tvPhoneCode, String strPhone) {
        // An empty number is rejected first, with its own prompt.
        if (TextUtils.isEmpty(strPhone)) {
            ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("PleaseEnterThePhone"));
            return false;
        }

        // Only the area codes 86, 852 and 853 get a format check, each with its own AppUtils
        // validator. contentEquals needs an exact match, which is why callers strip the "+". Any
        // other area code, such as "44", returns true for any non-empty number.
        if (tvPhoneCode.contentEquals("86")) {
            boolean phone = AppUtils.isCnMobileNumber(strPhone);
            if (!phone) {
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("PhoneNumberFormatIsIncorrect"));
                return false;
            }
        }

        if (tvPhoneCode.contentEquals("852")) {
            boolean phone = AppUtils.isHkMobileNumber(strPhone);
            if (!phone) {
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("PhoneNumberFormatIsIncorrect"));
                return false;
            }
        }

        if (tvPhoneCode.contentEquals("853")) {
            boolean phone = AppUtils.isMopMobileNumber(strPhone);
            if (!phone) {
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("PhoneNumberFormatIsIncorrect"));
                return false;
            }
        }

        return true;
    }

    /**
     * 发送验证码
     */
    public void postSendPhoneCode(String phone, String phoneCode) {
        // Builds the same base map with the same VCodeType as the phone branch of
        // postSubscribeNotice, so the code it requests is tied to that subscription.
        Map map = ABLEHttpsUrl.getMapV5(context);
        map.put("areaCode", phoneCode);
        map.put("phone", phone);
        map.put("VCodeType", "ArrivalNotice");
        String baseUrl = "https://shopapi.example/store/api/Subscription/SendPhoneCode";
        ABLELogUtils.w("m_tag_order", "上报支付方式请求url: " + baseUrl);
        ABLELogUtils.setTag("m_tag_order", "獲取驗證碼请求参数: " + GsonUtil.obj2Json(map));
        // No progress indicator is shown for this request, and a network failure produces no
        // feedback.
        OkhttpUtil.okHttpPost(baseUrl, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    ABLELogUtils.e("m_tag_order", "到货通知返回数据: " + response);
                    try {
                        Gson gson = new Gson();
                        UpdateInfoBean bean = gson.fromJson(response, UpdateInfoBean.class);
                        if (null != bean) {
                            // A success starts a 120000 ms countdown that ticks every 1000 ms,
                            // which locks the send-code button for about two minutes. The server
                            // message is shown only if it is present.
                            if (bean.getCode() == 0) {
                                timeCount = new TimeCount(120000, 1000);
                                timeCount.start();
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    ABLEToastUtils.showToast(context, bean.getMessage());
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    ABLEToastUtils.showToast(context, bean.getMessage());
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 定时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * Both values are in milliseconds; postSendPhoneCode passes 120000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is relabelled with the Resend text and made
            // clickable again. This only happens if the binding exists.
            if (dialogViewBinding != null) {
                dialogViewBinding.sendCode.setText(LanguageDaoUtils.getStrByFlag("Resend"));
                dialogViewBinding.sendCode.setClickable(true);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (dialogViewBinding != null) {
                dialogViewBinding.sendCode.setClickable(false);
                dialogViewBinding.sendCode.setText(millisUntilFinished / 1000 + "s");
            }
        }
    }

    /**
     * Dismisses the dialog and stops the countdown. Each step is guarded by a null check, so this
     * can run before showTDialog or before any code has been requested.
     */
    public void onDestroy() {
        if (tDialog != null) {
            tDialog.dismiss();
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
