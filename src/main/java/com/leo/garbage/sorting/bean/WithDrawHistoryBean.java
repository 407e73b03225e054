/*
 * Models a withdrawal-history response. data.items is a list of WithdrawHistory records, each with
 * a date, order id, pay method, account, status text, amount and points.
 */
package com.leo.garbage.sorting.bean;

import java.util.List;

public class WithDrawHistoryBean extends BaseBean {

    /**
     * data : {"items":[{"payDate":"时间","orderId":"单号","payMethod":"支付宝","account":"账号","status":"成功","money":"1.00","integral":100}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * items stays null when never assigned, so callers iterating getItems() need a null check,
         * and an empty list and a missing one are different cases.
         */
        List<WithdrawHistory> items;

        public List<WithdrawHistory> getItems() {
            return items;
        }

        public static class WithdrawHistory {
            String payDate;
            String orderId;
            String payMethod;
            String account;
            String status;
            /**
             * money is text such as "1.00", not a number, while integral is an int that reads 0
             * when unset.
             */
            String money;
            int integral;

            public String getPayDate() {
                return payDate;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getPayMethod() {
                return payMethod;
            }

            public String getAccount() {
                return account;
            }

            public String getStatus() {
                return status;
            }

            public String getMoney() {
                return money;
            }

            public int getIntegral() {
                return integral;
            }
        }
    }
}
