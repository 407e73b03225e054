/*
 * Response bean whose data.items is a list of FaultBean fault types, each with id, faultName and a
 * local check flag.
 */
package com.leo.garbage.sorting.bean;

import java.util.List;

public class TrashFaultBean extends BaseBean {

    /**
     * data : {"items":[{"id":"1","faultName":"无法开门"}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        List<FaultBean> items;

        public List<FaultBean> getItems() {
            return items;
        }
    }
}
