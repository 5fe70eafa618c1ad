/*
 * Submits a product comment for an order, first uploading any attached pictures or videos. Each
 * local path goes up on its own upload request, and each good reply adds the returned URL to an
 * image or video list that all the upload callbacks share. The callback that brings the combined
 * size up to the number of paths sends the comment through AllRequestUtils.onGetOrderComment. A
 * progress dialog opens at the start and closes when the submission finishes or an upload fails,
 * and the outcome reaches an OrderCommentV3View through its success or error method.
 */
package com.elreto.ui.member.mvp.order.detail.v3;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.login.UpLoadPicBean;
import com.elreto.base.model.member.OrderComment;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提交评论
 */
public class OrderCommentPresenter {
    private static final String TAG = "OrderDetailV3Presenter";
    /**
     * May be null; every callback checks it before calling it.
     */
    private OrderCommentV3View oView;

    public OrderCommentPresenter(OrderCommentV3View oView) {
        this.oView = oView;
    }
    /**
     * Uploads every path in imageList, sorts the returned URLs into image or video lists by
     * extension, then submits the comment. With no paths it submits at once with both lists empty.
     */
    public void toUploadCommentFile(final Activity activity, final String grade, final String orderId, final String productId, final String content, List<String> imageList, final File file, String extend) {
        // Built once and reused by every upload request started in the loop.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        // Filled only inside the upload callbacks and passed as they are to the comment request;
        // with no paths both stay empty.
        final List<String> newImageList = new ArrayList<>();
        final List<String> videoList = new ArrayList<>();
        if (imageList!= null && imageList.size() > 0) {
            DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "uploading"));
            ABLELogUtils.setTag("m_tag_imageList", "1--有圖片" + GsonUtil.obj2Json(imageList));
            // The loop only starts the uploads; the URLs are collected, and the comment sent, from
            // inside the callbacks.
            for (int i=0; i<imageList.size(); i++) {
                String path = "";
                // Each entry is named after itself: an ".mp4" entry uploads as "video.mp4", any
                // other under its own file name.
                if (imageList.get(i).endsWith(".mp4")) {//為視頻
                    ABLELogUtils.setTag("m_tag_file", "1--上传的是视频");
                    ABLELogUtils.setTag("m_tag_file", "1--文件名为:" + imageList.get(i));
                    path = "video.mp4";
                } else {
                    path = new File(imageList.get(i)).getName();
                }
                ABLELogUtils.setTag("m_tag_file", "1--上传到后台文件名为:" + path);

                RequestDataTool.getInstance(activity).upLoadFile(activity, "https://api.shop.example/api/file/upload", map, path, new File(imageList.get(i)), new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        ABLELogUtils.setTag("m_tag_file", "1--图片上传成功返回数据" + json);
                        UpLoadPicBean uploadBean = null;
                        try {
                            uploadBean = new Gson().fromJson(json, UpLoadPicBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (uploadBean != null) {
                            // The progress dialog stays until the comment submission finishes.
                            if (uploadBean.data != null && !TextUtils.isEmpty(uploadBean.data.Url)) {
                                if (!TextUtils.isEmpty(uploadBean.data.Url) && uploadBean.data.Url.length() >= 4) {
                                    String type = uploadBean.data.Url.substring(uploadBean.data.Url.length()-4, uploadBean.data.Url.length());
                                    if (type.contentEquals(".mp4")) {//為視頻
                                        videoList.add(uploadBean.data.Url);
                                        ABLELogUtils.setTag("m_tag_file", "1--视频" + GsonUtil.obj2Json(videoList));
                                    } else {
                                        newImageList.add(uploadBean.data.Url);
                                        ABLELogUtils.setTag("m_tag_file", "2--图片" + GsonUtil.obj2Json(newImageList));
                                    }
                                }
                                // Submission happens once both lists together reach the number
                                // of paths. With a picture and a video, the second URL makes the
                                // sizes 1 and 1, which add up to 2, so the comment is sent.
                                if (newImageList.size() + videoList.size() == imageList.size()) {
                                    // Either outcome of the submission closes the dialog opened
                                    // before the uploads; a network failure also shows the
                                    // NetworkError text as a toast.
                                    AllRequestUtils.onGetOrderComment(activity, grade, orderId, productId, content, newImageList,videoList, new AllRequestUtils.RequestCallBack<OrderComment>() {
                                        @Override
                                        public void successListener(boolean isSuccess, OrderComment oComment) {
                                            DiaLogUtils.dismissProgress();
                                            if (oView == null) {
                                                return;
                                            }
                                            // isSuccess picks the view method; only the success
                                            // path receives the parsed OrderComment.
                                            if (isSuccess) {
                                                oView.onGetSubmitCommentSuccessListener(oComment);
                                            } else {
                                                oView.onGetSubmitCommentErrorListener();
                                            }
                                        }
                                        @Override
                                        public void failListener() {
                                            DiaLogUtils.dismissProgress();
                                            if (oView != null) {
                                                oView.onGetSubmitCommentErrorListener();
                                            }
                                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                                        }

                                    });
                                }
                            } else {
                                // A reply with no data or an empty Url closes the dialog and
                                // reports an error to the view instead of adding a URL.
                                DiaLogUtils.dismissProgress();
                                if (oView != null) {
                                    oView.onGetSubmitCommentErrorListener();
                                }
                            }
                        } else {
                            // A reply Gson could not parse is handled like one with no data.
                            DiaLogUtils.dismissProgress();
                            if (oView != null) {
                                oView.onGetSubmitCommentErrorListener();
                            }
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        // A failed upload closes the dialog and shows a toast but does not call
                        // the view's error method.
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
            }

        } else {
            // With no paths there is nothing to upload, so the comment goes out at once with two
            // empty lists, under a "loading" dialog instead of "uploading".
            DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "loading"));
            ABLELogUtils.setTag("m_tag_imageList", "2--無圖片" + GsonUtil.obj2Json(imageList));
            AllRequestUtils.onGetOrderComment(activity, grade, orderId, productId, content, newImageList,videoList, new AllRequestUtils.RequestCallBack<OrderComment>() {
                @Override
                public void successListener(boolean isSuccess, OrderComment oComment) {
                    if (oView == null) {
                        return;
                    }
                    DiaLogUtils.dismissProgress();
                    if (isSuccess) {
                        oView.onGetSubmitCommentSuccessListener(oComment);
                    } else {
                        oView.onGetSubmitCommentErrorListener();
                    }
                }

                @Override
                public void failListener() {
                    // A network failure reports the error to the view, closes the dialog and shows
                    // the network error toast.
                    if (oView != null) {
                        oView.onGetSubmitCommentErrorListener();
                    }
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            });
        }
    }
}
