/*
 * Screen for creating or editing a shipping address, with one layout for both modes. onCreate
 * reads an int flag from the intent and gives it to the presenter; the two onJudgment callbacks of
 * AddressManageView then set the title bar and its save action, and in edit mode fill the form
 * from the "addressItem" extra. The region picker (BottomDialog) and the edit-mode prefill both
 * write the same four area IDs and four presence flags. Save sends these fields to the presenter,
 * together with the name, salutation index, phone code, phone, detail and default choice. The
 * class is abstract and extends ABLENormalActivity.
 */
package com.elreto.ui.member.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.model.member.AreaListBean;
import com.elreto.base.model.member.City;
import com.elreto.base.model.member.County;
import com.elreto.base.model.member.Province;
import com.elreto.base.model.member.Street;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.AppUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.buy.ziqu.BottomDialog;
import com.elreto.ui.buy.ziqu.OnAddressSelectedListener;
import com.elreto.ui.member.R;
import com.elreto.ui.member.mvp.address.addressmanage.AddressManagePresenter;
import com.elreto.ui.member.mvp.address.addressmanage.AddressManagePresenterImpl;
import com.elreto.ui.member.mvp.address.addressmanage.AddressManageView;
import com.elreto.ui.member.util.ableaddress.AbleAddressProvider;
import com.elreto.ui.member.util.ableaddress.DefaultAddressProvider;

import java.util.List;

//地址新增和修改合二为一
public abstract class ABLEAddressManageActivityV2 extends ABLENormalActivity implements View.OnClickListener, AddressManageView, OnAddressSelectedListener {

    private static final String TAG = "ABLEAddressManageActivity";
    //新增和修改地址的标记
    private int addOrModifyFlag;
    /**
     * Area IDs for the four region levels. They start empty and are filled either by
     * onAddressSelected or by the edit-mode prefill. They are sent unchanged on save.
     */
    private String firstAreaID = "",  secondAreaID = "", threeAreaID = "", fourAreaID = "";
    /**
     * Tell the presenter which of the four levels are present. They start true and are overwritten
     * whenever an address is picked or prefilled.
     */
    private boolean isOne = true, isTwo = true, isThree = true, isFour = true;
    private AddressManagePresenter presenter;
    private EditText nameEt, phoneEt, addressDetailEt;
    private RelativeLayout is_default_layout;
    private TextView phoneCodeTv;

