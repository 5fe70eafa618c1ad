/*
 * Shows a review screen for one order and lets the user attach a gallery picture, a camera photo
 * or a recorded video to a product row. Rows come from the serialized order in the launching
 * Intent: there is one CommentOrder for each product whose enableComments is 1, inside an order
 * whose enableComments is 1. A CommentEvent stores that row's eshopProductId and opens the
 * choose-image dialog. The dialog's choices start an activity, and its result comes back to
 * onActivityResult, which adds the path to imageList and to the matching row's file path list. A
 * SubmitCommentEvent uploads through OrderCommentPresenter, and a reply with code 0 closes the
 * screen and posts OrderListRefreshEvent.
 */
package com.elreto.ui.member.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.CommentEvent;
import com.elreto.base.eventbus.OrderListRefreshEvent;
import com.elreto.base.eventbus.SubmitCommentEvent;
import com.elreto.base.model.member.CommentOrder;
import com.elreto.base.model.member.OrderComment;
import com.elreto.base.model.member.OrderListBeanV5;
import com.elreto.base.model.member.ProductInOrder;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.FileUtil;
import com.elreto.base.util.FileUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.CommentChooseImgDialogUtils;
import com.elreto.base.util.image.FileSizeUtil;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.adapter.OrderCommentAdapter;
import com.elreto.ui.member.mvp.order.detail.v3.OrderCommentPresenter;
import com.elreto.ui.member.mvp.order.detail.v3.OrderCommentV3View;
import com.hyfun.camera.FunCamera;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the dialog's ChooseImgOnClickListener, so the user's choice comes back to onLocal,
 * onCamera, onVideo or onViewPic on this same instance.
 */
public abstract class OrderCommentActivity1 extends ABLENavigationActivity implements View.OnClickListener, OrderCommentV3View , CommentChooseImgDialogUtils.ChooseImgOnClickListener{
    private OrderCommentPresenter presenter;
    private OrderListBeanV5.Order orderInfo;
    /**
     * Request code sent with the camera permission request in onCamera.
     */
    private final int CAMERA_CODE = 500;
    private RecyclerView rvComments;

    /**
     * Collects attached paths for the whole screen, across all rows, and is passed whole to
     * adapter.setImage after each new pick.
     */
    private List<String> imageList = new ArrayList<>();
    private ArrayList<CommentOrder> commentList = new ArrayList<>();
    private OrderCommentAdapter commentAdapter;

    private String orderId, eshopProductId, selectImage;
    private ArrayList<ProductInOrder> orderList;
    /**
     * After a video pick fileType is ".mp4", and after a camera or gallery pick it is ".png". The
     * submit handler compresses file again only in the ".png" case.
     */
    private File file;
    private String fileType;

    //圖片選擇器請求碼
    private int REQUEST_SELECT_IMAGES_CODE = 1;

