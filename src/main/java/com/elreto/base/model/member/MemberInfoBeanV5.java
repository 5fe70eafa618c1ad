/*
 * Models the member basic-information response, with a data object holding profile fields and a
 * list of dynamic properties whose details carry selectable values and an isCheck flag.
 */
package com.elreto.base.model.member;

import com.elreto.base.util.ABLEStaticUtils;

import java.util.List;

// 基本信息
public class MemberInfoBeanV5 {
	public String code;
	public String reason;
	public String message;
	public MemberInfoDataV5 data;

	public class MemberInfoDataV5 {

		public String memberName;
		public int integral;
		public String loginName;
		public String email;
		public String userStatus;
		public String id;
		public String amount;
		private String memberNo;
		public String headerUrl;
		/**
		 * A separate field from userStatus; Java names are case-sensitive, so the two are filled
		 * independently.
		 */
		public String UserStatus;
		public String typeName;
		public List<MemberInfoPropV5> dynamicProp;
		public String phone;
		public int isSex;
		public String memberCard;
		public String typeId;
        public String sex;

		/**
		 * Returns an empty string whenever ABLEStaticUtils.valueIsEmpty(true, ...) reports the
		 * stored value empty; getAutoLoginUrl follows the same rule.
		 */
		public String getMemberNo() {
			if (ABLEStaticUtils.valueIsEmpty(true,memberNo)){
				return "";
			}
			return memberNo;
		}

		/**
		 * 自动登录的地址
		 */
		public String autoLoginUrl;

		public String getAutoLoginUrl() {
			if (ABLEStaticUtils.valueIsEmpty(true,autoLoginUrl)) return "";
			return autoLoginUrl;
		}
	}

	public class MemberInfoPropV5 {
		public String posPropertyId;
		public String type;
		public String name;
		public String currentValue;
		public List<MemberInfoDetails> details;
		public String required;
		public String currentValueId;
	}

	public class MemberInfoDetails {
		public String value;
		public String posDetailId;
		public boolean isCheck;
	}
}
