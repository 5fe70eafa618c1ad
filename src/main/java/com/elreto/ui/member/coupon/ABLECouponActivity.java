/*
 * Abstract coupon picker for the order confirmation flow. It opens with a coupon list, order price
 * and current barcode from the intent, marks the entry whose barcode matches, and lets the member
 * toggle a choice or search by a typed code. A search first checks the code through
 * CouponPresenter with the price. On status 100 it reloads the list for that code, and the
 * callbacks rebuild the adapter and remember the code in shared preferences. Row taps arrive as
 * UseCouponOnClickEvent over EventBus. The use button posts a CouponSelectEvent with the chosen
 * coupon, or empty strings for none, before closing.
 */
package com.elreto.ui.member.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elreto.base.adapter.listview.UseCouponListAdapterV2;
import com.elreto.base.eventbus.CouponSelectEvent;
import com.elreto.base.eventbus.UseCouponOnClickEvent;
import com.elreto.base.model.CheckPreferentialBean;
import com.elreto.base.model.member.ComfirmOrderBeanV2;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.mvp.coupon.CouponPresenter;
import com.elreto.ui.member.mvp.coupon.CouponView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单确认页优惠券
 */
public abstract class ABLECouponActivity extends ABLENavigationActivity implements View.OnClickListener, CouponView {

