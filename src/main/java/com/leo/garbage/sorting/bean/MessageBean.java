package com.leo.garbage.sorting.bean;

import java.util.List;

/**
 * Response bean for a message list: data.items holds ItemsBean entries with id, title, createDate,
 * content, status and logoUrl, all Strings. status is the only field with a setter, so an entry's
 * read state can be changed in place after loading.
 */
public class MessageBean extends BaseBean {

    /**
     * data : {"items":[{"id":"1","title":"标题","createDate":"时间","content":"内容","status":"0 未读 1 已读","logoUrl":"图片"}]}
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
            String id;
            String title;
            String createDate;
            String content;
            /**
             * Per the sample, "0" means unread and "1" read; both are Strings.
             */
            String status;
            String logoUrl;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getContent() {
                return content;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getLogoUrl() {
                return logoUrl;
            }
        }
    }
}
