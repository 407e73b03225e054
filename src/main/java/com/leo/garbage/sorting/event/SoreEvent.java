/*
 * Event carrying a single int code; the no-argument constructor leaves code at its default of 0.
 */
package com.leo.garbage.sorting.event;

public class SoreEvent {

    int code;

    public SoreEvent(int code) {
        this.code = code;
    }

    public SoreEvent() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
