/*
 * Lets the user choose gifts from a promotion gift list, within a limit set by the gift's optional
 * quantity. initViews reads promotionId, productId, the Gift object and a fragment code from the
 * intent, and saves the starting checked states in oldList. Row taps arrive at
 * onItemProductOnclick, which updates isChecked on giftProductList and the counter. Confirm is
 * accepted only when the checked count equals the optional quantity or the whole list. On confirm,
 * a ShopCartSelectedProductEvent that carries productId is posted if the states changed, and the
 * screen then closes.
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
import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.eventbus.ShopCartSelectedProductEvent;
import com.elreto.base.model.ShopCartPromotions;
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

public abstract class ABLESelectGiftsActivity extends ABLENormalActivity implements View.OnClickListener, RedemptionItemProductAdapter.RedemptionItemProductOnClickListener {

    private TextView tip_tv;
    private ListView lv;
    private TextView select_tv;
    private Button btn_next;

    private CommonAdapter commonAdapter;
    /**
     * Its giftProductList is shared with the adapter, so the handlers and the list view see the
     * same checked flags.
     */
    private ShopCartPromotions.Gift gifts;
    private int promotionId;
    private String productId;
    private long code;

    public List<Boolean> oldList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_select_gifts);
        initViews();
    }

    private void initViews() {
        tip_tv = findViewById(R.id.tip_tv);
        lv = findViewById(R.id.lv);
        select_tv = (TextView) findViewById(R.id.select_tv);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        // Falls back to -1 when the extra is absent.
        promotionId = getIntent().getIntExtra("promotionId", -1);
        productId = getIntent().getStringExtra("productId");
        gifts = (ShopCartPromotions.Gift) getIntent()
                .getSerializableExtra("gifts");
        code = getIntent().getLongExtra("THIS_FRAGMENT_CODE", 0L);

        // Must run before the user can tap, so it records the states as delivered for the later
        // change check.
        oldList = new CommonUtils().getOldList(gifts.giftProductList);
        TitlebarFrameLayout centerTextView = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        setNavigationBar(centerTextView, LanguageDaoUtils.getStrByFlag(this,"ReplacementGift"));

        setLang();
        initAdapter();
    }

    private void setLang() {
        // "{X}" in the localized text is replaced by the optional quantity; with a quantity of 2,
        // the number 2 appears where {X} was.
        tip_tv.setText(LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Gift") + "：" + LanguageDaoUtils.getStrByFlag("SelectFollowingItems").replace("{X}", gifts.getOptionalQuantity() + ""));
        btn_next.setText(LanguageDaoUtils.getStrByFlag(this,"confirm"));
        btn_next.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        btn_next.setTextColor(AppInfoUtils.getButtonTextColor());

        setSelectTv();
    }

    /**
     * Counter in the form "(checked/optional quantity)", recomputed from the list each time.
     */
    private void setSelectTv() {
        select_tv.setText(LanguageDaoUtils.getStrByFlag(this,"SelectedGift") + "(" + getCheckedSize() + "/" + gifts.getOptionalQuantity() + ")");
    }

    @Override
    public void onItemProductOnclick(SmoothCheckBox checkBox, boolean isChecked, int position) {

        if (isChecked) {
            // The count excludes the tapped entry, so with a quantity of 1, the first check is
            // accepted and a second is refused with a dialog.
            if (getCheckedSize() < gifts.getOptionalQuantity()) {
                checkBox.setCheckedNoListener(true, true);
                gifts.giftProductList.get(position).isChecked = true;
            } else {
                AlertDialogUtils.showConfirmDialog(ABLESelectGiftsActivity.this, LanguageDaoUtils.getStrByFlag("SelectFollowingItems").
                                replace("{X}", gifts.getOptionalQuantity() + ""),
                        new AlertDialogUtils.ConfirmDialogListener() {
                            @Override
                            public void onClickButton(boolean confirm, boolean select) {
                            }
                        });
            }
        } else {
            // Unchecking is always accepted and frees a slot for another gift.
            checkBox.setCheckedNoListener(false);
            gifts.giftProductList.get(position).isChecked = false;
        }
        setSelectTv();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // The second test covers lists shorter than the quantity: with a quantity of 3 and
            // only 2 gifts, checking both passes, because 2 equals the list size.
            if (getCheckedSize() == gifts.getOptionalQuantity() || getCheckedSize() == gifts.giftProductList.size()) {
                if (new CommonUtils().isChangeList(oldList, gifts.giftProductList)) {
                    // Unlike the other selection screens, this event also carries productId.
                    EventBus.getDefault().post(new ShopCartSelectedProductEvent(code, promotionId, productId, gifts.giftProductList));
                }
                finish();
            }else{
                // With a null listener, the dialog only informs the user and the screen stays open
                // for further edits.
                AlertDialogUtils.showConfirmDialog(ABLESelectGiftsActivity.this, LanguageDaoUtils.getStrByFlag("SelectFollowingItems").
                                replace("{X}", gifts.getOptionalQuantity() + ""),
                        null);
            }
        }
    }

    private void initAdapter() {
        commonAdapter = new RedemptionItemProductAdapter(ABLESelectGiftsActivity.this,
                gifts.giftProductList, this);
        lv.setAdapter((ListAdapter) commonAdapter);
    }

    /**
     * Counts checked entries in giftProductList; an empty list gives 0.
     */
    private int getCheckedSize() {
        int size = 0;
        for (int i = 0; i < gifts.giftProductList.size(); i++) {
            if (gifts.giftProductList.get(i).isChecked) size++;
        }
        return size;
    }
}
