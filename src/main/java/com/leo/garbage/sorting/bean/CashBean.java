/*
 * Response model for the user-cash call: a BaseBean subclass whose data holds the minimum
 * withdrawal amount, the available money and the available integral, as the sample in the field
 * comment shows.
 */
package com.leo.garbage.sorting.bean;

public class CashBean extends BaseBean{


    /**
     * data : {"minMoney":"100.0","ableMoney":"100","ableIntegral":100}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The two money amounts, minMoney and ableMoney, are kept as strings while ableIntegral is an
     * int, so callers parse the strings before any arithmetic; in the sample, minMoney is "100.0"
     * and ableIntegral is 100.
     */
    public static class DataBean {
        /**
         * minMoney : 100.0
         * ableMoney : 100
         * ableIntegral : 100
         */

        String minMoney;
        String ableMoney;
        int ableIntegral;

        public int getAbleIntegral() {
            return ableIntegral;
        }

        public void setAbleIntegral(int ableIntegral) {
            this.ableIntegral = ableIntegral;
        }

        public String getAbleMoney() {
            return ableMoney;
        }

        public void setAbleMoney(String ableMoney) {
            this.ableMoney = ableMoney;
        }

        public String getMinMoney() {
            return minMoney;
        }

        public void setMinMoney(String minMoney) {
            this.minMoney = minMoney;
        }
    }
}
