/*
 * Response bean for a room list: data.items holds ItemBean entries, each a String id and a String
 * room label such as "101".
 */
package com.leo.garbage.sorting.bean;

import java.util.List;

public class RoomBean extends BaseBean {

    /**
     * data : {"items":[{"id":"房间id","room":"101"}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        List<ItemBean> items;

        public List<ItemBean> getItems() {
            return items;
        }

        public static class ItemBean {
            String id;
            /**
             * The room label is text, so any leading zeros are kept.
             */
            String room;

            public String getId() {
                return id;
            }

            public String getRoom() {
                return room;
            }
        }
    }
}
