/*
 * Shows the notification list by putting a MessageFragment into message_frame_layout and passing
 * on an optional ACTION_STR from the launching intent. The bottom bar and the home, cart and news
 * navigation go through PublicBottomUtils and MenuUtils. When this screen is torn down and no live
 * home screen remains, it restarts the app's launcher entry.
 */
package com.elreto.line.ui.message;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.elreto.base.util.VersionUtil;
import com.elreto.line.R;
import com.elreto.line.ui.main.fragment.MessageFragment;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.ABLEHomeActivity;
import com.elreto.ui.main.fragment.message.ABLEMessageActivity;

/**
 * 通知页面
 */
public class MessageActivity extends ABLEMessageActivity {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    /**
     * 跳转到主页面
     */
    @Override
    protected void startToMain(int mainPosition) {
        MenuUtils.toMain(this, mainPosition);
    }


    /**
     * 跳转到购物车
     */
    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }


    /**
     * 处理底部资讯点击的事件的方法
     */
    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

    @Override
    public void initMessage() {
        MessageFragment messageFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("action", "activity");
        // ACTION_STR is copied only when it is non-empty, so the fragment finds the key absent
        // rather than blank when the caller sent nothing.
        String ACTION_STR = getIntent().getStringExtra("ACTION_STR");
        if (!TextUtils.isEmpty(ACTION_STR)) {
            bundle.putString("ACTION_STR", ACTION_STR);
        }
        messageFragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.message_frame_layout, messageFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        // Relaunch only when the activity is really finishing and not being recreated. The home
        // screen from ABLEHomeActivity.getMain must also be null or finishing, so leaving messages
        // as the last screen opens the launcher entry again.
        if (isFinishing() && (ABLEHomeActivity.getMain() == null || ABLEHomeActivity.getMain().isFinishing())) {
            PackageManager pm = getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(VersionUtil.getPackageName(this));
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of the
            // launch activity in the task instead of piling a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onDestroy();
    }

}
