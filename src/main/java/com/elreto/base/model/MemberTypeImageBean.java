/*
 * Response wrapper for member information: a code, a message and a reason, plus data holding the
 * member level, freeze date and text, an image path, a coupon count and an integral value. Counts
 * arrive as strings, and the int getters parse them, returning 0 on failure.
 */
package com.elreto.base.model;

public class MemberTypeImageBean {

    public String code;
    public MemberTypeImageData data;
    public String message;
    public String reason;

    /**
     * A non-static inner class, so each instance is bound to an enclosing MemberTypeImageBean.
     */
    public class MemberTypeImageData {

        public String couponNumber;

        /**
         * A null or non-numeric couponNumber returns 0.
         */
        public int getCouponNumber() {
            try {
                return Integer.parseInt(couponNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        public String memberLevel;
        public String memberFreezeDate;
        public String memberFreezeText;
        public String imagePath;

        public String integral;

        /**
         * A null or non-numeric integral returns 0.
         */
        public int getIntegral() {
            try {
                return Integer.parseInt(integral);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        public String getMemberLevel() {
            return memberLevel;
        }

        public void setMemberLevel(String memberLevel) {
            this.memberLevel = memberLevel;
        }

        public String getMemberFreezeDate() {
            return this.memberFreezeDate;
        }

        public void setMemberFreezeDate(String memberFreezeDate) {
            this.memberFreezeDate = memberFreezeDate;
        }

        public String getMemberFreezeText() {
            return this.memberFreezeText;
        }

        public void setMemberFreezeText(String memberFreezeText) {
            this.memberFreezeText = memberFreezeText;
        }
    }
}
