/*
 * Loads pages of push-message details for one category and deletes single messages after the user
 * confirms in a dialog. Both requests start from the V5 common parameters and report to the
 * DetailView given to the constructor. Loading a page, on success or failure, also tells the view
 * whether page 1 was requested.
 */
package com.elreto.ui.main.fragment.mvp.message.detail;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.elreto.base.model.message.MessageDetailBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.dialog.AlertDialogUtils;
import com.elreto.base.util.fcmnotification.FcmUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.util.Map;

public class DetailPresenter {

    private DetailView dView;

    public DetailPresenter(DetailView dView){
        this.dView = dView;
    }

    // 獲取内容详情
    /*
     * @param typeId 点击某分类进入
     * @param pageIndex 获取第几个分页
     */
    public void getMessageDetail(Context context,String typeId,int pageIndex){
        Map<String,String> map = ABLEHttpsUrl.getMapV5(context);
        // The registration id returned by FcmUtils is sent as pushId alongside the category and
        // page.
        map.put("pushId", new FcmUtils().getRegisterId());
        map.put("typeId",typeId);
        // The page number travels as a decimal string, for example 3 becomes "3".
        map.put("pageIndex",pageIndex + "");
        RequestDataTool.getInstance(context).requestDataUseHeadPOST("https://api.shop.example/shop/api/PushMessage/GetDetailV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Null if Gson throws; the view then receives null together with the isFirst flag.
                MessageDetailBean messageCategoryBean = null;
                try{
                    messageCategoryBean = new Gson().fromJson(json,MessageDetailBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // isFirst is pageIndex == 1: page 1 gives true, page 2 gives false, so pages are
                // counted from 1.
                dView.onGetMessageDetail(pageIndex == 1, messageCategoryBean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Failures carry the same isFirst flag, so the view can tell a failed first page
                // from a failed later page.
                dView.onGetMessageDetailError(pageIndex == 1);
            }
        });
    }

    /**
     * Nothing is sent until the dialog is confirmed; cancelling sends no request and gives the
     * view no callback.
     */
    public void getMessageRemove(Activity activity,String messageId){
        // The dialog text is looked up by the language key IsDelete.
        AlertDialogUtils.showConfirmDialog(activity, LanguageDaoUtils.getStrByFlag(activity,"IsDelete"), new AlertDialogUtils.ConfirmDialogListener() {
            @Override
            public void onClickButton(boolean isCancel, boolean isConfirm) {
                if (isConfirm){
                    Map<String,String> map = ABLEHttpsUrl.getMapV5(activity);
                    map.put("messageId", messageId);
                    // Uses requestDataUsePOST rather than the requestDataUseHeadPOST call used for
                    // loading details.
                    RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/PushMessage/Remove", map, new RequestDataTool.SuccessfulRequestData() {
                        @Override
                        public void successJson(String json) {
                            // The view is told before the body is logged, and the body is never
                            // parsed, so any successful response counts as a deletion.
                            dView.onDeleteMessageListener();
                            Log.v("DetailPresenter", "response : " + json);
                        }
                    }, new RequestDataTool.FailRequestData() {
                        @Override
                        public void failUrl(String url) {
                            // On failure the view gets no callback; the user only sees a toast
                            // with the NetworkError text.
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                        }
                    });
                }
            }
        });

    }
}
