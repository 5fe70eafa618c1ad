/*
 * Binds each order of the member order list to a card: order number, status, source, product count
 * and a total split at the decimal point, plus a nested list of the order's products built by
 * ProductInOrderUtils and shown through SubOrderProductAdapter. Flags on each order decide which
 * action buttons appear. Their clicks go either to the hosting ABLEOrderListActivity for
 * navigation and payment, or to OrderListPresenter for cancel, confirm receipt, delete and buy
 * again. Cancel and delete pass through a confirm dialog first. Flag-driven views are set visible
 * or gone in both branches, since recycled rows still hold the previous order's state.
 */
package com.elreto.ui.member.adapter;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elreto.base.model.member.OrderListBeanV5;
import com.elreto.base.model.member.ProductInOrder;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.AlertDialogUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.R;
import com.elreto.ui.member.mvp.order.orderlist.OrderListPresenter;
import com.elreto.ui.member.order.ABLEOrderListActivity;
import com.elreto.ui.member.util.ProductInOrderUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class OrderRecycleViewAdapter extends CommonRecyclerAdapter<OrderListBeanV5.Order> {
    /**
     * The same object as the context passed to the superclass, kept with its concrete type so
     * click handlers can call its toToPayment, toOrderDetail and toOrderComment methods.
     */
    private ABLEOrderListActivity activity;
    private OrderListBeanV5 orderData;
    /**
     * Receives the server-side actions (cancel, confirm, delete, buy again); each call passes the
     * activity along with the order's identifiers.
     */
    private OrderListPresenter presenter;

    /**
     * 构造函数
     *
     * @param context mContext
     * @param list    訂單列表
     */
    public OrderRecycleViewAdapter(ABLEOrderListActivity context, ArrayList<OrderListBeanV5.Order> list,
                                   OrderListPresenter presenter, OrderListBeanV5 orderListBean) {
        super(context, list);
        this.activity = context;
        this.orderData = orderListBean;
        this.presenter = presenter;
    }

    //子布局。
    @Override
    public int setLayoutId(int type) {
        // Every order row uses this one layout whatever the type, so no view-type switching
        // happens here.
        return R.layout.item_activity_order_recycle_view;
    }

    /**
     * @param holder   持有者
     * @param position 获取ItemPosition
     * @param item     获取Item对象
     */
    @Override
    public void onBind(Holder holder, int position, final OrderListBeanV5.Order item) {
        RecyclerView subItemRv = holder.getView(R.id.rv);

        // 刪除功能的IMage
        View card_view_layout = holder.getView(R.id.card_view_layout);
        ImageView delete_icon = holder.getView(R.id.delete_icon);

        // The buy-again label and gray background are set on every bind, but whether the button
        // shows is only decided further down, together with the other action buttons.
        TextView orderBuyAgain = holder.getView(R.id.order_detail_buy_again);
        orderBuyAgain.setText(LanguageDaoUtils.getStrByFlag("BuyAgain"));
        orderBuyAgain.setBackground(BgUtils.getMeLoginBgV3(context, Color.GRAY));

        TextView commentBtn = holder.getView(R.id.order_detail_comment);
        // Only a value of exactly 1 shows the comment button; 0 or any other value hides it.
        if (item.enableComments == 1) {
            commentBtn.setVisibility(View.VISIBLE);
            commentBtn.setText(LanguageDaoUtils.getStrByFlag("Comment"));
            commentBtn.setBackground(BgUtils.getMeLoginBgV3(context, Color.GRAY));
        } else {
            commentBtn.setVisibility(View.GONE);
        }

        View bottomLayout = holder.getView(R.id.order_detail_bottom_layout);

        TextView cancel = holder.getView(R.id.order_detail_btn_cance);

        TextView okPayment = holder.getView(R.id.order_detail_btn_ok);

        TextView comfirmOrderTV = holder.getView(R.id.order_list_btn_transaction_complete);

        LinearLayout lin_item = holder.getView(R.id.lin_item);

        holder.setText(R.id.order_number, item.orderNo);
        holder.setText(R.id.pay_style, item.orderStatus);
        holder.setText(R.id.order_from, item.orderFrom);
        // The label comes from the language table with ": " appended, so it reads as a caption
        // before the product count and amount.
        holder.setText(R.id.total_tv, LanguageDaoUtils.getStrByFlag(activity, "total") + ":" + " ");
        holder.setText(R.id.total_product, item.productSum);
        //金額按小數點拆分顯示
        if (!TextUtils.isEmpty(item.orderMoney)) {
            // split takes a regular expression, so the dot must be escaped. "128.50" gives
            // ["128","50"], shown as "128." and "50" in two views. "128", or a value with several
            // dots, fails the length check and goes whole into the first view, clearing the
            // second.
            String[] priceTemp = item.orderMoney.split("\\.");
            if (priceTemp.length == 2) {
                holder.setText(R.id.total_money1, priceTemp[0] + ".");
                holder.setText(R.id.total_money2, priceTemp[1]);
            } else {
                holder.setText(R.id.total_money1, item.orderMoney);
                holder.setText(R.id.total_money2, "");
            }
        } else {
            // Both parts are cleared on an empty or null amount, so a recycled row does not keep
            // the previous order's total.
            holder.setText(R.id.total_money1, "");
            holder.setText(R.id.total_money2, "");
        }

        // The nested list is built only when the first sub-order has a non-null first product. A
        // new layout manager and adapter are created on every bind, replacing whatever the
        // recycled row held.
        if (item.subOrderList != null && item.subOrderList.size() > 0 &&
                item.subOrderList.get(0).productList != null && item.subOrderList.get(0).productList.size() > 0 &&
                item.subOrderList.get(0).productList.get(0) != null) {
            subItemRv.setVisibility(View.VISIBLE);
            subItemRv.setLayoutManager(new LinearLayoutManager(context));
            ArrayList<ProductInOrder> subOrderDataY =
                    ProductInOrderUtils.getInstance().formatSubOrder(item.subOrderList);
            SubOrderProductAdapter mSubOrderProductAdapter =
                    new SubOrderProductAdapter(context, subOrderDataY, SubOrderProductAdapter.ON_ORDER_LSIT);
            subItemRv.setAdapter(mSubOrderProductAdapter);
        } else {
            subItemRv.setVisibility(View.GONE);
        }

        //(7)可自助收貨(可收貨)
        if (item.canPay == 1 || item.cancelOrder == 1 || item.orderStatusCode == 7 || item.hasBuyAgain == 1) {
            bottomLayout.setVisibility(View.VISIBLE);

            if (item.canPay == 1) {
                okPayment.setVisibility(View.VISIBLE);
                okPayment.setBackground(BgUtils.getSelectBg(context));
                okPayment.setTextColor(AppInfoUtils.getButtonTextColor());
                okPayment.setText(LanguageDaoUtils.getStrByFlag(context, "payment"));
                okPayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A progress dialog is shown, then a new thread waits 3000 ms so the UI
                        // thread is not blocked. It switches back with runOnUiThread, because
                        // dismissing the dialog and opening payment must run on the UI thread.
                        DiaLogUtils.showProgress(activity,
                                LanguageDaoUtils.getStrByFlag(activity, "RedirectingPaymentInterface"));
                        new Thread() {
                            public void run() {
                                SystemClock.sleep(3000);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DiaLogUtils.dismissProgress();
                                        activity.toToPayment(item.orderMoney, item.orderId, item.orderNo, item.payNo);
                                    }
                                });
                            }

                        }.start();
                    }
                });
            } else {
                okPayment.setVisibility(View.GONE);
            }

            if (item.cancelOrder == 1) {
                cancel.setVisibility(View.VISIBLE);
                cancel.setBackground(BgUtils.getMeLoginBgV3(context, Color.GRAY));
                cancel.setText(LanguageDaoUtils.getStrByFlag(context, "cancelOrder"));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter is called only when the dialog reports isConfirm, so
                        // closing it with the cancel button leaves the order untouched.
                        AlertDialogUtils.showConfirmDialog(activity, LanguageDaoUtils.getStrByFlag(activity,
                                "ConfirmCancelOrder"), new AlertDialogUtils.ConfirmDialogListener() {
                            @Override
                            public void onClickButton(boolean isCancel, boolean isConfirm) {
                                if (isConfirm) {
                                    presenter.cancelOrder(activity, item.orderId);
                                }
                            }
                        });
                    }
                });
            } else {
                cancel.setVisibility(View.GONE);
            }

            // Confirm receipt appears only for status code 7; any other code hides it.
            if (item.orderStatusCode == 7) {//订单状态
                comfirmOrderTV.setVisibility(View.VISIBLE);
                comfirmOrderTV.setBackground(BgUtils.getMeLoginBgV3(context, Color.GRAY));
                comfirmOrderTV.setText(LanguageDaoUtils.getStrByFlag(context, "ConfirmReceipt"));
            } else {
                comfirmOrderTV.setVisibility(View.GONE);
            }

            //可用于状态7画面
            comfirmOrderTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.orderId) || TextUtils.isEmpty(item.orderNo)) {
                        return;
                    }
                    presenter.confirmOrder(activity, item.orderId, item.orderNo);
                }
            });

            if (item.hasBuyAgain == 1) {
                orderBuyAgain.setVisibility(View.VISIBLE);
            } else {
                orderBuyAgain.setVisibility(View.GONE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // A tap anywhere on the card opens the detail screen, keyed only by this order's id.
        card_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.toOrderDetail(item.orderId);
            }
        });

        // Delete follows the same confirm-then-call pattern as cancel, but the icon is wired on
        // every bind with no flag check.
        delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showConfirmDialog(activity, LanguageDaoUtils.getStrByFlag(activity,
                        "ConfirmDeleteOrder"), new AlertDialogUtils.ConfirmDialogListener() {
                    @Override
                    public void onClickButton(boolean isCancel, boolean isConfirm) {
                        if (isConfirm) {
                            presenter.deleteOrder(activity, item.orderId);
                        }
                    }
                });
            }
        });

        // The buy-again and comment listeners are set on every bind; they only take effect while
        // hasBuyAgain or enableComments has made their button visible.
        orderBuyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.orderBuyAgain(activity, item.orderId);
            }
        });

        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole order object is handed to the activity, not just its id.
                activity.toOrderComment(item);
            }
        });

    }

    private PopupWindow mPopWindow;
    private CustomPopWindow mListPopWindow;

    private void showPopListView(LinearLayout lin_item) {
        View view = LayoutInflater.from(context).inflate(R.layout.able_cancel_order_popwindow, null);
        handleListView(view);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(lin_item, Gravity.BOTTOM, 0, 20);
    }

    private void handleListView(View view) {
        TextView tv_cancel_order = view.findViewById(R.id.tv_cancel_order);
        tv_cancel_order.setText(LanguageDaoUtils.getStrByFlag(activity, "cancelOrder"));

        TextView tv_cancel_cause = view.findViewById(R.id.tv_cancel_cause);
        tv_cancel_cause.setText(LanguageDaoUtils.getStrByFlag(activity, "Giveaway"));

        TextView tv_replace_car = view.findViewById(R.id.tv_replace_car);
        tv_replace_car.setText(LanguageDaoUtils.getStrByFlag(activity, "Aftersubmission"));

        final Button bt_Submit_Order = view.findViewById(R.id.bt_Submit_Order);
        bt_Submit_Order.setText(LanguageDaoUtils.getStrByFlag(activity, "Submit"));

        CheckBox cb_car = view.findViewById(R.id.cb_car);

        RecyclerView cancel_recyclerView = view.findViewById(R.id.cancel_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cancel_recyclerView.setLayoutManager(linearLayoutManager);

        cb_car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bt_Submit_Order.setBackgroundColor(Color.parseColor("#EE0000"));
                } else {
                    bt_Submit_Order.setBackgroundColor(Color.parseColor("#999999"));
                }
                bt_Submit_Order.setClickable(isChecked);
            }
        });
    }

    private void showPopupWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.able_cancel_order_popwindow, null);

        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setContentView(contentView);
        TextView tv_cancel_cause = contentView.findViewById(R.id.tv_cancel_cause);
        tv_cancel_cause.setText(LanguageDaoUtils.getStrByFlag(activity, "PleaseSelectReason"));
        TextView tv_replace_car = contentView.findViewById(R.id.tv_replace_car);
        tv_replace_car.setText(LanguageDaoUtils.getStrByFlag(activity, "Aftersubmission"));

        View rootview = LayoutInflater.from(context).inflate(R.layout.item_activity_order_recycle_view, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }
}
