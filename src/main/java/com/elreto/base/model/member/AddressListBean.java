/*
 * Holds the list of a member's saved delivery addresses and formats single entries for display.
 * Each AddressListData keeps up to five region levels as code and name pairs, plus street detail
 * and receiver contact fields. Its helpers join region names into one line, put the area code in
 * parentheses before the phone, map the salutation code to a number, and build a receiver name
 * with a localized title placed according to the app language.
 */
package com.elreto.base.model.member;

import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 名称：获取用户的所有地址
 */

public class AddressListBean implements Serializable {

    public List<AddressListData> data;
    public int code;
    public String message;

    /**
     * Wraps a single address in a new one-element list; code and message keep their defaults of 0
     * and null.
     */
    public AddressListBean(AddressListData data) {
        this.data=new ArrayList<>();
        this.data.add(data);
    }
    public AddressListBean() {}

    public class AddressListData implements Serializable{
        public String address1;
        public String address1Name;
        public String address2;
        public String address2Name;
        public String address3;
        public String address3Name;
        public String address4;
        public String address4Name;
        public String address5;
        public String address5Name;
        public String addressDetail;
        public String addressId;
        public int    isDefault;
        public String phoneArea;
        public String receiverName;
        public String receiverPhone;
        public String salutation;

        /**
         * Joins only the first four region names with single spaces, so address5Name is never
         * shown, and a null name appears as the text null.
         */
        public String getAdress(){
            return address1Name+" "+address2Name+" "+address3Name+" "+address4Name;
        }

        public String getAdressString(){
            return address1Name+" "+address2Name+" "+address3Name+" "+address4Name+" "+addressDetail;
        }

        public String getPhone(){
            if (TextUtils.isEmpty(phoneArea)){
                return receiverPhone;
            }else {
                // Example: phoneArea "12" and receiverPhone "3456" give "(12)3456"; an empty or
                // null area returns the bare phone.
                return "("+phoneArea+")"+receiverPhone;
            }
        }

        public String getPhoneArea(){
            if (!TextUtils.isEmpty(phoneArea)){
                return phoneArea;
            }else {
                return "";
            }
        }

        public String getReceiverPhone(){
            if (!TextUtils.isEmpty(receiverPhone)){
                return receiverPhone;
            }else {
                return "";
            }
        }

        public int getSalutation() {
            //tv_mr    //1  ->mr
            //tv_ms    //2  ->ms
            //tv_mrs   //3  ->mrs
            switch (salutation) {
                case "1":
                    return 1;
                case "2":
                    return 2;
                case "3":
                    return 3;
                default:
                    return -1;
            }
        }

        public String getReceiverName(Context context){
            //tv_mr    //1  ->mr
            //tv_ms    //2  ->ms
            //tv_mrs   //3  ->mrs
            String salutationStr = "";
            switch (salutation) {
                case "1":
                    salutationStr = LanguageDaoUtils.getStrByFlag(context,"Mr");
                    break;
                case "2":
                    salutationStr = LanguageDaoUtils.getStrByFlag(context,"Ms");
                    break;
                case "3":
                    salutationStr = LanguageDaoUtils.getStrByFlag(context,"Mrs");
                    break;
                default:
                    salutationStr = "";
                    break;
            }
            // With title T and name N, language "en" gives "T N" and every other language gives
            // "N(T)"; an unknown code or an empty lookup result returns the bare name.
            if (!TextUtils.isEmpty(salutationStr)){
                String language = new AppAreaUtils().getLanguage(context);
                switch (language) {
                    case "en":
                        return salutationStr+" "+receiverName;
                    default:
                        return receiverName+"("+salutationStr+")";
                }
            }
            return receiverName;
        }

    }
}
