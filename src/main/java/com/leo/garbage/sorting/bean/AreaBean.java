/*
 * Response bean for an area list: data.items holds entries whose only field is areaName, which
 * CuDataBean uses as the text of a choice.
 */
package com.leo.garbage.sorting.bean;

import java.util.List;

public class AreaBean extends BaseBean {

    /**
     * data : {"items":[{"areaName":"区域名称"}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            String areaName;

            public String getAreaName() {
                return areaName;
            }
        }
    }
}
