package com.leo.garbage.sorting.bean;

import java.util.List;

/**
 * Response bean for delivery totals: data carries totalDelivery as a String and a list of
 * CategoryDelivery entries, each with id, name and weight as Strings. CuBean reads the name and
 * weight of each entry.
 */
public class DeliveryBean extends BaseBean {

    /**
     * data : {"totalDelivery":"12.5","items":[{"id":"类别id","name":"类别名称","weight":"2.5"}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        String totalDelivery;
        List<CategoryDelivery> items;

        public String getTotalDelivery() {
            return totalDelivery;
        }

        public List<CategoryDelivery> getItems() {
            return items;
        }

        public static class CategoryDelivery {
            String id;
            String name;
            /**
             * Kept as text, e.g. "2.5", and passed to CuBean unchanged.
             */
            String weight;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getWeight() {
                return weight;
            }
        }
    }
}