    static final int REQUEST_VIDEO_CAPTURE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_comment);
        // Registered until onDestroy, which keeps the CommentEvent and SubmitCommentEvent handlers
        // live only while the screen exists.
        EventBus.getDefault().register(this);
        presenter = new OrderCommentPresenter(this);
        initViews();
    }

    @Override
    public void onClick(View v) {

    }

    private void initViews() {
        TitlebarFrameLayout title = findViewById(R.id.public_title_layout);
        setNavigationBar(title, LanguageDaoUtils.getStrByFlag(this, "Orderevaluation"));
        // A missing extra leaves orderInfo null. Then no rows are built, orderId stays null and
        // the list shows nothing.
        orderInfo = (OrderListBeanV5.Order)getIntent().getSerializableExtra("orderInfo");
        ABLELogUtils.e("m_tag_order", "接收---2---旧訂單处理前信息為:" + GsonUtil.obj2Json(orderInfo));
        if (orderInfo != null) {
            orderId = orderInfo.orderId;
            // Both flags are checked for each product. If the order flag is not 1, no product is
            // added even when its own flag is 1. Three products of which two are enabled give two
            // rows in order.
            for (int i = 0; i < orderInfo.subOrderList.size(); i++) {
                for (int j = 0; j < orderInfo.subOrderList.get(i).productList.size(); j++) {
                    if (orderInfo.enableComments == 1) {
                        if (orderInfo.subOrderList.get(i).productList.get(j).enableComments == 1) {
                            // Overwritten for each accepted product, so it finally holds the
                            // productList of the last sub-order that added a row.
                            orderList = orderInfo.subOrderList.get(i).productList;
                            // The final argument gives each row a fresh empty list, which
                            // onActivityResult later fills with that row's attachment paths.
                            CommentOrder orderItem = new CommentOrder(orderInfo.subOrderList.get(i).productList.get(j).enableComments,
                                    orderInfo.subOrderList.get(i).productList.get(j).eshopProductId,
                                    orderInfo.subOrderList.get(i).productList.get(j).productNo,
                                    orderInfo.subOrderList.get(i).productList.get(j).productName,
                                    orderInfo.subOrderList.get(i).productList.get(j).quantity,
                                    orderInfo.subOrderList.get(i).productList.get(j).showPrice,
                                    orderInfo.subOrderList.get(i).productList.get(j).grayPrice,
                                    orderInfo.subOrderList.get(i).productList.get(j).imgPath,
                                    orderInfo.subOrderList.get(i).productList.get(j).salesPropertys,
                                    orderInfo.subOrderList.get(i).productList.get(j).productId,
                                    orderInfo.subOrderList.get(i).productList.get(j).subOrderId,
                                    orderInfo.subOrderList.get(i).productList.get(j).subOrderNo,
                                    orderInfo.subOrderList.get(i).productList.get(j).moneyItemFreight,
                                    orderInfo.subOrderList.get(i).productList.get(j).moneyItemSurcharge,
                                    new ArrayList<>()
                            );
                            commentList.add(orderItem);
                        }
                    }
                }
            }
            ABLELogUtils.e("m_tag_order","处理后---3---新訂單信息為:" + GsonUtil.obj2Json(commentList));
        }
        rvComments = findViewById(R.id.rv_comments);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    private void initData() {
        // The adapter is built and attached once. Later calls to initData change nothing.
        if (commentAdapter == null) {
            commentAdapter = new OrderCommentAdapter(this, commentList, orderId);
            rvComments.setAdapter(commentAdapter);
        }
    }

    @Override
    public void onGetSubmitCommentSuccessListener(OrderComment orderComment) {
        // Only a non-null reply with code 0 closes the screen and triggers the list refresh. Other
        // replies keep the user on the screen.
        if (orderComment != null && orderComment.code == 0) {
            finish();
            EventBus.getDefault().post(new OrderListRefreshEvent());
        }
    }

    @Override
    public void onGetSubmitCommentErrorListener() {
    }

    @Subscribe
    public void onEvent(CommentEvent event) {
        // The id is kept for the next onActivityResult, which uses it to find the row to attach
        // to. The dialog opens for every event, whatever the id.
        eshopProductId = event.eshopProductId;
        ABLELogUtils.setTag("m_tag_code", "地址适配器接收到的国家代码:" + GsonUtil.obj2Json(event.eshopProductId));
        CommentChooseImgDialogUtils.showChooseImgDialog(this, CommentChooseImgDialogUtils.CHOOSE_IMG_CODE, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result skips every branch, so file, fileType, imageList and the
        // rows keep their previous values.
        if (resultCode == RESULT_OK) {
            // 20: recorded video from FunCamera.captureRecord
            if (requestCode == 20) {
                // DATA holds the path that is attached. DATA_ORIGIN is only logged.
                String path = data.getStringExtra("DATA");
                String pathOrigin = data.getStringExtra("DATA_ORIGIN");
                ABLELogUtils.setTag("m_tag_video","压缩后地址：" + path + "\n");
                ABLELogUtils.setTag("m_tag_video","原图的地址：" + pathOrigin);
                ABLELogUtils.setTag("m_tag_video","視頻地址:");
                ABLELogUtils.setTag("m_tag_video","視頻requestCode地址:" + requestCode);
                fileType = ".mp4";
                String dataPath = data.getStringExtra("DATA");
                // file and fileType hold only the latest attachment. Each new pick overwrites
                // them.
                file = new File(dataPath);
                imageList.add(dataPath);
                commentAdapter.setImage(dataPath, eshopProductId, imageList);
                // Matches rows by String.valueOf(eshopProductId), so a row with id 1024 matches
                // the stored string "1024". Only the first matching row gets the path, and then
                // the loop stops.
                for (int i = 0; i < commentList.size(); i++) {
                    if (String.valueOf(commentList.get(i).eshopProductId).equals(eshopProductId)) {
                        // initViews gives every row an empty list, but a null list is still
                        // replaced before the add.
                        if (commentList.get(i).getFilePathList() == null) {
                            commentList.get(i).setFilePathList(new ArrayList<>());
                        }
                            commentList.get(i).getFilePathList().add(path);
                            commentAdapter.notifyDataSetChanged();

                        break;
                    }
                }
            // FileUtil.CAMERA_PHOTO: photo taken with the camera
            } else if (requestCode == FileUtil.CAMERA_PHOTO) {
                String path = null;
                fileType = ".png";
                // When the camera file is missing, path stays null and nothing is compressed or
                // shown. The row loop below still runs with that null path.
                if (FileUtil.cameraFile != null && FileUtil.cameraFile.exists()) {
                    path = FileUtil.cameraFile.getAbsolutePath();
                    file = new File(path);
                    imageList.add(path);
                    ABLELogUtils.setTag("m_tag_new", "選擇圖片為:" + path);
                    ABLELogUtils.setTag("m_tag_new", "新数据:" + GsonUtil.obj2Json(file));
                    // Compresses the photo as JPEG with 560 and 960 as size arguments. The final
                    // flag is true here and false in the gallery branch.
                    FileSizeUtil.compressBitmapToFile(this, file.getAbsolutePath(),
                            Bitmap.CompressFormat.JPEG, 560, 960, true);
                    commentAdapter.setImage(path, eshopProductId, imageList);
                }
                for (int i = 0; i < commentList.size(); i++) {
                    if (String.valueOf(commentList.get(i).eshopProductId).equals(eshopProductId)) {
                        if (commentList.get(i).getFilePathList() == null) {
                            commentList.get(i).setFilePathList(new ArrayList<>());
                        }
                        commentList.get(i).getFilePathList().add(path);
                        commentAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            // picture picked from the local gallery
            } else if (requestCode == FileUtils.REQUEST_GET_CONTENT || requestCode == FileUtils.REQUEST_OPEN_DOCUMENT) {
                fileType = ".png";
                // path is resolved from the content Uri. file is built from path when it resolves.
                String path = FileUtils.getPath(this, data.getData());
                if (!TextUtils.isEmpty(path)) {
                    file = new File(path);
                }
                ABLELogUtils.setTag("m_tag_new", "path:" + path);
                ABLELogUtils.setTag("m_tag_new", "選擇圖片為:" + data.getData());
                ABLELogUtils.setTag("m_tag_new", "新数据:" + GsonUtil.obj2Json(file));
                // Added after the empty check, so only a resolved path lands in imageList and
                // in the row's list.

                if (!TextUtils.isEmpty(path)) {
                    imageList.add(path);
                    FileSizeUtil.compressBitmapToFile(this, path,
                            Bitmap.CompressFormat.JPEG, 560, 960, false);
                    commentAdapter.setImage(path, eshopProductId, imageList);
                }
                for (int i = 0; i < commentList.size(); i++) {
                    if (!TextUtils.isEmpty(path) && String.valueOf(commentList.get(i).eshopProductId).equals(eshopProductId)) {
                        if (commentList.get(i).getFilePathList() == null) {
                            commentList.get(i).setFilePathList(new ArrayList<>());
                        }
                        commentList.get(i).getFilePathList().add(path);
                        commentAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        // super runs last for every request and result code, so results this activity ignores
        // still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEvent(SubmitCommentEvent event) {
        ABLELogUtils.e("m_tag_lujin", "接收到的sbvStarbar為:" + event.score);
        ABLELogUtils.e("m_tag_lujin", "接收到的productNo為:" + event.orderId);
        ABLELogUtils.e("m_tag_lujin", "接收到的eshopProductId為:" + event.commentDetailsId);
        ABLELogUtils.e("m_tag_lujin", "接收到的edtContent為:" + event.content);
        ABLELogUtils.e("m_tag_lujin", "接收到的圖片數組為:" + event.imageview);
        ABLELogUtils.e("m_tag_lujin", "file為:" + file);
        ABLELogUtils.e("m_tag_lujin", "fileType為:" + fileType);
        // Only a picture is compressed again before upload. After a video, file goes as recorded.
        if (file != null && ".png".equals(fileType)) {
            FileSizeUtil.compressBitmapToFile(this, file.getAbsolutePath(),
                    Bitmap.CompressFormat.JPEG, true);
        }
        // Uploads the row's own attachments (event.imageview); the presenter names each upload
        // after its own path, whatever file and fileType the most recent pick left.
        presenter.toUploadCommentFile(this, String.valueOf(event.score), event.orderId, event.commentDetailsId, event.content, event.imageview, file, fileType);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onLocal() {
        ABLELogUtils.setTag("m_tag_new", "選擇圖片:");
        // With write-storage permission FileUtils.updateFile runs. Otherwise only the permission
        // request is made, and nothing opens until the user chooses again.
        if (PermissionUtils.checkWriteExternalStorage(this)) {
            FileUtils.updateFile(this);
        } else {
            PermissionUtils.requestWriteExternalStorage(this);
        }
    }

    @Override
    public void onVideo() {
        ABLELogUtils.setTag("m_tag_newimageview", "上傳視頻:");
        // The toast appears before any permission prompt, whether or not recording then starts.
        ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "LongVideo"));
        try {
            // Recording starts only when camera, storage and audio permissions are all granted. A
            // refusal ends silently. Request code 20 sends the result to the video branch of
            // onActivityResult, and 10000L is passed as the third argument.
            new RxPermissions(this)
                    .request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                FunCamera.captureRecord(OrderCommentActivity1.this, 20, 10000L);
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception thrown while setting up the request is printed, and the screen stays
            // as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onCamera() {
        // Mirrors onLocal. The camera opens only with permission already held, and the result
        // returns through the CAMERA_PHOTO branch.
        if (PermissionUtils.checkCamera(this)) {
            FileUtil.selectPicFromCamera(this);
        } else {
            PermissionUtils.requestCamera(this, CAMERA_CODE);
        }
    }

    @Override
    public void onViewPic() {

    }
}
