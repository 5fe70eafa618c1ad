/*
 * Fetches the delivery note list for one order and reports it to a DeliveNoteView. The POST
 * carries the shared V5 parameter map plus the order id. On success the reply is parsed with Gson,
 * and the view learns whether any list entries came back; on failure the view gets no data and a
 * network error toast is shown.
 */
package com.elreto.ui.member.mvp.order.delivenote;

import android.app.Activity;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.bean.DeliveNoteBean;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 发货清单  presenter
 */
public class DeliveNotePresenter {
    public static final String TAG = "DeliveNotePresenter";
    /**
     * May be null; both callbacks check it before calling it.
     */
    private DeliveNoteView dView;

    public DeliveNotePresenter(DeliveNoteView dView) {
        this.dView = dView;
    }

    /**
     * 发货清单
     * @param activity
     * @param orderId
     */
    public void onGetDeliveNoteList(final Activity activity, String orderId) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        // Concatenating with an empty string sends a null orderId as the text "null".
        map.put("orderId", "" + orderId);

        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/api/order/GetDeliveNoteListV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "發貨清單:" + json);
                // Once the activity is gone the reply is dropped and the view is not called at
                // all.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                DeliveNoteBean dBean = null;
                try {
                    dBean = new Gson().fromJson(json, DeliveNoteBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // hasData is true only for a parsed bean with a non-empty data.list; the bean is
                // passed even when false, so the view may get null or an empty list.
                boolean hasData = false;
                if (dBean != null && dBean.data != null && dBean.data.list!= null && dBean.data.list.size() > 0){

                    hasData = true;
                }
                if (dView != null) {
                    dView.onGetDeliveNoteListlistener(hasData, dBean);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                if (dView != null) {
                    dView.onGetDeliveNoteListlistener(false, null);
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }
}
