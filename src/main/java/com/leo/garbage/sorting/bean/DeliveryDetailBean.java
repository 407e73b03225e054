/*
 * Response bean for a dated delivery history: data.items groups records by a date string, and each
 * group's integralHistorys list holds DetailBean records. A record carries category name, time,
 * weight, unit name and status name as Strings, plus an int flag and an int integral. The shape
 * matches IntegralDetailBean, with flag as the only extra field.
 */
package com.leo.garbage.sorting.bean;

import java.util.List;

public class DeliveryDetailBean extends BaseBean {

    /**
     * data : {"items":[{"date":"日期","integralHistorys":[{"name":"类别","time":"时间","weight":"2.5","unitName":"小区","statusName":"状态","flag":0,"integral":5}]}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        List<ItemDataBean> items;

        public List<ItemDataBean> getItems() {
            return items;
        }

        public static class ItemDataBean {
            String date;
            List<DetailBean> integralHistorys;

            public String getDate() {
                return date;
            }

            public List<DetailBean> getIntegralHistorys() {
                return integralHistorys;
            }

            public static class DetailBean {
                String name;
                String time;
                /**
                 * Weight stays text, such as "2.5", not a number.
                 */
                String weight;
                String unitName;
                String statusName;
                /**
                 * An int whose values are not defined here; it stays 0 unless set.
                 */
                int flag;
                int integral;

                public String getName() {
                    return name;
                }

                public String getTime() {
                    return time;
                }

                public String getWeight() {
                    return weight;
                }

                public String getUnitName() {
                    return unitName;
                }

                public String getStatusName() {
                    return statusName;
                }

                public int getFlag() {
                    return flag;
                }

                public int getIntegral() {
                    return integral;
                }
            }
        }
    }
}
