/*
 * Response bean for one message: data holds title, createDate, content and logoUrl as Strings.
 * These are the same fields as a MessageBean list entry, without id and status.
 */
package com.leo.garbage.sorting.bean;

public class MessageDetailBean extends BaseBean {

    /**
     * data : {"title":"标题","createDate":"时间","content":"内容","logoUrl":"图片"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        String title;
        String createDate;
        String content;
        String logoUrl;

        public String getTitle() {
            return title;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
