/*
 * Models the update-check response. Its data object holds the version string, download location,
 * remarks and a compel flag, exposed through getters with no setters.
 */
package com.leo.garbage.sorting.bean;

public class UpdateBean extends BaseBean {

    /**
     * data : {"version":"1.1.2","fileUrl":"apk下载地址","remarks":"更新说明(html)","compel":false}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        String version;
        String fileUrl;
        String remarks;
        boolean compel;

        public String getVersion() {
            return version;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getRemarks() {
            return remarks;
        }

        /**
         * compel reads false whenever nothing assigned it, since a primitive boolean defaults to
         * false.
         */
        public boolean isCompel() {
            return compel;
        }
    }
}