    private static final String TAG = "tag_确认订单-我的优惠券_ABLECouponActivity";
    RecyclerView couponRv;
    private Button now_use;
    /**
     * The list behind the adapter. onClick reads the chosen coupon from it by the adapter's check
     * position, so it must stay in step with the adapter's data.
     */
    private ArrayList<ComfirmOrderBeanV2.ConfirmOrderCoupon> couponList;
    private CouponPresenter presenter;
    private EditText item_coupon_et;
    private String price;//订单价格，优惠券查询用
    private String barcode;
    private UseCouponListAdapterV2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_coupon);

        // A missing extra becomes an empty list, so initAdapter can loop over it without a null
        // check.
        couponList = (ArrayList<ComfirmOrderBeanV2.ConfirmOrderCoupon>) getIntent().getSerializableExtra("couponList");
        if (couponList == null) {
            couponList = new ArrayList<>();
        }
        price = getIntent().getStringExtra("price");
        barcode = getIntent().getStringExtra("barcode");

        // initViews, through initAdapter, reads couponList and barcode, so both must be set above
        // before this call.
        initViews();

        presenter = new CouponPresenter(this);

        // Paired with unregister in onDestroy. Without it, row taps sent as UseCouponOnClickEvent
        // would never reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        couponRv = (RecyclerView) findViewById(R.id.coupon_rv);
        now_use = (Button) findViewById(R.id.now_use);
        now_use.setOnClickListener(this);
        item_coupon_et = (EditText) this.findViewById(R.id.item_coupon_et);
        item_coupon_et.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterCouponNumber"));
        TextView sure_tv = (TextView) findViewById(R.id.input_coupon_sure);
        sure_tv.setBackground(BgUtils.getSelectBg(this));
        sure_tv.setTextColor(AppInfoUtils.getButtonTextColor());
        sure_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Search"));
        sure_tv.setOnClickListener(this);
        couponRv.setLayoutManager(new LinearLayoutManager(this));
        now_use.setBackground(BgUtils.getSelectBg(this));
        now_use.setTextColor(AppInfoUtils.getButtonTextColor());
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "coupon"));
        initAdapter();
        // A code stored by an earlier successful search is put back into the input box.
        String discountCode = ABLESharedPreferencesUtils.getcoupondata(this);
        if (!TextUtils.isEmpty(discountCode)) {
            item_coupon_et.setText(discountCode);
        }
    }

    @Override
    public void onCheckPreferentialSuccessListener(boolean isSuccess, CheckPreferentialBean checkPreferentialBean) {
        if (isSuccess) {
            // Status 100 means the typed code passed, so the list is fetched again for that code.
            // Other statuses set adapter to null, and the use button then returns early until a
            // new list arrives.
            if (checkPreferentialBean.status == 100) {
                presenter.onShoppingConfirmCoupon(this, item_coupon_et.getText().toString().trim());
            } else {
                adapter=null;
            }
        } else {
            // A failed check clears the input and shows the server message if there is one.
            item_coupon_et.setText("");
            if (!TextUtils.isEmpty(checkPreferentialBean.msg)) {
                ABLEToastUtils.showToast(this, checkPreferentialBean.msg);
            }
        }
    }

    @Override
    public void onShoppingConfirmCouponSuccessListener(ComfirmOrderBeanV2 confirmOrderBean) {
        if (confirmOrderBean != null && confirmOrderBean.data != null) {
            // couponList is replaced before the size check, even when the reply's list is null or
            // empty.
            couponList = confirmOrderBean.data.couponList;
            if (confirmOrderBean.data != null && confirmOrderBean.data.couponList != null && confirmOrderBean.data.couponList.size() > 0) {
                adapter = null;
                // index is the position of the coupon whose barcode equals the one passed in, or
                // -1 when none matches.
                int index = -1;
                for (int i = 0; i < confirmOrderBean.data.couponList.size(); i++) {
                    if (TextUtils.equals(confirmOrderBean.data.couponList.get(i).barcode, barcode)) {
                        index = i;
                        break;
                    }
                }
                if (adapter == null) {
                    adapter = new UseCouponListAdapterV2(this, confirmOrderBean.data.couponList, index);
                    couponRv.setAdapter(adapter);
                    // Only a search that yields a non-empty list stores the typed code for next
                    // time.
                    ABLESharedPreferencesUtils.setcoupondata(this, item_coupon_et.getText().toString().trim());
                } else {
                    adapter.addDatas(couponList);
                }
            }
        }
    }

    @Override
    public void onComfirmOrderErrorListener() {
        // An error clears the stored code, so it is not restored into the box next time.
        ABLESharedPreferencesUtils.setcoupondata(this, "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.now_use) {
            //现在使用
            if (adapter == null) {
                return;
            }
            int checkPosition = adapter.getCheckPosition();
            // A negative check position means no coupon was chosen, so empty barcode, version and
            // id are posted before closing.
            if (checkPosition < 0) {
                EventBus.getDefault().post(new CouponSelectEvent("", "", ""));
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
            } else {
                // If the position is past the end of the current list, nothing is posted and the
                // screen stays open.
                if (couponList != null && couponList.size() > checkPosition) {
                    EventBus.getDefault().post(new CouponSelectEvent(couponList.get(checkPosition).barcode, couponList.get(checkPosition).version, couponList.get(checkPosition).id));
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
                }
            }
        } else if (v.getId() == R.id.input_coupon_sure) {
            ABLEStaticUtils.closeSoftInput(this);
            //输入优惠券，查询
            String coupon_barcode = item_coupon_et.getText().toString();
            // A typed code is checked against the order price first. An empty box skips the check
            // and reloads the list with no code.
            if (!TextUtils.isEmpty(coupon_barcode)) {
                presenter.onCheckPreferential(this, coupon_barcode, price);
            } else {
                presenter.onShoppingConfirmCoupon(this, "");
            }
        }
    }

    private void initAdapter() {
        int index = -1;
        for (int i = 0; i < couponList.size(); i++) {
            if (TextUtils.equals(barcode, couponList.get(i).barcode)) {
                index = i;
                break;
            }
        }
        if (adapter == null) {
            adapter = new UseCouponListAdapterV2(this, couponList, index);
            couponRv.setAdapter(adapter);
        } else {
            adapter.addDatas(couponList);
        }
        // The button reads "use" when the incoming barcode is in the list. Otherwise it shows the
        // no-coupon text and the stored code is cleared.
        if (index >= 0) {
            now_use.setText(LanguageDaoUtils.getStrByFlag(this, "use"));
        } else {
            now_use.setText(LanguageDaoUtils.getStrByFlag(this, "DoNotUseCoupons"));
            ABLESharedPreferencesUtils.setcoupondata(this, "");
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false)
    public void onEvent(UseCouponOnClickEvent event) {
        // Positions at or past the list end are ignored.
        if (couponList == null || couponList.size() <= event.pos) {
            return;
        }
        if (adapter != null) {
            // Tapping a new row selects it. Tapping the selected row again sets the check to -1,
            // switches the button to the no-coupon text and clears the stored code.
            if (adapter.getCheckPosition() != event.pos) {
                adapter.setCheck(event.pos);
                now_use.setText(LanguageDaoUtils.getStrByFlag(this, "use"));
            } else {
                adapter.setCheck(-1);
                now_use.setText(LanguageDaoUtils.getStrByFlag(this, "DoNotUseCoupons"));
                ABLESharedPreferencesUtils.setcoupondata(this, "");
            }
        }
    }

}
