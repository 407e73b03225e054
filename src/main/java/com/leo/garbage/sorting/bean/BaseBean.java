/*
 * Holds the String code and msg status fields that every response bean extending it inherits; it
 * is Serializable.
 */
package com.leo.garbage.sorting.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    /**
     * code : 0
     * msg : 成功
     */

    String code;
    String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
