/*
 * Routes taps on message list items to detail screens and starts login from the message tab. A
 * click is dispatched on the item's own action value, not on the action parameter, which is only
 * used as the promotions screen title. toLogin instead reads the inherited action field to decide
 * whether the menu position and flag are passed.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.elreto.base.model.message.MessageDetailBean;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.member.order.OrderDetailActivity;
import com.elreto.line.ui.message.MessageDetailActivity;
import com.elreto.line.ui.message.MessagePromotionsDetailActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.ui.main.fragment.message.ABLEMessageFragment;

public class MessageFragment extends ABLEMessageFragment {
    @Override
    public void onMessageItemOnClick(String action, MessageDetailBean.MessageListBean messageListBean) {
        // The item's action must be non-null, since switching on a null String throws
        // NullPointerException. Any value other than the three cases opens nothing.
        switch (messageListBean.action) {
            case "NEWS":
                Intent intentNews = new Intent(getActivity(), MessageDetailActivity.class);
                intentNews.putExtra("newsId", messageListBean.actionvalue);
                startActivity(intentNews);
                break;
            case "PORDER":
                Intent intentPorder = new Intent(getActivity(), OrderDetailActivity.class);
                intentPorder.putExtra("orderId", messageListBean.actionvalue);
                startActivity(intentPorder);
                break;
            case "PROMOTIONS":
                Intent intentPROMOTIONS = new Intent(getActivity(), MessagePromotionsDetailActivity.class);
                intentPROMOTIONS.putExtra("title", action);
                intentPROMOTIONS.putExtra("messageId", messageListBean.messageId);
                startActivity(intentPROMOTIONS);
                break;
        }
    }

    @Override
    public void toLogin(boolean isBuy) {
        Intent loginInt = new Intent(getContext(), LoginActivity.class);
        // TextUtils.equals gives false when one side is null, so a null action still adds the
        // extras; only "activity" skips them.
        if (!TextUtils.equals("activity", action)) {
            int position = MenuUtils.getMenusPosition(getActivity(), "MESSAGE");
            loginInt.putExtra("isMain",isBuy);
            loginInt.putExtra("position", position);
        }
        startActivity(loginInt);
    }
}
