/*
 * Drives third-party sign-in for WeChat, Facebook and Google/Firebase, and hands each platform's
 * identity to subclasses through three abstract callbacks. onThirdInitData must run first with the
 * server's platform list, because it creates the shared WeChat API object and the Facebook
 * callback manager that later clicks and activity results depend on. A click records the chosen
 * platform in currentLoginStr and starts that platform's flow. Facebook and Google results come
 * back through onActivityResult. WeChat's authorization code arrives as an EventBus event and is
 * exchanged on a worker thread for user info before control returns to the UI thread.
 */
package com.elreto.ui.member.login.base;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.WeiXinLoginBackEvent;
import com.elreto.base.model.login.LoginOrRegistEnterBean;
import com.elreto.base.model.login.WeiXinBean;
import com.elreto.base.model.login.WeixinUserInfoBean;
import com.elreto.base.net.wxlogin.HttpUtil;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.view.ThirdLogin.interf.OnThirdLoginViewListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ThirdLoginBaseActivity extends ABLENormalActivity implements OnThirdLoginViewListener {

    private final String TAG = "GoogleLoginActivity";

    /**
     * Created only when the server list includes FACEBOOK; onActivityResult forwards results to it
     * when currentLoginStr is FACEBOOK.
     */
    private CallbackManager callbackManager;

    /**
     * Static, so the WeChat API object created by one instance is shared by every instance and
     * reused by onThirdLoginClickListener.
     */
    public static IWXAPI api;

    /**
     * Used by firebaseAuthWithGoogle for the credential sign-in and to read the current user; it
     * is not assigned in this class.
     */
    public FirebaseAuth mAuth;

    /**
     * Upper-cased platform name of the last clicked login option, e.g. "facebook" is stored as
     * "FACEBOOK".
     */
    public String currentLoginStr;

    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result intent.
     */
    public final int RC_SIGN_IN = 77;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Google request code is checked first; any other result goes to Facebook only when
        // Facebook was the last clicked platform, so unrelated activity results are not forwarded.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w(TAG, "Google sign in failed", e);
            }
        } else if (TextUtils.equals(currentLoginStr, "FACEBOOK")) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onThirdLoginClickListener(LoginOrRegistEnterBean.ThirdLogin thirdLogin) {
        // Stored before the switch so onActivityResult can later tell which platform's result it
        // is handling.
        currentLoginStr = thirdLogin.platForm.toUpperCase();
        switch (thirdLogin.platForm.toUpperCase()) {
            case "WECHAT":
                //微信登录
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_微信登录";
                api.sendReq(req);
                break;
            case "FACEBOOK":
                // Starts Facebook login with three read permissions; the outcome reaches the
                // callback registered in onThirdInitData once onActivityResult forwards it.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));
                break;
            case "GOOGLE":
                break;
            case "QQ":
                // QQ and TWITTER only show a toast with the platform name.
                ABLEToastUtils.showToast(this, "qq");
                break;
            case "TWITTER":
                ABLEToastUtils.showToast(this, "twitter");
                break;
            default:
                break;
        }
    }

    /**
     * 根据返回服务器的第三方登录的列表做相关的操作
     */
    public void onThirdInitData(LoginOrRegistEnterBean model) {
        // Each entry of the server-returned platform list sets up its SDK; names are upper-cased,
        // so case differences still match, and a repeated platform simply creates its objects
        // again.
        for (int i = 0; i < model.data.third.size(); i++) {
            switch (model.data.third.get(i).platForm.toUpperCase()) {
                case "WECHAT":
                    // Creates the WeChat API and registers the app id; this must happen before a
                    // WECHAT click, which calls api.sendReq.
                    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                    api.registerApp("YOUR_WECHAT_APP_ID");  // 将应用的appId注册到微信
                    break;
                case "FACEBOOK":
                    // A new callback manager replaces any earlier one, and the callback is
                    // registered on the LoginManager singleton so Facebook results reach
                    // onFaceBookLoginSuccess.
                    callbackManager = CallbackManager.Factory.create();
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            ABLELogUtils.setTag("tag_foocebook_ABLELoginActivity", "==FaceBook登录返回信息1==" + loginResult);
                            onFaceBookLoginSuccess(loginResult);
                        }

                        @Override
                        public void onCancel() {
                            ABLELogUtils.setTag("tag_foocebook_ABLELoginActivity", "==FaceBook登录返onCancel==");
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            ABLELogUtils.setTag("tag_foocebook_ABLELoginActivity", "==FaceBook登录返exception==");
                            exception.printStackTrace();
                        }
                    });
                    break;
                case "GOOGLE":
                    try {
                        // Clears any Firebase session left from an earlier login; errors are only
                        // printed, so the loop goes on with the remaining platforms.
                        FirebaseAuth.getInstance().signOut();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "QQ":
                    break;
                case "TWITTER":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Firebase 通过 Google三方登录
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // Exchanges the Google account's ID token for a Firebase credential and signs in; on
        // success it reports a name and the Firebase uid to onGoogleLoginSuccess, and failures are
        // only logged.
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, pass on the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser suser = mAuth.getCurrentUser();
                            Log.d(TAG, "suser.getDisplayName()  :  " + suser.getDisplayName());
                            Log.d(TAG, "suser.getEmail()  :  " + suser.getEmail());
                            Log.d(TAG, "suser.getPhoneNumber()  :  " + suser.getPhoneNumber());
                            Log.d(TAG, "suser.getProviderId()  :  " + suser.getProviderId());
                            Log.d(TAG, "suser.getUid()  :  " + suser.getUid());
                            // The display name wins; when it is null or empty the e-mail is passed
                            // instead, e.g. a display name of "" yields the account's e-mail as
                            // userName.
                            String userName = "";
                            if (TextUtils.isEmpty(suser.getDisplayName())) {
                                userName = suser.getEmail();
                            } else {
                                userName = suser.getDisplayName();
                            }
                            onGoogleLoginSuccess(userName, suser.getUid());
                        } else {
                            // If sign in fails, log the error
                            Log.w(TAG, "signInWithCredential:failure", task.getException());

                        }
                    }
                });
    }

    /**
     * 微信登录成功之后回调的 EventBus
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(final WeiXinLoginBackEvent event) {
        // POSTING mode runs this on the thread that posted the event, so the network work is moved
        // onto a new thread.
        if (event.isWXLogin) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The first request trades the one-time WeChat code for an access token and an
                    // openid, both read from the JSON into WeiXinBean.
                    String get_access_token = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                            "appid=" + "YOUR_WECHAT_APP_ID" + "&secret=" + "YOUR_WECHAT_APP_SECRET" + "&code=" + event.weixinCode + "&grant_type=authorization_code";
                    // 日志中不输出 secret 和 code
                    ABLELogUtils.setTag("weixin", "==微信登录url==" + "https://api.weixin.qq.com/sns/oauth2/access_token");
                    //获取access_token
                    String access_tokenResult = HttpUtil.httpsGet(get_access_token);
                    // A null response ends the flow here with no callback.
                    if (access_tokenResult != null) {
                        Gson gson = new GsonUtils().getGson();
                        WeiXinBean weiXinBean = gson.fromJson(access_tokenResult, WeiXinBean.class);
                        ABLELogUtils.setTag("weixin", "######1######" + weiXinBean.toString());
                        //获取用户信息（昵称，名字，头像）
                        String access_userresult2 = "https://api.weixin.qq.com/sns/userinfo?" +
                                "access_token=" + weiXinBean.getAccess_token() + "&openid=" + weiXinBean.getOpenid();
                        String access_userresult = HttpUtil.httpsGet(access_userresult2);
                        ABLELogUtils.setTag("weixin", "#####2#######" + access_userresult);


                        ABLELogUtils.setTag("weixin", access_userresult + "");
                        // Gson returns null for a null response string, which the check below
                        // turns into an early return.
                        WeixinUserInfoBean userJsonInfo = gson.fromJson(access_userresult, WeixinUserInfoBean.class);
                        if (userJsonInfo == null) {
                            return;
                        }
                        final String nickname = userJsonInfo.nickname;
                        final String headimgurl = userJsonInfo.headimgurl;
                        final String unionid = userJsonInfo.unionid;
                        ABLELogUtils.setTag("weixin", "#####3#######" + nickname);
                        ABLELogUtils.setTag("weixin", "#####4#######" + headimgurl);

                        ABLELogUtils.setTag("weixin", "用戶Id" + unionid);
                        ABLELogUtils.setTag("weixin", "用戶名字" + nickname);
                        ABLELogUtils.setTag("weixin", "用戶頭像" + headimgurl);

                        // Subclass callbacks and dialogs touch the UI, so the result is handed
                        // back to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadWXUserInfo(nickname, headimgurl, unionid);
                            }
                        });
                    }
                }
            }).start();
        }
    }


    /**
     * Reports a WeChat login only when the unionid is present; an empty unionid just closes the
     * progress dialog.
     */
    private void loadWXUserInfo(String nickname, String headimgurl, String unionid) {
        if (TextUtils.isEmpty(unionid)) {
            ABLELogUtils.setTag("weixin", "我为空");
            DiaLogUtils.dismissProgress();
        } else {
            String mWxName = "";
            try {
                // Takes the nickname's ISO-8859-1 bytes and decodes them as UTF-8, so text carried
                // byte-for-byte in a Latin-1 string comes back as its UTF-8 characters.
                mWxName = new String(nickname.getBytes("ISO-8859-1"), "UTF-8");
                // onWxLoginSuccess is called only when the converted name is also non-empty;
                // otherwise nothing more happens.
                if (!TextUtils.isEmpty(unionid) && !TextUtils.isEmpty(mWxName)) {
                    ABLELogUtils.setTag("weixin", "微信註冊------headimgurl =" + headimgurl + ";==mWxName=" + mWxName + ";==unionid=" + unionid);
                    onWxLoginSuccess(mWxName, unionid);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by subclasses to act on each platform's result: the raw Facebook LoginResult,
     * the Google name plus Firebase uid, and the WeChat name plus unionid.
     */
    public abstract void onFaceBookLoginSuccess(LoginResult loginResult);
    public abstract void onGoogleLoginSuccess(String userName, String uid);
    public abstract void onWxLoginSuccess(String wxName, String unionid);
}
