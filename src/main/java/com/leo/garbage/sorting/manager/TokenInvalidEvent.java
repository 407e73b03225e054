/*
 * Event carrying a single message string, fixed at construction.
 */
package com.leo.garbage.sorting.manager;

public class TokenInvalidEvent {

    String msg;

    public TokenInvalidEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
