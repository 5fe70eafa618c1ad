/*
 * Defines numeric ids and parameter names for member profile fields. The int ids tag the rows that
 * MemberUtils builds as ValueTextModel entries, and every int value in the class is distinct. The
 * PARAMETER_ strings are field names, and SPLIT_ADDRESS_STR is a separator string for addresses.
 */
package com.elreto.ui.member.util;

public class MemberEnumUtils {

    /**
     * Row ids: each list built in MemberUtils passes one of these as the first ValueTextModel
     * argument, so a row's id is kept apart from its label and value.
     */
    public static final int MEMBER_NUMBER = 1;
    public static final int MEMBER_CARD_NUMBER = 2;
    public static final int MEMBER_LEVEL = 3;
    public static final int MEMBER_DUEDATE = 201;
    public static final int MEMBER_FREEZE_TIME = 28;
    public static final int LOGIN_NAME = 4;
    public static final int APPELLATION = 5;//Salutation
    public static final int MEMBER_NAME = 6;//MemberName
    public static final int LAST_NAME = 7;//LastName
    public static final int GENDER = 8;//Gender
    public static final int BIRTHDAY_DATE = 9;//Birthday
    public static final int PHONE_NUMBER = 11;
    public static final int LOGIN_EMAIL = 12;
    public static final int FAX = 13;
    public static final int ADDRESS = 14;
    public static final int CITY = 15;
    public static final int AREA = 16;
    public static final int ZIP_CODE = 17;
    public static final int INDUSTRY = 21;
    public static final int DEFAULT_PICK_METHOD = 22;
    public static final int INTEGRAL = 23;

    /**
     * Ids from 101 upward, set apart from the row ids above.
     */
    public static final int TYPE_SALUTATION = 101;
    public static final int TYPE_SEX = 102;
    public static final int TYPE_PICK_UP_METHOD = 103;

    /**
     * Parameter names for member profile fields, one per key.
     */
    public static final String PARAMETER_BIRTHDAY = "birthday";
    public static final String PARAMETER_MEMBER_NAME = "memberName";
    public static final String PARAMETER_LAST_NAME = "lastName";
    public static final String PARAMETER_SALUTATION = "salutation";
    public static final String PARAMETER_SEX = "sex";
    public static final String PARAMETER_ADDRESS = "address";
    public static final String PARAMETER_COUNTRY = "country";
    public static final String PARAMETER_PICK_UP_METHOD = "pickUpMethod";
    public static final String PARAMETER_CITY = "city";
    public static final String PARAMETER_FAX = "fax";
    public static final String PARAMETER_ZIPCODE = "zipCode";
    public static final String PARAMETER_INDUSTRY = "industry";

    /**
     * Multi-character separator string; it is held here as a constant and used by no code in this
     * class.
     */
    public static final String SPLIT_ADDRESS_STR = "%##%";
}
