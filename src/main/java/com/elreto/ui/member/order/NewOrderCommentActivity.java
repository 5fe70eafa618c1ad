/*
 * Shows a review screen for one order, built from the serialized order passed in the launching
 * Intent. Each product whose enableComments is 1, inside an order whose enableComments is 1,
 * becomes a CommentOrder row. The rows and the order id go to an OrderCommentAdapter on a
 * RecyclerView. The activity is on the default EventBus from onCreate to onDestroy, so its two
 * @Subscribe handlers run only while the screen exists. A SubmitCommentEvent starts an upload
 * through OrderCommentPresenter, and that presenter's success callback closes the screen and posts
 * OrderListRefreshEvent so the order list reloads.
 */
package com.elreto.ui.member.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.FileSizeUtil;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.adapter.OrderCommentAdapter;
import com.elreto.ui.member.mvp.order.detail.v3.OrderCommentPresenter;
import com.elreto.ui.member.mvp.order.detail.v3.OrderCommentV3View;
import com.elreto.ui.member.util.CameraDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Abstract, so only a concrete subclass can be launched; it serves as the OrderCommentV3View that
 * OrderCommentPresenter reports back to.
 */
public abstract class NewOrderCommentActivity extends ABLENavigationActivity implements View.OnClickListener, OrderCommentV3View {
    private OrderCommentPresenter presenter;
    private OrderListBeanV5.Order orderInfo;

    private RecyclerView rvComments;

    private List<String> imageList = new ArrayList<>();
    /**
     * Rows for the adapter. initData passes this same list object to the adapter, so it holds only
     * products that passed both enableComments checks in initViews.
     */
    private ArrayList<CommentOrder> commentList = new ArrayList<>();
    private OrderCommentAdapter commentAdapter;

    private String orderId, eshopProductId, selectImage, oldEshopProductId;
    private ArrayList<ProductInOrder> orderList;

    //圖片選擇器請求碼
    private int REQUEST_SELECT_IMAGES_CODE = 1;
    //選擇的圖片
    private List<String> selectList = new ArrayList<>();

    private CameraDialog dialog = null;
    private File file;
    private String fileType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_comment);
        // Registration here is undone in onDestroy. Without that unregister, the bus would keep a
        // reference to the closed activity and keep delivering events to it.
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
        // When the extra is missing, orderInfo is null and the whole block is skipped. commentList
        // then stays empty and orderId stays null, and both still go to the adapter.
        orderInfo = (OrderListBeanV5.Order)getIntent().getSerializableExtra("orderInfo");
        ABLELogUtils.e("m_tag_order", "接收---2---旧訂單处理前信息為:" + GsonUtil.obj2Json(orderInfo));
        if (orderInfo != null) {
            orderId = orderInfo.orderId;
            // Visits every product of every sub-order, and the order-level flag is tested inside
            // the loop. If an order has two sub-orders with 2 and 1 products and two of them have
            // enableComments == 1, commentList ends with two rows in that order.
            for (int i = 0; i < orderInfo.subOrderList.size(); i++) {
                for (int j = 0; j < orderInfo.subOrderList.get(i).productList.size(); j++) {
                    if (orderInfo.enableComments == 1) {
                        if (orderInfo.subOrderList.get(i).productList.get(j).enableComments == 1) {
                            // Reassigned for each accepted product, so it ends up as the
                            // productList of the last sub-order that produced a row.
                            orderList = orderInfo.subOrderList.get(i).productList;
                            // Copies the product's fields into a new row, and the trailing new
                            // list gives each row its own empty list.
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
        // The null check means the adapter is created and attached only on the first call.
        if (commentAdapter == null) {
            commentAdapter = new OrderCommentAdapter(this, commentList, orderId);
            rvComments.setAdapter(commentAdapter);
        }
    }

    @Override
    public void onGetSubmitCommentSuccessListener(OrderComment orderComment) {
        // Success needs a non-null reply with code 0. Any other reply leaves the screen open and
        // posts nothing.
        if (orderComment != null && orderComment.code == 0) {
            // finish only schedules the close, so the refresh event on the next line is still
            // posted.
            finish();
            EventBus.getDefault().post(new OrderListRefreshEvent());
        }
    }

    @Override
    public void onGetSubmitCommentErrorListener() {
    }

    @Subscribe
    public void onEvent(CommentEvent event) {
        // Stores the id of the row that raised the event even when it is null, but a null id does
        // not go on to initPicker.
        eshopProductId = event.eshopProductId;
        ABLELogUtils.setTag("m_tag_code", "地址适配器接收到的国家代码:" + GsonUtil.obj2Json(event.eshopProductId));
        if (event.eshopProductId != null) {
            initPicker();
        }
    }

    private void initPicker() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEvent(SubmitCommentEvent event) {
        ABLELogUtils.e("m_tag_lujin", "接收到的sbvStarbar為:" + event.score);
        ABLELogUtils.e("m_tag_lujin", "接收到的productNo為:" + event.orderId);
        ABLELogUtils.e("m_tag_lujin", "接收到的eshopProductId為:" + event.commentDetailsId);
        ABLELogUtils.e("m_tag_lujin", "接收到的edtContent為:" + event.content);
        ABLELogUtils.e("m_tag_lujin", "接收到的圖片數組為:" + event.imageview);
        FileSizeUtil.compressBitmapToFile(this, GsonUtil.obj2Json(imageList),
                Bitmap.CompressFormat.JPEG, true);
        // The score goes to the presenter as text, along with the event's ids, content and
        // attachments and the activity's file and fileType fields.
        presenter.toUploadCommentFile(this, String.valueOf(event.score), event.orderId, event.commentDetailsId, event.content, event.imageview, file, fileType);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event arrives during teardown.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
