/*
 * Lets the user choose which products to redeem for one promotion. The promotion comes from the
 * intent, and the isChecked flags in its exchangeProductList are the selection, changed both by
 * the adapter's item callback and by the checkbox listener. Mode "all" means all or none, while
 * "optional" caps the count at getOptionalQuantity; pricing "fixed" or "each" picks the tip text.
 * On confirm, an event carrying the fragment code, promotion id and list is posted only if the
 * flags differ from a snapshot taken at start, and then the screen closes.
 */
package com.elreto.ui.main.fragment.cart;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elreto.base.adapter.RedemptionItemProductAdapter;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ShopCartSelectedProductEvent;
import com.elreto.base.model.ShopCartPromotionsItem;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.CommonUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.dialog.AlertDialogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.check.SmoothCheckBox;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLERedemptionActivity extends ABLENormalActivity implements SmoothCheckBox.OnCheckedChangeListener, View.OnClickListener, RedemptionItemProductAdapter.RedemptionItemProductOnClickListener {
    private TextView tip_tv;
    private TextView select_tv;
    private ListView lv;
    private CommonAdapter commonAdapter;
    private ShopCartPromotionsItem item;
    /**
     * Fragment code from the intent (0 if absent), passed back in the posted event.
     */
    private long code;
    /**
     * Snapshot of the starting flags; isChangeList compares it with the live list on confirm.
     */
    public List<Boolean> oldList;//記錄原始數據
    private Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_redemption);
        initViews();
    }

    private void initViews() {
        tip_tv = findViewById(R.id.tip_tv);
        lv = findViewById(R.id.lv);
        select_tv = findViewById(R.id.select_tv);

        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        // The extra is required, since item.exchange is read unguarded on the following lines.
        item = (ShopCartPromotionsItem) getIntent().getSerializableExtra("ShopCartPromotionsItem");
        code = getIntent().getLongExtra("THIS_FRAGMENT_CODE", 0);


        // Taken before the list is shown, so it reflects the flags as received.
        oldList = new CommonUtils().getOldList(item.exchange.exchangeProductList);
        ABLELogUtils.d("m_tag_Redemption", "接收到換購數據:" + GsonUtil.obj2Json(item));
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(this, "Single"));
        setLang();
        initAdapter();
    }

    private void setLang() {
        // Mode and pricing are compared lower-cased, so "ALL" or "Fixed" match; any other value
        // leaves tip_tv unchanged. With mode "optional", pricing "each" and a cap of 2, only the
        // redeemable-count text for 2 is shown.
        switch (item.exchange.mode.toLowerCase()) {
            case "all":
                switch (item.exchange.pricing.toLowerCase()) {
                    case "fixed":
                        tip_tv.setText(LanguageDaoUtils.getStrByFlag("TotalPrice") + item.exchange.getExchangeAmountsStr() + "：" + LanguageDaoUtils.getStrByFlag("RedeemAllProducts"));
                        break;
                    case "each":
                        tip_tv.setText(LanguageDaoUtils.getStrByFlag("RedeemAllProducts"));
                        break;
                }
                break;
            case "optional":
                switch (item.exchange.pricing.toLowerCase()) {
                    case "fixed":
                        tip_tv.setText(LanguageDaoUtils.getStrByFlag("TotalPrice") + item.exchange.getExchangeAmountsStr() + "：" + new CommonUtils().getItemCanBeRedeemedString(item.exchange.getOptionalQuantity()));
                        break;
                    case "each":
                        tip_tv.setText(new CommonUtils().getItemCanBeRedeemedString(item.exchange.getOptionalQuantity()));
                        break;
                }
                break;
        }
        btn_next.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));
        btn_next.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        btn_next.setTextColor(AppInfoUtils.getButtonTextColor());
        setSelectTv();
    }

    private void setSelectTv() {
        // The counter shows checked over all products in "all", and checked over the cap in
        // "optional", e.g. 2 checked with a cap of 3 gives "(2/3)".
        switch (item.exchange.mode.toLowerCase()) {
            case "all":
                select_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Redeemed") + "(" + getCheckedSize() + "/" + item.exchange.exchangeProductList.size() + ")");
                break;
            case "optional":
                select_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Redeemed") + "(" + getCheckedSize() + "/" + item.exchange.getOptionalQuantity() + ")");
                break;
        }
    }

    @Override
    public void onItemProductOnclick(SmoothCheckBox checkBox, boolean isChecked, int mPosition) {
        // In "all", every product takes the tapped state, so checking one checks all;
        // notifyDataSetChanged redraws the other rows.
        switch (item.exchange.mode.toLowerCase()) {
            case "all":
                for (int i = 0; i < item.exchange.exchangeProductList.size(); i++) {
                    item.exchange.exchangeProductList.get(i).isChecked = isChecked;
                }
                commonAdapter.notifyDataSetChanged();
                break;
            case "optional":
                if (isChecked) {
                    // Checks only while under the cap: with a cap of 2 and 2 already checked, a
                    // third tap shows the dialog and leaves that flag false.
                    if (getCheckedSize() < item.exchange.getOptionalQuantity()) {
                        checkBox.setCheckedNoListener(true, true);
                        item.exchange.exchangeProductList.get(mPosition).isChecked = true;
                    } else {
                        AlertDialogUtils.showConfirmDialog(this, new CommonUtils().getItemCanBeRedeemedString(item.exchange.getOptionalQuantity()), new AlertDialogUtils.ConfirmDialogListener() {
                            @Override
                            public void onClickButton(boolean isConfirm, boolean isSelect) {
                            }
                        });
                    }
                } else {
                    // Unchecking is always allowed.
                    checkBox.setCheckedNoListener(false);
                    item.exchange.exchangeProductList.get(mPosition).isChecked = false;
                }
                break;
        }
        setSelectTv();
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        if (isChecked) {
            if (TextUtils.equals(item.exchange.mode.toLowerCase(), "optional")) {
                // At the cap the flag is not set; the dialog's button redraws the list so the rows
                // show the flags again.
                if (getCheckedSize() < item.exchange.getOptionalQuantity()) {
                    // Expects the checkbox tag to hold the row index as an Integer.
                    int mPosition = (int) checkBox.getTag();
                    item.exchange.exchangeProductList.get(mPosition).isChecked = true;
                } else {
                    AlertDialogUtils.showConfirmDialog(this, new CommonUtils().getItemCanBeRedeemedString(item.exchange.getOptionalQuantity()), new AlertDialogUtils.ConfirmDialogListener() {
                        @Override
                        public void onClickButton(boolean isConfirm, boolean isSelect) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else if (TextUtils.equals(item.exchange.mode.toLowerCase(), "all")) {
                // In "all", this path sets only this row, unlike onItemProductOnclick.
                int mPosition = (int) checkBox.getTag();
                item.exchange.exchangeProductList.get(mPosition).isChecked = true;
            }
        } else {
            // Unchecking is recorded in every mode.
            int mPosition = (int) checkBox.getTag();
            item.exchange.exchangeProductList.get(mPosition).isChecked = false;
        }
        setSelectTv();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // In "optional" any selection up to the cap is accepted; the screen closes whether or
            // not an event is posted.
            if (TextUtils.equals(item.exchange.mode.toLowerCase(), "optional")) {
                if (new CommonUtils().isChangeList(oldList, item.exchange.exchangeProductList)) {
                    EventBus.getDefault().post(new ShopCartSelectedProductEvent(code, item.promotionId, item.exchange.exchangeProductList));
                }
                this.finish();
            } else if (TextUtils.equals(item.exchange.mode.toLowerCase(), "all")) {
                // In "all" only none or every product is accepted, e.g. 2 of 3 checked shows the
                // dialog and keeps the screen open.
                if (getCheckedSize() == 0 || getCheckedSize() == item.exchange.exchangeProductList.size()) {
                    if (new CommonUtils().isChangeList(oldList, item.exchange.exchangeProductList)) {
                        EventBus.getDefault().post(new ShopCartSelectedProductEvent(code, item.promotionId, item.exchange.exchangeProductList));
                    }
                    this.finish();
                } else {
                    AlertDialogUtils.showConfirmDialog(this, LanguageDaoUtils.getStrByFlag("RedeemAllProducts"), new AlertDialogUtils.ConfirmDialogListener() {
                        @Override
                        public void onClickButton(boolean isConfirm, boolean isSelect) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    /**
     * Counts true flags; an empty list gives 0.
     */
    private int getCheckedSize() {
        int checkedSize = 0;
        for (int i = 0; i < item.exchange.exchangeProductList.size(); i++) {
            if (item.exchange.exchangeProductList.get(i).isChecked) {
                checkedSize++;
            }
        }
        return checkedSize;
    }

    private void initAdapter() {
        // Passing this activity as the listener routes taps on rows to onItemProductOnclick.
        commonAdapter = new RedemptionItemProductAdapter(this, item.exchange.exchangeProductList, this);
        lv.setAdapter(commonAdapter);
    }
}
