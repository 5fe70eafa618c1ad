/*
 * Builds the labelled value lists for the member profile screens and splits fax numbers into area
 * code and number. Each list method reads the stored member info afresh and fills values only when
 * that info exists, has code 0 and carries data. Otherwise every value stays an empty string.
 * Labels come from the localized string table, except the freeze row, whose label is the text
 * stored with the member.
 */
package com.elreto.ui.member.util;

import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.member.MemberInfoBeanV6;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.bean.ValueTextModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static com.elreto.ui.member.util.MemberEnumUtils.*;

public class MemberUtils {

    /**
     * Whether ids holds id as a whole id, not as part of a longer one. For example, "3" is held by
     * "3,7" but not by "13,7".
     */
    public static boolean holdsId(String ids, String id) {
        // Pattern.quote makes id match literally, and the lookarounds reject a letter or digit on
        // either side. So "3" is found in "3-7" and "7,3" but not in "a3" or "31".
        return Pattern.compile("(?<![0-9A-Za-z])" + Pattern.quote(id) + "(?![0-9A-Za-z])").matcher(ids).find();
    }

    /**
     * Returns {areaCode, number}; only the form "(code)number", after trimming, is split.
     */
    public String[] getFaxAreaCode(Context context,String fax){
        //fax 存在
        if (!TextUtils.isEmpty(fax)) {
            //去除首尾空格并根据(分割
            String[] s = fax.trim().split("\\(");
            // Splitting "(852)12345678" on "(" gives ["", "852)12345678"]; the empty first piece
            // shows nothing came before the parenthesis.
            if (s.length == 2 && TextUtils.isEmpty(s[0])) {
                String[] s2 = s[1].split("\\)");
                for (int i=0;i<s2.length;i++){
                    ABLELogUtils.setTag("faxArr","s2[" + i + "] = " + s2[i]);
                }
                // "(852)" alone splits into just ["852"], because split drops the trailing empty
                // piece, so it falls through to the default pair with "(852)" kept as the number.
                if (s2.length == 2){
                    return s2;
                }
            }
        } else {
            //fax 不存在初始化fax
            fax = "";
        }
        //格式不正确或不存在: 区号按语言取默认值, 号码保留原值
        String[] faxArr = new String[2];
        // The default area code depends only on the app language: "86" for "cn", "852" for any
        // other value. The number keeps the caller's untrimmed string, or "" when it was empty.
        faxArr[0] = TextUtils.equals(new AppAreaUtils().getLanguage(context), "cn") ? "86" : "852";
        faxArr[1] = fax;
        return faxArr;
    }

    public List<ValueTextModel> getBaseDataList(Context context) {
        MemberInfoBeanV6 appInfo = MemberInfoUtilsV5.getAppInfo(context);
        String memberNumber = "";
        String memberCardNumber = "";
        String memberLevel = "";
        String dueDate = "";
        String loginName = "";
        String salutation = "";
        String memberName = "";
        String lastName = "";
        String gender = "";
        String brithDay = "";
        String memberFreezeText = "";
        String memberFreezeDate = "";

        // The fields are copied only when all three checks pass; a copied field can still be null
        // if the stored data holds null.
        if (appInfo != null && appInfo.code == 0 && appInfo.data != null){
            memberNumber = appInfo.data.memberNo;
            memberCardNumber = appInfo.data.memberCardNo;
            memberLevel = appInfo.data.membershipLevel;
            dueDate = appInfo.data.getInvalidDate();
            loginName = appInfo.data.loginName;
            salutation = appInfo.data.salutation;
            memberName = appInfo.data.memberName;
            lastName = appInfo.data.lastName;
            gender = appInfo.data.sex;
            brithDay = appInfo.data.birthday;
            memberFreezeText = appInfo.data.memberFreezeText;
            memberFreezeDate = appInfo.data.memberFreezeDate;
        }
        List<ValueTextModel> diasList = new ArrayList<>();
        diasList.add(new ValueTextModel(MEMBER_NUMBER, LanguageDaoUtils.getStrByFlag(context, "MemberNumber"),memberNumber));
        diasList.add(new ValueTextModel(MEMBER_CARD_NUMBER, LanguageDaoUtils.getStrByFlag(context, "MemberShipCardNumber"),memberCardNumber));//MemberShipCardNumber
        diasList.add(new ValueTextModel(MEMBER_LEVEL, LanguageDaoUtils.getStrByFlag(context, "MembershipLevels"),memberLevel));//MembershipLevels
        // Due date and freeze rows are added only when their value is non-empty, so the list has 9
        // to 11 rows in a fixed order.
        if (!TextUtils.isEmpty(dueDate) && dueDate.length() > 0){
            diasList.add(new ValueTextModel(MEMBER_DUEDATE, LanguageDaoUtils.getStrByFlag(context, "MembershipDuedate"),dueDate));
        }
        if (!TextUtils.isEmpty(memberFreezeDate) && memberFreezeDate.length() > 0){
            // The label here is the stored freeze text itself, not a localized flag.
            diasList.add(new ValueTextModel(MEMBER_FREEZE_TIME, memberFreezeText,memberFreezeDate));
        }
        diasList.add(new ValueTextModel(LOGIN_NAME, LanguageDaoUtils.getStrByFlag(context, "LoginName"),loginName));
        diasList.add(new ValueTextModel(APPELLATION, LanguageDaoUtils.getStrByFlag(context, "Salutation"),salutation));//Salutation
        diasList.add(new ValueTextModel(MEMBER_NAME, LanguageDaoUtils.getStrByFlag(context, "MemberName"),memberName));//MemberName
        diasList.add(new ValueTextModel(LAST_NAME, LanguageDaoUtils.getStrByFlag(context, "LastName"),lastName));//LastName
        diasList.add(new ValueTextModel(GENDER, LanguageDaoUtils.getStrByFlag(context, "Gender"),gender));//Gender
        diasList.add(new ValueTextModel(BIRTHDAY_DATE, LanguageDaoUtils.getStrByFlag(context, "Birthday"),brithDay));//Birthday
        return diasList;
    }

