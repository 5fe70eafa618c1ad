/*
 * Loads the push-message categories with one GET and hands the parsed MessageCategoryBean to the
 * MessageView passed to the constructor, or reports a request failure to that same view.
 */
package com.elreto.ui.main.fragment.mvp.message;

import android.content.Context;

import com.elreto.base.model.message.MessageCategoryBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.google.gson.Gson;

public class MessagePresenter {

    /**
     * Used without a null check in both callbacks, so it must be non-null whenever a response
     * arrives.
     */
    private MessageView mView;

    public MessagePresenter(MessageView mView){
        this.mView = mView;
    }

    public void getMessageCategory(Context context){
        // Sends only the V5 common parameters; nothing is added for this call.
        RequestDataTool.getInstance(context).requestDataUseGet("https://api.shop.example/shop/api/PushMessage/GetInfo", ABLEHttpsUrl.getMapV5(context), new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Stays null if Gson throws, and the view still receives onGetMessageCategory with
                // null, so the view must accept a null bean; onGetMessageCategoryError is reached
                // only when the request itself fails.
                MessageCategoryBean messageCategoryBean = null;
                try{
                    messageCategoryBean = new Gson().fromJson(json, MessageCategoryBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                mView.onGetMessageCategory(messageCategoryBean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                mView.onGetMessageCategoryError();
            }
        });
    }
}
