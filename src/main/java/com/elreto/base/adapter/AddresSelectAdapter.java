/*
 * Renders the order-confirmation rows for the three receive methods: flag 1 pickup, flag 2 home
 * delivery and flag 3 shop pickup. Each row is filled from the shared ConfirmOrderAddressModel.
 * The row at selectPos is marked as chosen, and binding it writes the chosen method back into that
 * model and posts EventBus events for listeners elsewhere. Clicks on the change links, the
 * area-code selectors and the title picker are not handled here; they are posted as events.
 * Contact name and phone edits are debounced by 800 ms through a Handler before their values are
 * posted.
 */
package com.elreto.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.PickCodeEvent;
import com.elreto.base.eventbus.PostEdNameEvent;
import com.elreto.base.eventbus.PostEdPhoneEvent;
import com.elreto.base.eventbus.RetailPickAddressEvent;
import com.elreto.base.eventbus.SelectAddresTypeEvent;
import com.elreto.base.eventbus.SelectReceiverAddressEvent;
import com.elreto.base.eventbus.SwitchDeliveryEvent;
import com.elreto.base.eventbus.YourseIfAddressEvent;
import com.elreto.base.model.ConfirmOrderAddressModel;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.model.member.SendTypeBeanV6;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.radio.RadioButtonView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddresSelectAdapter extends BaseQuickAdapter<SendTypeBeanV6.SendTypeData, BaseViewHolder> {
    private Context mContext;
    /**
     * Of these, only pickNick, pickName, areCode and takeArecode are read while binding; the
     * others are only set here and returned by their getters.
     */
    private String takeNick,takeName,takePhone,pickNick,pickName,pickPhone,pickAddres,takeArecode,areCode;
    AddressListBean addressListBean;
    private ConfirmOrderAddressModel confirmOrderModel;
    /**
     * When 0, getItemCount shows at most one row.
     */
    public int provider;
    /**
     * A value of 3 makes the phone post use the shop-pickup area code instead of the delivery one.
     */
    private int selectType = 0;
    /**
     * Adapter position of the chosen row; convert compares it with helper.getPosition() to decide
     * radio state, visibility and whether the model is updated.
     */
    public int selectPos;
    public static final String TAG = "m_tag_选择配送方式-适配器";
    /**
     * The no-argument Handler uses the Looper of the thread that builds the adapter, so the
     * debounced posts run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * The latest typed name and phone, shared by every row and by both field pairs; they start
     * empty so the shop-pickup branch can seed them from the model.
     */
    private String pName = "",pPhone = "";
    private int isPickup;

    /**
     * areCode and takeArecode, when non-empty, override the model's area codes in the labels and
     * in the posted phone.
     */
    public AddresSelectAdapter(Context context, List<SendTypeBeanV6.SendTypeData> list, AddressListBean addressListBean, ConfirmOrderAddressModel confirmOrderModel, int provider, String areCode, String takeArecode) {
        super(R.layout.item_distribution_view, list);
        this.mContext = context;
        this.addressListBean = addressListBean;
        this.confirmOrderModel = confirmOrderModel;
        this.provider = provider;
        this.areCode = areCode;
        this.takeArecode = takeArecode;

        // A new model, not the one passed in, seeds takeNick, pickPhone and takePhone, so these
        // start from that model's defaults.
        ConfirmOrderAddressModel confirmOrderAddressModel = new ConfirmOrderAddressModel();
        setTakeNick(confirmOrderAddressModel.getPickName(mContext));
        setPickPhone(" "+confirmOrderAddressModel.phoneArea);
        setTakePhone(confirmOrderAddressModel.receiverPhone);
    }

    public void setPickPos(int isPickup) {
        this.isPickup = isPickup;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With provider 0, only the first method is offered: three items give a count of 1, and an
        // empty list stays 0.
        if (provider == 0){
            return super.getItemCount() == 0 ? 0 : 1;
        }
        return super.getItemCount();
    }

    /**
     * Rebinding all rows moves the radio mark and runs the selected row's model update and event
     * posts.
     */
    public void setPos(int posint) {
        this.selectPos = posint;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SendTypeBeanV6.SendTypeData item) {
        // Rows are recycled, so every bind reattaches watchers and listeners, and the item flag
        // decides which parts of the layout are filled.
        EditText edName = helper.getView(R.id.ed_name);
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        TextView tvSelectPhone = helper.getView(R.id.tv_select_phone);
        EditText edPhone = helper.getView(R.id.ed_phone);
        TextView tvPhone = helper.getView(R.id.tv_phone);//联系人电话
        TextView tvAddres = helper.getView(R.id.tv_addres);
        LinearLayout linNike = helper.getView(R.id.lin_nike);


        //门店自取
        LinearLayout linPickAddres = helper.getView(R.id.lin_pick_addres);
        LinearLayout linPickNike = helper.getView(R.id.lin_pick_nike);
        LinearLayout linPickSelect =  helper.getView(R.id.lin_pick_select);
        TextView tvPickNickname = helper.getView(R.id.tv_pick_nickname);
        EditText edPickName = helper.getView(R.id.ed_pick_name);
        TextView tvPickContact = helper.getView(R.id.tv_pick_contact);
        EditText edPickPhone = helper.getView(R.id.ed_pick_phone);
        TextView tvPickPhone = helper.getView(R.id.tv_pick_phone);//联系人电话
        TextView tvSelectPickPhone = helper.getView(R.id.tv_select_pick_phone);

        // pName is read when the runnable runs, not when it is created, so only the last value
        // typed within a burst is posted.
        Runnable delayRun = new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new PostEdNameEvent(pName));
            }
        };

        // replaceWatcher drops the watcher left by an earlier bind of this recycled field; without
        // that, every rebind would add one more watcher, and each keystroke would schedule the
        // post again for each of them.
        replaceWatcher(edPickName, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                // Both name fields write the same pName, so the field edited last wins.
                pName = s.toString();
                // Each keystroke restarts the timer: typing three letters quickly cancels the
                // first two posts, and only the full text is sent 800 ms after the last key.
                handler.postDelayed(delayRun, 800);
            }
        });

        replaceWatcher(edName, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                pName = s.toString();
                handler.postDelayed(delayRun, 800);
            }
        });

        // Posts the phone both as one string and in its parts: area code 44 with pPhone 5551234
        // gives "(44)5551234".
        Runnable mRun = new Runnable() {
            @Override
            public void run() {
                String areaCode;
                // TextUtils.isEmpty also treats null as empty, so a missing override falls back to
                // the model's area code.
                if (selectType == 3){
                    if (!TextUtils.isEmpty(takeArecode)) areaCode = takeArecode;
                    else areaCode = confirmOrderModel.pickUpAreaCode;
                }else{
                    if (!TextUtils.isEmpty(areCode)) areaCode = areCode;
                    else areaCode = confirmOrderModel.phoneArea;
                }
                String phone = "("+areaCode+")" + pPhone;
                EventBus.getDefault().post(new PostEdPhoneEvent(phone, areaCode, pPhone));
            }
        };

        // The phone fields share mRun and pPhone in the same way the name fields share delayRun
        // and pName.
        replaceWatcher(edPickPhone, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(mRun);
                }
                pPhone = s.toString();
                handler.postDelayed(mRun, 800);
            }
        });

        replaceWatcher(edPhone, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(mRun);
                }
                pPhone = s.toString();
                handler.postDelayed(mRun, 800);
            }
        });

        LinearLayout linAddres = helper.getView(R.id.lin_addres);
        //设置快递和门店自取还是其它配送方式
        if (item.flag == 1){
            // Only the selected row writes the model, and m is true only when the method really
            // changes, so SwitchDeliveryEvent is not repeated when the same row is rebound.
            if (selectPos == helper.getPosition()) {
                // Unlike the delivery branch, this type event is posted on every bind of the
                // selected row, not only when the method changes.
                EventBus.getDefault().post(new SelectAddresTypeEvent(item.flag));
                boolean m = confirmOrderModel.selectReceiveMethod==ConfirmOrderAddressModel.SELECT_PICK ? false : true;
                confirmOrderModel.selectReceiveMethod=ConfirmOrderAddressModel.SELECT_PICK;
                // showPickOrStore is 3 for pickup, 1 for delivery and 2 for shop pickup.
                confirmOrderModel.showPickOrStore=3;
                if (m){
                    EventBus.getDefault().post(new SwitchDeliveryEvent(confirmOrderModel.selectReceiveMethod));
                }
            }
            helper.setText(R.id.tv_distribution_title, LanguageDaoUtils.getStrByFlag(mContext, "Pickup"));
            helper.setText(R.id.tv_distribution_name, confirmOrderModel.getReceiverName(mContext)+" "+confirmOrderModel.deliveryReceiverPhone);
            helper.setText(R.id.tv_distribution_addres, confirmOrderModel.ziQuAddress);
            helper.setText(R.id.tv_contact, LanguageDaoUtils.getStrByFlag(mContext, "contact")+"    ");
            tvPhone.setText(LanguageDaoUtils.getStrByFlag(mContext, "contactPhone"));
            tvNickname.setText(confirmOrderModel.getNikeName(mContext));
            // The watchers are already attached, so this setText fires afterTextChanged,
            // overwrites pName and schedules a name post 800 ms later.
            edName.setText(confirmOrderModel.getPickName(mContext));
            tvSelectPhone.setText(" "+confirmOrderModel.phoneArea);
            edPhone.setText(confirmOrderModel.receiverPhone);
            tvAddres.setText(confirmOrderModel.ziQuAddress);
            // Values pushed in through the setters replace the model's nick, name and area code on
            // the screen.
            if (!TextUtils.isEmpty(pickNick)) tvNickname.setText(getPickNick());
            if (!TextUtils.isEmpty(pickName)) edName.setText(getPickName());
            if (!TextUtils.isEmpty(areCode)) tvSelectPhone.setText(" "+areCode);

            // The change link, address selector and address line are shown only on the selected
            // row.
            helper.getView(R.id.tv_updata_addres).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.lin_select_addres).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.tv_addres).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.lin_pick_addres).setVisibility(selectPos == helper.getPosition() ? View.GONE : View.GONE);
            linAddres.setVisibility(View.VISIBLE);

        }else if (item.flag == 2){
            if (selectPos == helper.getPosition()) {
                // Here the type event is posted together with the switch event, only when the
                // method changes.
                boolean m = confirmOrderModel.selectReceiveMethod==ConfirmOrderAddressModel.SELECT_DELIVERY ? false : true;
                confirmOrderModel.selectReceiveMethod=ConfirmOrderAddressModel.SELECT_DELIVERY;
                confirmOrderModel.showPickOrStore=1;
                if (m){
                    EventBus.getDefault().post(new SelectAddresTypeEvent(item.flag));
                    EventBus.getDefault().post(new SwitchDeliveryEvent(confirmOrderModel.selectReceiveMethod));
                }
            }
            helper.getView(R.id.re_addres).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.tv_distribution_change).setVisibility(selectPos == helper.getPosition() ? View.GONE : View.GONE);
            helper.getView(R.id.lin_select_addres).setVisibility(selectPos == helper.getPosition() ? View.GONE : View.GONE);
            helper.getView(R.id.tv_updata_addres).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.lin_pick_addres).setVisibility(selectPos == helper.getPosition() ? View.GONE : View.GONE);
            helper.setText(R.id.tv_distribution_title, LanguageDaoUtils.getStrByFlag(mContext, "Delivery"));
            helper.setText(R.id.tv_distribution_name, confirmOrderModel.getReceiverName(mContext)+" "+confirmOrderModel.deliveryReceiverPhone);
            helper.setText(R.id.tv_distribution_addres, confirmOrderModel.deliveryAddressString);
            helper.setText(R.id.tv_delivery_title, LanguageDaoUtils.getStrByFlag(mContext, "AddressTitle"));
            linAddres.setVisibility(View.VISIBLE);
        }else if (item.flag == 3){
            // Shop pickup marks the model as selected only when a shop address exists; without
            // one, the address block is hidden and selecting the row leaves the model as it was.
            if (!TextUtils.isEmpty(confirmOrderModel.pickUpShopAddress)){
                if (selectPos == helper.getPosition()) {
                    EventBus.getDefault().post(new SelectAddresTypeEvent(item.flag));
                    boolean m = confirmOrderModel.selectReceiveMethod==ConfirmOrderAddressModel.SELECT_STORE ? false : true;
                    confirmOrderModel.selectReceiveMethod=ConfirmOrderAddressModel.SELECT_STORE;
                    confirmOrderModel.showPickOrStore=2;
                    if (m){
                        EventBus.getDefault().post(new SwitchDeliveryEvent(confirmOrderModel.selectReceiveMethod));
                    }
                }
            }else {
                linAddres.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_distribution_title, LanguageDaoUtils.getStrByFlag(mContext, "ShopPickUP"));
            helper.setText(R.id.tv_distribution_name, confirmOrderModel.getReceiverName(mContext)+" "+confirmOrderModel.deliveryReceiverPhone);

            helper.getView(R.id.tv_updata_addres).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);

            // Each shop field is shown only on the selected row and only when it is non-empty;
            // when it is empty, its visibility is left as the layout or the recycled view had it.
            if (!TextUtils.isEmpty(confirmOrderModel.pickUpShopName)) {
                helper.getView(R.id.tv_pick_title).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_pick_title, LanguageDaoUtils.getStrByFlag(mContext, "AddressTitle"));
                helper.getView(R.id.tv_pick_shop).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_pick_shop, confirmOrderModel.pickUpShopName);
            }

            if (!TextUtils.isEmpty(confirmOrderModel.pickUpShopAddress)) {
                helper.getView(R.id.tv_pick_addres).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_pick_addres, confirmOrderModel.pickUpShopAddress);
            }

            if (!TextUtils.isEmpty(confirmOrderModel.pickUpShopBusinessHours)) {
                helper.getView(R.id.tv_pick_time).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_pick_time, confirmOrderModel.pickUpShopBusinessHours);
            }

            tvPickContact.setText("*"+LanguageDaoUtils.getStrByFlag(mContext, "contact")+"    ");
            tvPickPhone.setText("*"+LanguageDaoUtils.getStrByFlag(mContext, "contactPhone"));
            tvPickNickname.setText(confirmOrderModel.getNikeName(mContext));
            // The model seeds pName and pPhone only while they are empty, so text typed earlier
            // survives rebinds; the setText calls below then fire the watchers and schedule posts
            // of these values.
            if ("".equals(pName)){
                pName = confirmOrderModel.getPickName(mContext);
            }
            if ("".equals(pPhone)){
                pPhone = confirmOrderModel.receiverPhone;
            }
            tvSelectPickPhone.setText(" "+confirmOrderModel.phoneArea);
            edPickName.setText(pName);
            // A non-empty takeArecode replaces the model's area code in the label set just above.
            if (!TextUtils.isEmpty(takeArecode)) tvSelectPickPhone.setText(" "+takeArecode);
            edPickPhone.setText(pPhone);
            helper.getView(R.id.tv_updata_addres).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.lin_pick_addres).setVisibility(selectPos == helper.getPosition() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.lin_select_addres).setVisibility(selectPos == helper.getPosition() ? View.GONE : View.GONE);
            helper.getView(R.id.tv_addres).setVisibility(selectPos == helper.getPosition() ? View.GONE : View.GONE);
            // Recomputed here because the address check above hides the block but never shows it
            // again on a recycled view.
            linAddres.setVisibility(TextUtils.isEmpty(confirmOrderModel.pickUpShopAddress) ? View.GONE : View.VISIBLE);


        }
        helper.setText(R.id.tv_updata_addres, LanguageDaoUtils.getStrByFlag(mContext, "Change"));

        // Listeners are replaced on each bind and capture this row's item, so a recycled view acts
        // on its current flag.
        tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNike(tvNickname, item.flag);
            }
        });

        tvSelectPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second value tells the picker apart: 1 comes from this selector, 3 from the
                // shop-pickup one.
                EventBus.getDefault().post(new PickCodeEvent(selectPos, 1));
            }
        });

        linPickNike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNike(tvPickNickname, item.flag);
            }
        });

        linPickSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PickCodeEvent(selectPos, 3));
            }
        });

        RadioButtonView radioButtonView = helper.getView(R.id.item_order_radio);
        // The radio mark follows selectPos alone, independent of which method the model holds.
        if (selectPos == helper.getPosition()){
            radioButtonView.setSelect(true);
        }else {
            radioButtonView.setSelect(false);
        }

        helper.setText(R.id.tv_distribution_change, LanguageDaoUtils.getStrByFlag(mContext, "Change"));
        // Each flag posts its own address-change event; delivery passes the current delivery
        // address id so the selection screen knows it.
        helper.getView(R.id.tv_distribution_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.flag == 1){
                    EventBus.getDefault().post(new YourseIfAddressEvent());
                }else if (item.flag == 2){
                    EventBus.getDefault().post(new SelectReceiverAddressEvent(confirmOrderModel.deliveryAddressId));
                }
                else if (item.flag == 3){
                    EventBus.getDefault().post(new RetailPickAddressEvent());
                }
            }
        });
        helper.getView(R.id.tv_updata_addres).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.flag == 1){
                    EventBus.getDefault().post(new YourseIfAddressEvent());
                    ABLELogUtils.e("m_tag_select_addres", "自取:");
                }else if (item.flag == 2){
                    EventBus.getDefault().post(new SelectReceiverAddressEvent(confirmOrderModel.deliveryAddressId));
                    ABLELogUtils.e("m_tag_select_addres", "送貨上門:"+confirmOrderModel.deliveryAddressId);
                }
                else if (item.flag == 3){
                    ABLELogUtils.e("m_tag_code", "門市取貨:");
                    //发送当前选择的配送方式
                    EventBus.getDefault().post(new SelectAddresTypeEvent(item.flag));
                    EventBus.getDefault().post(new RetailPickAddressEvent());
                }
            }
        });
    }

    private void showNike(TextView textView, int flag) {
        showOneDialog(mContext, flag, textView);
    }

    /**
     * Keeps the installed watcher in the field's tag under a fixed key so the next bind can find
     * it and remove it; each field holds at most one watcher from this adapter.
     */
    private void replaceWatcher(EditText editText, TextWatcher watcher) {
        Object old = editText.getTag(R.id.ed_name);
        if (old instanceof TextWatcher) editText.removeTextChangedListener((TextWatcher) old);
        editText.setTag(R.id.ed_name, watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Offers three titles with none preselected (-1); a choice writes the text into the given view
     * and into takeNick, then closes the dialog.
     */
    private void showOneDialog(Context activity, int flag, TextView textView) {
        String[] items = new String[]{ LanguageDaoUtils.getStrByFlag(activity, "Mr"), LanguageDaoUtils.getStrByFlag(activity, "Ms"), LanguageDaoUtils.getStrByFlag(activity, "Mrs")};
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setTitle("");
        builder1.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //which是你点击的单选按钮的序号，0,1,2
                int id = which + 1;
                String nickName = "";
                if (id==1){
                    nickName = LanguageDaoUtils.getStrByFlag(activity, "Mr");
                }else if (id==2){
                    nickName = LanguageDaoUtils.getStrByFlag(activity, "Ms");
                }else if (id==3){
                    nickName = LanguageDaoUtils.getStrByFlag(activity, "Mrs");
                }

                textView.setText(nickName);
                // Pickup and shop rows both write this one field, so the last title chosen on
                // either row is kept.
                setTakeNick(nickName);
                dialog.dismiss();  //让dialog消失
            }
        });
        builder1.create().show();

    }

    /**
     * These accessors only store or return fields and never rebind; a value set after binding
     * appears only after setPos, setPickPos or another notify.
     */
    public String getPickNick() {
        return pickNick;
    }

    public void setPickNick(String pickNick) {
        this.pickNick = pickNick;
    }

    public String getPickName() {
        return pickName;
    }

    public void setPickName(String pickName) {
        this.pickName = pickName;
    }

    public String getAreCode() {
        return areCode;
    }

    public void setAreCode(String areCode) {
        this.areCode = areCode;
    }

    public String getPickPhone() {
        return pickPhone;
    }

    public void setPickPhone(String pickPhone) {
        this.pickPhone = pickPhone;
    }

    public String getPickAddres() {
        return pickAddres;
    }

    public void setPickAddres(String pickAddres) {
        this.pickAddres = pickAddres;
    }

    public String getTakeNick() {
        return takeNick;
    }

    public void setTakeNick(String takeNick) {
        this.takeNick = takeNick;
    }

    public String getTakeName() {
        return takeName;
    }

    public void setTakeName(String takeName) {
        this.takeName = takeName;
    }

    public String getTakeArecode() {
        return takeArecode;
    }

    public void setTakeArecode(String takeArecode) {
        this.takeArecode = takeArecode;
    }

    public String getTakePhone() {
        return takePhone;
    }

    public void setTakePhone(String takePhone) {
        this.takePhone = takePhone;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
