/*
 * Models a newer member-information response with an int code, a wider profile in DataBean, and a
 * list of subscription choices each marked by isSelected.
 */
package com.elreto.base.model.member;

import android.text.TextUtils;

import com.elreto.base.util.ABLEStaticUtils;

import java.util.List;

public class MemberInfoBeanV6 {

		public int code;
		public String message;
		public DataBean data;
		public Object reason;

		public class DataBean {
			public String memberCardNo;
			public int integral;
			public String autoLoginUrl;
			public String phone;
			public String memberName;
			public String fixedPhone;
			public String headerUrl;
			public String email;
			public String sex;
			public List<SubscriptionBean> subscription;
			public String memberNo;
			public String fax;
			public String zipCode;
			public String pickUpMethod;
			public String city;
			public String areaCode;
			public String membershipLevel;
			public String memberFreezeDate;
			public String memberFreezeText;
			public String country;
			public String salutation;
			public String industry;
			public String loginName;
			public String lastName;
			public String address;
			public String birthday;
			public String referrer;

			private String invalidstartdate;
			private String invalidenddate;

			/**
			 * Joins the two validity dates only when both are non-empty: start "S" and end "E"
			 * give "S ~ E". With only the end present it returns the end alone; with only the
			 * start, or neither, it returns an empty string.
			 */
			public String getInvalidDate() {
				if (TextUtils.isEmpty(invalidstartdate) || TextUtils.isEmpty(invalidenddate)){
					if (!TextUtils.isEmpty(invalidenddate)){
						return invalidenddate;
					}else {
						return "";
					}
				}else {
					return invalidstartdate+" ~ "+invalidenddate;
				}
			}

			/**
			 * Same empty-to-empty-string rule as MemberInfoBeanV5, applied here to memberNo and
			 * autoLoginUrl.
			 */
			public String getMemberNo() {
				if (ABLEStaticUtils.valueIsEmpty(true,memberNo)) return "";
				return memberNo;
			}

			public String getAutoLoginUrl() {
				if (ABLEStaticUtils.valueIsEmpty(true,autoLoginUrl)) return "";
				return autoLoginUrl;
			}
		}

		public class SubscriptionBean {
			public int isSelected;
			public String name;
		}


}
