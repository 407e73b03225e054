/*
 * Response bean for a member list: data.items holds Member entries with id, name, mobile and
 * logoUrl as Strings and userType as an int.
 */
package com.leo.garbage.sorting.bean;

import java.util.List;

public class MemberBean extends BaseBean {

    /**
     * data : {"items":[{"id":"1","name":"姓名","mobile":"手机号","logoUrl":"头像","userType":1}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        List<Member> items;

        public List<Member> getItems() {
            return items;
        }

        public static class Member {
            String id;
            String name;
            String mobile;
            /**
             * An image address kept as plain text.
             */
            String logoUrl;
            /**
             * An int code whose values are not defined here; the sample shows 1.
             */
            int userType;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public int getUserType() {
                return userType;
            }
        }
    }
}
