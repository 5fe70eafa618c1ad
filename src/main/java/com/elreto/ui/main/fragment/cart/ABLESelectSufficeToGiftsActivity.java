/*
 * Lets the user choose gifts for a spend-threshold promotion from a SufficeToGiftModel, up to its
 * optionalQuantity field. initViews reads promotionId, the model and a fragment code from the
 * intent, and saves the starting checked states in oldList before building the views. Row taps
 * reach onItemProductOnclick, which updates isChecked on giftProductList and refreshes the
 * counter. Confirm requires exactly optionalQuantity checks or the whole list checked. It posts a
 * ShopCartSelectedProductEvent without a product id when the states changed, then closes the
 * screen.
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
import com.elreto.base.model.SufficeToGiftModel;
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

public abstract class ABLESelectSufficeToGiftsActivity extends ABLENormalActivity implements View.OnClickListener, RedemptionItemProductAdapter.RedemptionItemProductOnClickListener {
    private TextView tip_tv;
    private ListView lv;
    private TextView select_tv;
    private Button btn_next;

    private CommonAdapter commonAdapter;
    /**
     * The model's giftProductList is the list the adapter draws, and every handler edits it in
     * place.
     */
    private SufficeToGiftModel gifts;
    private int promotionId;
    private long code;

    public List<Boolean> oldList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_select_suffice_to_gifts);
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
        gifts = (SufficeToGiftModel) getIntent()
                .getSerializableExtra("gifts");
        code = getIntent().getLongExtra("THIS_FRAGMENT_CODE", 0L);

        // Snapshot of the delivered states, compared with the list on confirm to decide whether to
        // post.
        oldList = new CommonUtils().getOldList(gifts.giftProductList);

        TitlebarFrameLayout centerTextView = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        setNavigationBar(centerTextView, LanguageDaoUtils.getStrByFlag(this,"ReplacementGift"));

        setLang();
        initAdapter();
    }

    private void setLang() {
        // optionalQuantity is read directly as a field and replaces "{X}" in the localized prompt.
        tip_tv.setText(LanguageDaoUtils.getStrByFlag(this,"Gift") + "：" + LanguageDaoUtils.getStrByFlag("SelectFollowingItems").replace("{X}", gifts.optionalQuantity + ""));
        btn_next.setText(LanguageDaoUtils.getStrByFlag(this,"confirm"));
        btn_next.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        btn_next.setTextColor(AppInfoUtils.getButtonTextColor());

        setSelectTv();
    }

    private void setSelectTv() {
        // Counter in the form "(checked/optionalQuantity)"; for example, 1 checked with a quantity
        // of 2 shows "(1/2)".
        select_tv.setText(LanguageDaoUtils.getStrByFlag(this,"SelectedGift") + "(" + getCheckedSize() + "/" + gifts.optionalQuantity + ")");
    }

    @Override
    public void onItemProductOnclick(SmoothCheckBox checkBox, boolean isChecked, int position) {

        if (isChecked) {
            // The tapped entry is not yet counted, so reaching optionalQuantity already checked
            // refuses any further check.
            if (getCheckedSize() < gifts.optionalQuantity) {
                checkBox.setCheckedNoListener(true, true);
                gifts.giftProductList.get(position).isChecked = true;
            } else {
                AlertDialogUtils.showConfirmDialog(ABLESelectSufficeToGiftsActivity.this, LanguageDaoUtils.getStrByFlag("SelectFollowingItems").
                                replace("{X}", gifts.optionalQuantity + ""),
                        new AlertDialogUtils.ConfirmDialogListener() {
                            @Override
                            public void onClickButton(boolean confirm, boolean select) {
                            }
                        });
            }
        } else {
            // Unchecking is always accepted.
            checkBox.setCheckedNoListener(false);
            gifts.giftProductList.get(position).isChecked = false;
        }
        // Refreshed even when a check was refused, keeping the counter in step with the model.
        setSelectTv();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // Either the exact quantity or, when the list holds fewer gifts than the quantity,
            // every gift checked lets the user confirm.
            if (getCheckedSize() == gifts.optionalQuantity || getCheckedSize() == gifts.giftProductList.size()) {
                if (new CommonUtils().isChangeList(oldList, gifts.giftProductList)) {
                    EventBus.getDefault().post(new ShopCartSelectedProductEvent(code, promotionId, gifts.giftProductList));
                }
                finish();
            }else{
                // A null listener means the dialog only informs the user and the screen stays
                // open.
                AlertDialogUtils.showConfirmDialog(ABLESelectSufficeToGiftsActivity.this, LanguageDaoUtils.getStrByFlag("SelectFollowingItems").
                                replace("{X}", gifts.optionalQuantity + ""),
                        null);
            }
        }
    }

    private void initAdapter() {
        commonAdapter = new RedemptionItemProductAdapter(ABLESelectSufficeToGiftsActivity.this,
                gifts.giftProductList, this);
        lv.setAdapter((ListAdapter) commonAdapter);
    }

    /**
     * Linear recount over giftProductList; an empty list gives 0.
     */
    private int getCheckedSize() {
        int size = 0;
        for (int i = 0; i < gifts.giftProductList.size(); i++) {
            if (gifts.giftProductList.get(i).isChecked) size++;
        }
        return size;
    }
}
