/*
 * Carries the user profile inside a BaseBean envelope. Its data object holds identity, contact,
 * unit, address and point fields. Every field has a getter, but only userType and unitName have
 * setters, so those two are the only values callers can change on a loaded object without touching
 * fields directly.
 */
package com.leo.garbage.sorting.bean;

public class UserInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id : 用户id
         * token : 登录凭证
         * userType : 0 个人用户 1 居民用户 2 单位用户
         */
        String id;
        String token;
        String mobile;
        String name;
        String sex;
        String logoUrl;
        String qrcodeUrl;
        String identity;
        String grade;
        String type;
        int userType;
        String unitId;
        String unitName;
        String area;
        String building;
        String room;
        String addressMsg;
        /**
         * integral and total are primitives, so they read 0 when never assigned rather than null.
         */
        int integral;
        /**
         * weight is kept as a String, unlike the int counters next to it, so callers parse it
         * themselves when they need a number.
         */
        String weight;
        int total;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }

        public String getIdentity() {
            return identity;
        }

        public String getGrade() {
            return grade;
        }

        public String getType() {
            return type;
        }

        public int getUserType() {
            return userType;
        }

        /**
         * Changing userType here only alters this in-memory object; nothing in this class stores
         * or sends the new value anywhere.
         */
        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        /**
         * Like setUserType, this updates only the local copy of the unit name, and unitId keeps
         * its loaded value, so the two can disagree afterwards.
         */
        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getArea() {
            return area;
        }

        public String getBuilding() {
            return building;
        }

        public String getRoom() {
            return room;
        }

        public String getAddressMsg() {
            return addressMsg;
        }

        public int getIntegral() {
            return integral;
        }

        public String getWeight() {
            return weight;
        }

        public int getTotal() {
            return total;
        }
    }
}
