/*
 * Response bean for points: data holds ableIntegral as an int and a list of categories, each with
 * id and name Strings and an int integral. CuBean converts each category's integral to text.
 */
package com.leo.garbage.sorting.bean;

import java.util.List;

public class IntegralBean extends BaseBean {

    /**
     * data : {"ableIntegral":100,"items":[{"id":"类别id","name":"类别名称","integral":20}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int that stays 0 unless set.
         */
        int ableIntegral;
        List<ItemDataBean> items;

        public int getAbleIntegral() {
            return ableIntegral;
        }

        public List<ItemDataBean> getItems() {
            return items;
        }

        public static class ItemDataBean {
            String id;
            String name;
            int integral;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getIntegral() {
                return integral;
            }
        }
    }
}
