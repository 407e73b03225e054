/*
 * Response bean for a unit list: data.items holds Unit entries with id, name, province, city and
 * district, all Strings.
 */
package com.leo.garbage.sorting.bean;

import java.util.List;

public class UnitBean extends BaseBean {

    /**
     * data : {"items":[{"id":"1","name":"名称","province":"省","city":"市","district":"区"}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        List<Unit> items;

        public List<Unit> getItems() {
            return items;
        }

        public static class Unit {
            /**
             * id is a String even though the sample value is "1".
             */
            String id;
            String name;
            /**
             * The three place fields stay separate Strings; nothing here joins them into one
             * address.
             */
            String province;
            String city;
            String district;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }
        }
    }
}
