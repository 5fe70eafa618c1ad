/*
 * Lets the user pick which exchange products of a cart promotion item to redeem, then reports the
 * choice back over EventBus. initViews reads the item and a fragment code from the launching
 * intent and saves the starting checked states in oldList. It then fills the tip, the counter and
 * the list. The adapter routes each checkbox tap to onItemProductOnclick, which changes isChecked
 * on the item's own exchangeProductList and refreshes the counter. The confirm button posts a
 * ShopCartSelectedProductEvent only when CommonUtils.isChangeList reports a difference from
 * oldList, then closes the screen. An "optional" givingType caps the checks at the optional
 * quantity, while "all" moves every product together.
 */
package com.elreto.ui.main.fragment.cart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elreto.base.adapter.RedemptionItemProductAdapter;
import com.elreto.base.eventbus.ShopCartSelectedProductEvent;
import com.elreto.base.model.ShopCartPromotionsItem;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.CommonUtils;
import com.elreto.base.util.dialog.AlertDialogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.check.SmoothCheckBox;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLERedemptionSufficeToExchangeActivity extends ABLENormalActivity implements View.OnClickListener, RedemptionItemProductAdapter.RedemptionItemProductOnClickListener {
    private TextView tip_tv;
    private ListView lv;
    private TextView select_tv;
    private Button btn_next;

    private CommonAdapter commonAdapter;
    /**
     * The promotion item; its exchangeProductList is the one list the adapter draws and the
     * handlers change, so checked state lives in the list entries themselves.
     */
    private ShopCartPromotionsItem item;
    /**
     * Fragment code from the intent (0 when absent), passed unchanged into the posted event.
     */
    private long code;

    /**
     * Checked states as delivered, before any tap; compared with the list at confirm time to
     * decide whether to post.
     */
    public List<Boolean> oldList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_redemption_suffice_to_exchange);
        initViews();
    }

    private void initViews() {
        tip_tv = findViewById(R.id.tip_tv);
        lv = findViewById(R.id.lv);
        select_tv = findViewById(R.id.select_tv);
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        // The intent must carry this extra, because the next lines use item without a null check.
        item = (ShopCartPromotionsItem) getIntent()
                .getSerializableExtra("ShopCartPromotionsItem");
        code = getIntent().getLongExtra("THIS_FRAGMENT_CODE", 0L);

        // Taken before the adapter exists, so it holds the states exactly as they came in the
        // intent.
        oldList = new CommonUtils().getOldList(item.exchangeProductList);

        TitlebarFrameLayout centerTextView = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        setNavigationBar(centerTextView, LanguageDaoUtils.getStrByFlag(this,"Single"));

        // setLang ends in setSelectTv, which counts checks straight from the list, so the counter
        // can be drawn before the adapter is attached.
        setLang();
        initAdapter();
    }

    private void setLang() {
        // givingType and pricing are matched case-insensitively, so "Optional" and "optional"
        // behave alike; a value outside the listed cases leaves tip_tv as the layout set it.
        switch (item.givingType.toLowerCase()) {
            case "optional":
                switch (item.pricing.toLowerCase()) {
                    case "each":
                        // "each" shows only how many items can be redeemed, while "fixed" puts the
                        // total price label and amount before the same text.
                        tip_tv.setText(new CommonUtils().getItemCanBeRedeemedString(item.getOptionalQuantity()));
                        break;
                    case "fixed":
                        tip_tv.setText(LanguageDaoUtils.getStrByFlag("TotalPrice") +
                                item.getSufficeToExchangeAmountsStr() + "：" + new CommonUtils().getItemCanBeRedeemedString(item.getOptionalQuantity()));
                        break;
                }
                break;
            case "all":
                switch (item.pricing.toLowerCase()) {
                    case "each":
                        tip_tv.setText(LanguageDaoUtils.getStrByFlag("RedeemAllProducts"));
                        break;
                    case "fixed":
                        tip_tv.setText(LanguageDaoUtils.getStrByFlag("TotalPrice") +
                                item.getSufficeToExchangeAmountsStr() + "：" + LanguageDaoUtils.getStrByFlag("RedeemAllProducts"));
                        break;
                }
                break;
        }

        btn_next.setText(LanguageDaoUtils.getStrByFlag(this,"confirm"));
        btn_next.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        btn_next.setTextColor(AppInfoUtils.getButtonTextColor());

        setSelectTv();
    }

    /**
     * Shows "Redeemed(checked/limit)", where the limit is the optional quantity for "optional" and
     * the list size for "all"; for example, 2 of 5 products checked with an optional quantity of 3
     * gives "(2/3)".
     */
    private void setSelectTv() {
        switch (item.givingType.toLowerCase()) {
            case "optional":
                select_tv.setText(LanguageDaoUtils.getStrByFlag(this,"Redeemed") + "(" + getCheckedSize() + "/" + item.getOptionalQuantity() + ")");
                break;
            case "all":
                select_tv.setText(LanguageDaoUtils.getStrByFlag(this,"Redeemed") + "(" + getCheckedSize() + "/" + item.exchangeProductList.size() + ")");
                break;
        }
    }

    @Override
    public void onItemProductOnclick(SmoothCheckBox checkBox, boolean isChecked, int position) {
        switch (item.givingType.toLowerCase()) {
            case "optional":
                if (isChecked) {
                    // The count is taken before this entry is marked, so with a quantity of 2, a
                    // tap is accepted while 0 or 1 entries are checked and refused at 2.
                    if (getCheckedSize() < item.getOptionalQuantity()) {
                        checkBox.setCheckedNoListener(true, true);
                        item.exchangeProductList.get(position).isChecked = true;
                    } else {
                        // The listener is empty, so the dialog only informs the user and the entry
                        // stays unchecked in the model.
                        AlertDialogUtils.showConfirmDialog(ABLERedemptionSufficeToExchangeActivity.this, new CommonUtils().getItemCanBeRedeemedString(item.getOptionalQuantity()),
                                new AlertDialogUtils.ConfirmDialogListener() {
                                    @Override
                                    public void onClickButton(boolean confirm, boolean select) {

                                    }
                                });
                    }
                } else {
                    // Unchecking is always allowed, whatever the count.
                    checkBox.setCheckedNoListener(false);
                    item.exchangeProductList.get(position).isChecked = false;
                }
                break;
            case "all":
                // In "all" mode any tap sets every entry to the tapped state; the other rows'
                // checkboxes were not touched directly, so the whole list must be redrawn.
                for (int j = 0; j < item.exchangeProductList.size(); j++) {
                    item.exchangeProductList.get(j).isChecked = isChecked;
                }
                commonAdapter.notifyDataSetChanged();
                break;
        }
        // Runs after every tap, including a refused one, so the counter always matches the model.
        setSelectTv();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            switch (item.givingType.toLowerCase()) {
                case "optional":
                    // No minimum is enforced here, so zero up to the optional quantity is
                    // accepted.
                    if (new CommonUtils().isChangeList(oldList, item.exchangeProductList)) {
                        EventBus.getDefault().post(new ShopCartSelectedProductEvent(code, item.promotionId, item.exchangeProductList));
                    }
                    finish();
                    break;
                case "all":
                    // Only none or every product checked is accepted; a mixed state shows a dialog
                    // and keeps the screen open.
                    if (getCheckedSize() == 0 || getCheckedSize() == item.exchangeProductList.size()) {
                        if (new CommonUtils().isChangeList(oldList, item.exchangeProductList)) {
                            EventBus.getDefault().post(new ShopCartSelectedProductEvent(code, item.promotionId, item.exchangeProductList));
                        }
                        finish();
                    }else{
                        AlertDialogUtils.showConfirmDialog(ABLERedemptionSufficeToExchangeActivity.this, LanguageDaoUtils.getStrByFlag("RedeemAllProducts"),
                                new AlertDialogUtils.ConfirmDialogListener() {
                                    @Override
                                    public void onClickButton(boolean confirm, boolean select) {
                                        // Redraws the rows once the dialog is answered.
                                        commonAdapter.notifyDataSetChanged();
                                    }
                                });
                    }
                    break;
            }
        }
    }

    private void initAdapter() {
        // Passing this as the listener is what routes row taps to onItemProductOnclick.
        commonAdapter = new RedemptionItemProductAdapter(ABLERedemptionSufficeToExchangeActivity.this, item.exchangeProductList, this);
        lv.setAdapter((ListAdapter) commonAdapter);
    }

    /**
     * Recounted on each call instead of being cached, so it always reflects the current isChecked
     * values; for an empty list it returns 0.
     */
    private int getCheckedSize() {
        int size = 0;
        for (int i = 0; i < item.exchangeProductList.size(); i++) {
            if (item.exchangeProductList.get(i).isChecked) size++;
        }
        return size;
    }
}