    private LinearLayout delectLayout;
    private TextView delectTv;
    /**
     * Set only in onJudgmentModifyAddressListener from the "addressItem" extra, and stays null in
     * add mode. The delete dialog reads it, but the delete row is shown only in modify mode.
     */
    private AddressListBean.AddressListData dataAdress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_address_manage_v3);
        presenter = new AddressManagePresenterImpl(this);
        initViews();
        // A missing extra gives 0. The value is kept because both save handlers compare it with 1
        // when choosing the address ID to send.
        addOrModifyFlag = getIntent().getIntExtra("addressId", 0);
        presenter.onJudgmentAddOrModify(addOrModifyFlag);
    }

    private void initViews() {
        nameTitle = findViewById(R.id.name_title);
        phoneTitle = findViewById(R.id.phone_title);
        nameEt = findViewById(R.id.name_et);
        phoneEt = findViewById(R.id.phone_et);
        // Caps phone input at 20 characters whatever the layout allows, so pasted text is cut off
        // too.
        phoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        salutation1 = findViewById(R.id.salutation1);
        salutation2 = findViewById(R.id.salutation2);
        salutation3 = findViewById(R.id.salutation3);
        salutation1.setOnClickListener(this);
        salutation2.setOnClickListener(this);
        salutation3.setOnClickListener(this);

        findViewById(R.id.address_layout).setOnClickListener(this);
        addressDetailEt = findViewById(R.id.address_detail_et);
        is_default_layout = findViewById(R.id.is_default_layout);
        addressManageSetDefaultCheck = findViewById(R.id.address_manage_set_default_check);
        myToolbar = findViewById(R.id.my_toolbar);
        addressTitle = findViewById(R.id.address_title);
        addressEt = findViewById(R.id.address_et);

        defaultTv = findViewById(R.id.defaultTv);
        delectLayout = findViewById(R.id.delect_layout);
        delectTv = findViewById(R.id.delect_tv);
        delectTv.setOnClickListener(this);
        delectLayout.setOnClickListener(this);
        phoneCodeTv = findViewById(R.id.phone_code_tv);
        findViewById(R.id.phone_code_layout).setOnClickListener(this);
        // Must run after every findViewById above, since it writes localized text into those
        // views.
        setLang();

    }

    private TextView nameTitle, phoneTitle, addressTitle, defaultTv;


    private void setLang() {
        nameTitle.setText(LanguageDaoUtils.getStrByFlag(this, "FullName"));
        phoneTitle.setText(LanguageDaoUtils.getStrByFlag(this, "phone"));
        addressDetailEt.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterTheFullAddressDetails"));
        addressTitle.setText(LanguageDaoUtils.getStrByFlag(this, "AreaSelection"));
        defaultTv.setText(LanguageDaoUtils.getStrByFlag(this, "setAsTheDefaultAddress"));
        delectTv.setText(LanguageDaoUtils.getStrByFlag(this, "DeleteShippingAddress"));
        salutation1.setText(LanguageDaoUtils.getStrByFlag(this, "Mr"));
        salutation2.setText(LanguageDaoUtils.getStrByFlag(this, "Ms"));
        salutation3.setText(LanguageDaoUtils.getStrByFlag(this, "Mrs"));
    }

    Toolbar myToolbar;
    CheckBox addressManageSetDefaultCheck;
    TextView addressEt;
    TextView salutation1, salutation2, salutation3;


    //防止短时间连续点击
    private long mLastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted save clicks.
     */
    public static final int TIME_INTERVAL = 1000;
    private BottomDialog bottomDialog;

    /**
     * 选择地址
     */
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {

        // Region names are joined with no separator, and a null level adds nothing. For example,
        // province "A", city null, county "C" and street null give "AC".
        String address =
                (province == null ? "" : province.name)
                        + (city == null ? "" : city.name)
                        + (county == null ? "" : county.name)
                        + (street == null ? "" : street.name);
        addressEt.setText(address);
        // bottomDialog is set when the picker is opened from address_layout, so this closes that
        // dialog after a choice.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        // When a level is null its flag becomes false but its ID keeps the previous value. The
        // flag is what tells the presenter the level is absent.
        isOne = province != null;
        isTwo = city != null;
        isThree = county != null;
        isFour = street != null;
        if (isOne) {
            firstAreaID = province.id + "";
        }
        if (isTwo) {
            secondAreaID = city.id + "";
        }
        if (isThree) {
            threeAreaID = county.id + "";
        }
        if (isFour) {
            fourAreaID = street.id + "";
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The delete row and its text both open the same confirmation dialog.
        if (id == R.id.delect_tv || id == R.id.delect_layout) {
            //删除地址
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setIcon(android.R.drawable.alert_light_frame);
            builder1.setMessage(LanguageDaoUtils.getStrByFlag(this, "IsDelete"));
            builder1.setPositiveButton(LanguageDaoUtils.getStrByFlag(this, "confirm"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //删除地址
                    presenter.onDeleteAddress(ABLEAddressManageActivityV2.this, dataAdress.addressId);

                }
            });
            builder1.setNegativeButton(LanguageDaoUtils.getStrByFlag(this, "cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog dialog_User1 = builder1.create();
            dialog_User1.show();
        } else if (id == R.id.address_layout) {
            // This activity is passed as the selection listener, so the pick comes back through
            // onAddressSelected. The returned dialog is kept so it can be dismissed there.
            bottomDialog = BottomDialog.show(this, new AbleAddressProvider(this), this, new DefaultAddressProvider(this), LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));
        } else if (id == R.id.phone_code_layout) {
            // On success the returned tag is shown as the dial code with a leading "+". On failure
            // the current code stays as it is.
            new AllRequestUtils().onGetCountryCode(this, new AllRequestUtils.RequestCallBack() {
                @Override
                public void successListener(boolean isSucc, Object tag) {
                    phoneCodeTv.setText("+" + tag);

                }

                @Override
                public void failListener() {

                }
            });
        } else if (id == R.id.salutation1) {
            selectSalutation(1);
        } else if (id == R.id.salutation2) {
            selectSalutation(2);
        } else if (id == R.id.salutation3) {
            selectSalutation(3);
        }
    }

    @Override
    public void onJudgmentAddAddressListener() {
        //新增地址
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "NewShippingAddress"), LanguageDaoUtils.getStrByFlag(this, "save"), view -> {
            //设置标题的点击事件
            String name = nameEt.getText().toString();
            String phone = phoneEt.getText().toString();
            // Strips "+" and spaces, so "+852" becomes "852". If the text is still the localized
            // "pleaseChoose" placeholder, no code is sent.
            String phoneCode = phoneCodeTv.getText().toString().replace("+", "");
            phoneCode = phoneCode.trim();
            if (TextUtils.equals(LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"), phoneCode)) {
                phoneCode = "";
            }
            String detail = addressDetailEt.getText().toString();
            boolean isDef = addressManageSetDefaultCheck.isChecked();
            String addressIdNew;
            // The existing address ID is sent only when the flag is 1. Otherwise an empty ID is
            // sent.
            addressIdNew = addOrModifyFlag == 1 ? dataAdress.addressId : "";
            // Debounce: with mLastClickTime at 5000, a click at 5600 is ignored (600 < 1000) and
            // one at 6100 is accepted. The time is updated before phone validation, so a rejected
            // phone still starts a new one-second window.
            if (System.currentTimeMillis() - mLastClickTime >= TIME_INTERVAL) {
                //更新时间
                mLastClickTime = System.currentTimeMillis();
                // Validation gets the trimmed dial code text with its "+", while the presenter
                // gets the stripped code.
                if (AppUtils.checkPhone(this, phone, phoneCodeTv.getText().toString().trim())) {
                    presenter.onAddOrModifyAddress(this, addOrModifyFlag, addressIdNew, name, salutationIndex,
                            phoneCode, phone, detail, isDef, isOne, isTwo, isThree, isFour, firstAreaID, secondAreaID, threeAreaID, fourAreaID);
                }
            }

        });
        // Nothing exists to delete yet, so the delete row is hidden.
        delectLayout.setVisibility(View.GONE);
        String language = new AppAreaUtils().getLanguage(this);
        // The language is lower-cased first, so "CN" also gives +86. Any other language gives
        // +852.
        if (language.toLowerCase().equals("cn")) {
            phoneCodeTv.setText("+86");
        } else {
            phoneCodeTv.setText("+852");
        }
        // -1 matches no salutation case, so all three buttons are greyed and -1 is the index sent
        // if the user never picks one.
        selectSalutation(-1);
    }

    /**
     * Written only by selectSalutation, and sent as the salutation index on save.
     */
    private int salutationIndex;

    @Override
    public void onJudgmentModifyAddressListener() {
        //修改地址
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "ModifyShippingAddress"), LanguageDaoUtils.getStrByFlag(this, "save"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置标题的点击事件
                String name = nameEt.getText().toString();
                String phone = phoneEt.getText().toString();
                String phoneCode = phoneCodeTv.getText().toString().replace("+", "");
                phoneCode = phoneCode.trim();
                if (TextUtils.equals(LanguageDaoUtils.getStrByFlag(ABLEAddressManageActivityV2.this, "pleaseChoose"), phoneCode)) {
                    phoneCode = "";
                }
                String detail = addressDetailEt.getText().toString();
                boolean isDef = addressManageSetDefaultCheck.isChecked();
                String addressIdNew;
                addressIdNew = addOrModifyFlag == 1 ? dataAdress.addressId : "";
                if (System.currentTimeMillis() - mLastClickTime >= TIME_INTERVAL) {
                    //更新时间
                    mLastClickTime = System.currentTimeMillis();
                    if (AppUtils.checkPhone(ABLEAddressManageActivityV2.this, phone, phoneCodeTv.getText().toString().trim())) {
                        presenter.onAddOrModifyAddress(ABLEAddressManageActivityV2.this, addOrModifyFlag, addressIdNew, name, salutationIndex,
                                phoneCode, phone, detail, isDef, isOne, isTwo, isThree, isFour, firstAreaID, secondAreaID, threeAreaID, fourAreaID);
                    }
                }
            }
        });
        // Shown only here, which keeps the delete dialog from being reached while dataAdress is
        // null.
        delectLayout.setVisibility(View.VISIBLE);


        Intent intent = getIntent();
        // Every prefill line below reads this object, so the "addressItem" extra has to be present
        // in modify mode.
        dataAdress = (AddressListBean.AddressListData) intent.getSerializableExtra("addressItem");
        nameEt.setText(dataAdress.receiverName);
        selectSalutation(dataAdress.getSalutation());
        phoneEt.setText(dataAdress.receiverPhone);
        // With no stored area code, the placeholder is shown. The save handler turns that
        // placeholder back into an empty code.
        if (TextUtils.isEmpty(dataAdress.phoneArea)) {
            phoneCodeTv.setText(LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));
        } else {
            phoneCodeTv.setText("+" + dataAdress.phoneArea);
        }
        addressDetailEt.setText(dataAdress.addressDetail);
        // For a default address the checkbox is hidden but kept checked, so saving keeps it as the
        // default. For others the user can tick it.
        if (dataAdress.isDefault == 1) {
            is_default_layout.setVisibility(View.GONE);//默认地址不显示是否设为默认地址

            addressManageSetDefaultCheck.setChecked(true);
        } else {
            is_default_layout.setVisibility(View.VISIBLE);
            addressManageSetDefaultCheck.setChecked(false);
        }

        addressEt.setText(dataAdress.getAdress());
        // A level counts as present when its stored ID is non-empty, matching what
        // onAddressSelected sets from a fresh pick.
        isOne = !TextUtils.isEmpty(dataAdress.address1);
        isTwo = !TextUtils.isEmpty(dataAdress.address2);
        isThree = !TextUtils.isEmpty(dataAdress.address3);
        isFour = !TextUtils.isEmpty(dataAdress.address4);
        if (isOne) {
            firstAreaID = dataAdress.address1;
        }
        if (isTwo) {
            secondAreaID = dataAdress.address2;
        }
        if (isThree) {
            threeAreaID = dataAdress.address3;
        }
        if (isFour) {
            fourAreaID = dataAdress.address4;
        }
    }

    @Override
    public void onAddressSuccessfulListener(AreaListBean areaListBean, boolean isNext, int existIndex
            , List<String> titleList, int interlud) {
    }

    /**
     * Stores the index and highlights the chosen button in the app button color, with the other
     * two in white_bb. Values 1 to 3 select a button; any other value greys all three.
     */
    private void selectSalutation(int salutationIndex) {
        this.salutationIndex = salutationIndex;
        switch (salutationIndex) {
            case 1:
                salutation1.setBackground(BgUtils.getMeLoginBgV3(this, Color.parseColor(AppInfoUtils.getButtonColor())));
                salutation2.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));
                salutation3.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));

                salutation1.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                salutation2.setTextColor(getResources().getColor(R.color.white_bb));
                salutation3.setTextColor(getResources().getColor(R.color.white_bb));
                break;
            case 2:
                salutation1.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));
                salutation2.setBackground(BgUtils.getMeLoginBgV3(this, Color.parseColor(AppInfoUtils.getButtonColor())));
                salutation3.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));

                salutation1.setTextColor(getResources().getColor(R.color.white_bb));
                salutation2.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                salutation3.setTextColor(getResources().getColor(R.color.white_bb));
                break;
            case 3:
                salutation1.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));
                salutation2.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));
                salutation3.setBackground(BgUtils.getMeLoginBgV3(this, Color.parseColor(AppInfoUtils.getButtonColor())));

                salutation1.setTextColor(getResources().getColor(R.color.white_bb));
                salutation2.setTextColor(getResources().getColor(R.color.white_bb));
                salutation3.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                break;
            default:
                salutation1.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));
                salutation2.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));
                salutation3.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));

                salutation1.setTextColor(getResources().getColor(R.color.white_bb));
                salutation2.setTextColor(getResources().getColor(R.color.white_bb));
                salutation3.setTextColor(getResources().getColor(R.color.white_bb));
                break;
        }
    }

}