    public List<ValueTextModel> getContactMethodList(Context context){
        MemberInfoBeanV6 appInfo = MemberInfoUtilsV5.getAppInfo(context);
        String phone = "";
        String loginEmail = "";
        String fax = "";
        String address = "";
        String city = "";
        String country = "";
        String zipCode = "";

        if (appInfo != null && appInfo.code == 0 && appInfo.data != null){
            // An area code is shown in parentheses in front of the number: areaCode "852" and
            // phone "12345678" give "(852)12345678"; with no area code the bare phone is used.
            phone = TextUtils.isEmpty(appInfo.data.areaCode) ? appInfo.data.phone : "(" + appInfo.data.areaCode + ")" +  appInfo.data.phone;
            loginEmail = appInfo.data.email;
            fax = appInfo.data.fax;
            address = appInfo.data.address;
            city = appInfo.data.city;
            country = appInfo.data.country;
            zipCode = appInfo.data.zipCode;
        }
        List<ValueTextModel> diasList = new ArrayList<>();
        diasList.add(new ValueTextModel(PHONE_NUMBER, LanguageDaoUtils.getStrByFlag(context, "phone"),phone));//Phonenumber
        diasList.add(new ValueTextModel(LOGIN_EMAIL, LanguageDaoUtils.getStrByFlag(context, "mailbox"),loginEmail));//loginEmail
        diasList.add(new ValueTextModel(FAX, LanguageDaoUtils.getStrByFlag(context, "Fax"),fax));//FAX
        diasList.add(new ValueTextModel(ADDRESS, LanguageDaoUtils.getStrByFlag(context, "Address"),address));//Address
        diasList.add(new ValueTextModel(CITY, LanguageDaoUtils.getStrByFlag(context, "City"),city));//City
        // The AREA row shows the member's country under the "Country" label.
        diasList.add(new ValueTextModel(AREA, LanguageDaoUtils.getStrByFlag(context, "Country"),country));//AREA
        diasList.add(new ValueTextModel(ZIP_CODE, LanguageDaoUtils.getStrByFlag(context, "ZipCode"),zipCode));//ZIPCODE
        return diasList;
    }

    public List<ValueTextModel> getOtherList(Context context){
        MemberInfoBeanV6 appInfo = MemberInfoUtilsV5.getAppInfo(context);
        String industry = "";
        String intergal = "";

        if (appInfo != null && appInfo.code == 0 && appInfo.data != null){
            industry = appInfo.data.industry;
            // Concatenating with "" turns the integral value into text; without member data the
            // row value stays "".
            intergal = appInfo.data.integral + "";
        }

        List<ValueTextModel> diasList = new ArrayList<>();
        diasList.add(new ValueTextModel(INDUSTRY, LanguageDaoUtils.getStrByFlag(context, "Industry"),industry));//Industry
        // The integral row is added only when the app settings allow it, so this list holds one or
        // two rows.
        if (AppInfoUtils.showIntergal(context)){
            diasList.add(new ValueTextModel(INTEGRAL, LanguageDaoUtils.getStrByFlag(context, "Integral"),intergal));//Integral
        }

        return diasList;
    }

}
