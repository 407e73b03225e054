/*
 * Response model for the scan trash query: data carries an int type, a bin number and a list of
 * item records, each with an id, a trashNo and a categoryName. DataBean and TrashChildBean also
 * implement Serializable, as Java serialization needs for each field's type below TrashBean.
 */
package com.leo.garbage.sorting.bean;

import java.io.Serializable;
import java.util.List;

public class TrashBean extends BaseBean implements Serializable{


    /**
     * data : {"type":1,"trashNo":"桶号","items":[{"id":"垃圾编号","trashNo":"垃圾名称","categoryName":"关联团队名称","objId":"团队首次进入时间","logoUrl":"二维码链接","lastTime":"分拣员扫码时间"}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * At this level, trashNo is the bin number in the sample, while TrashChildBean reuses the name
     * trashNo for the item's name, so the same key means different things at the two levels.
     */
    public static class DataBean implements Serializable{
        /**
         * type : 1
         * trashNo : 桶号
         * items : [{"id":"垃圾编号","trashNo":"垃圾名称","categoryName":"关联团队名称","objId":"团队首次进入时间","logoUrl":"二维码链接","lastTime":"分拣员扫码时间"}]
         */
        int type;
        String trashNo;
        /**
         * Each element is one item record belonging to the bin named by trashNo above.
         */
        List<TrashChildBean> items;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTrashNo() {
            return trashNo;
        }

        public void setTrashNo(String trashNo) {
            this.trashNo = trashNo;
        }

        public List<TrashChildBean> getItems() {
            return items;
        }

        public void setItems(List<TrashChildBean> items) {
            this.items = items;
        }

        /**
         * Only id, trashNo and categoryName have fields here; the sample in DataBean's comment
         * also lists objId, logoUrl and lastTime, which this class does not hold.
         */
        public static class TrashChildBean implements Serializable {

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTrashNo() {
                return trashNo;
            }

            public void setTrashNo(String trashNo) {
                this.trashNo = trashNo;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            /**
             * id : 垃圾编号
             * trashNo : 垃圾名称
             * categoryName : 关联团队名称
             */
            String id;
            String trashNo;
            String categoryName;
        }
    }

}
