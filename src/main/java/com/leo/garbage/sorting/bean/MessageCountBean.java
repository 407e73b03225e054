/*
 * Response bean whose data carries a single int count, 0 when unset.
 */
package com.leo.garbage.sorting.bean;

public class MessageCountBean extends BaseBean {

    /**
     * data : {"count":2}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        int count;

        public int getCount() {
            return count;
        }
    }
}
