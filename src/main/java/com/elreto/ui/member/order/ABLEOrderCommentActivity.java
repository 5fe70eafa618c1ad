/*
 * Lets the user rate and review the products of one order. The order arrives as a serialized
 * OrderListBeanV5.Order, and initViews copies each product open to review into a CommentOrder list
 * that backs OrderCommentAdapter. Rating and text come back through EventBus as a
 * SubmitCommentEvent, which compresses the chosen images and hands everything to
 * OrderCommentPresenter for upload. A success callback with code 0 closes the screen and posts
 * OrderListRefreshEvent so the order list reloads. The activity stays registered on EventBus from
 * onCreate until onDestroy.
 */
package com.elreto.ui.member.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 評論
 */
public abstract class ABLEOrderCommentActivity extends ABLENavigationActivity implements View.OnClickListener, OrderCommentV3View {
    private RecyclerView rvComments;

    private String orderId;

    private ArrayList<ProductInOrder> orderList;

    /**
     * One entry per product open to review, in sub-order order and then product order; the adapter
     * is built on this same list.
     */
    private ArrayList<CommentOrder> commentList = new ArrayList<>();

    private OrderCommentAdapter commentAdapter;

    /**
     * Image paths shared with the adapter through setImage; the same list is compressed and passed
     * to the upload on submit.
     */
    private List<String> imageList = new ArrayList<>();

    private OrderCommentPresenter presenter;

    private File file;
    private String fileType;
    private String selectImage;
    private OrderListBeanV5.Order orderInfo;
    private String eshopProductId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_comment);

        // Registered before the views are built so CommentEvent and SubmitCommentEvent reach the
        // two onEvent methods.
        EventBus.getDefault().register(this);
        presenter = new OrderCommentPresenter(this);
        initViews();


    }

    private void initViews() {

        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "Orderevaluation"));

        orderInfo = (OrderListBeanV5.Order) getIntent().getSerializableExtra("orderInfo");

        ABLELogUtils.e("m_tag_order", "接收---2---旧訂單处理前信息為:" + GsonUtil.obj2Json(orderInfo));

        // Without orderInfo, orderId stays null and commentList stays empty, so the list shows no
        // rows.
        if (orderInfo != null) {
            orderId = orderInfo.orderId;
            for (int i = 0; i < orderInfo.subOrderList.size(); i++) {
                for (int j = 0; j < orderInfo.subOrderList.get(i).productList.size(); j++) {
                    // A product is listed only when both the whole order and the product have
                    // enableComments equal to 1; for example, an order with enableComments 0
                    // yields no rows even if every product allows comments.
                    if (orderInfo.enableComments == 1 && orderInfo.subOrderList.get(i).productList.get(j).enableComments == 1) {
                        // orderList ends up holding the product list of the last sub-order that
                        // had a product open to review.
                        orderList = orderInfo.subOrderList.get(i).productList;
                        CommentOrder commentOrder = new CommentOrder(
                                orderInfo.subOrderList.get(i).productList.get(j).enableComments,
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

                        commentList.add(commentOrder);
                    }

                }
            }
            ABLELogUtils.e("m_tag_order", "处理后---3---新訂單信息為:" + GsonUtil.obj2Json(commentList));
        }
        rvComments = findViewById(R.id.rv_comments);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    private void initData() {
        // The null check keeps the adapter and its click listener from being created twice.
        if (commentAdapter == null) {
            commentAdapter = new OrderCommentAdapter(this, commentList, orderId);
            rvComments.setAdapter(commentAdapter);

            commentAdapter.setOnItemClickListener(new BaseQuickAdapter.
                    OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the current selectImage, the clicked row's eshopProductId as text and
                    // the shared imageList to the adapter.
                    commentAdapter.setImage(selectImage, String.valueOf(commentAdapter.getData().get(position).eshopProductId), imageList);
                    ABLELogUtils.setTag("m_tag_newimageview", "点击图片地址为:" + commentAdapter.getData().get(position).eshopProductId);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onGetSubmitCommentSuccessListener(OrderComment comment) {
        if (comment != null) {
            // Only code 0 closes the screen; a null response or any other code leaves it open.
            // ABLEOrderListActivity catches the refresh event and rebuilds its pages on the tab it
            // was showing.
            if (comment.code == 0) {
                finish();
                EventBus.getDefault().post(new OrderListRefreshEvent());
            }
        }
    }

    @Override
    public void onGetSubmitCommentErrorListener() {

    }

    @Subscribe
    public void onEvent(CommentEvent event) {
        // Keeps the product id from the latest CommentEvent; each new event overwrites the
        // previous one.
        eshopProductId = event.eshopProductId;
        ABLELogUtils.setTag("m_tag_code", "地址适配器接收到的国家代码:" + GsonUtil.obj2Json(event.eshopProductId));
    }

    @Subscribe
    public void onEvent(SubmitCommentEvent event) {

        ABLELogUtils.e("m_tag_lujin", "接收到的sbvStarbar為:" + event.score);
        ABLELogUtils.e("m_tag_lujin", "接收到的productNo為:" + event.orderId);
        ABLELogUtils.e("m_tag_lujin", "接收到的eshopProductId為:" + event.commentDetailsId);
        ABLELogUtils.e("m_tag_lujin", "接收到的edtContent為:" + event.content);

        // The whole image list is passed as one JSON string, and compression is requested before
        // the upload call below.
        FileSizeUtil.compressBitmapToFile(this, GsonUtil.obj2Json(imageList), Bitmap.CompressFormat.JPEG, true);

        // The score is turned into text with String.valueOf, while imageList, file and fileType
        // come from the fields.
        presenter.toUploadCommentFile(this, String.valueOf(event.score),
                event.orderId, event.commentDetailsId,
                event.content, imageList, file, fileType);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to an activity being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
