/*
 * One fault type with id and faultName Strings, plus a check flag that stays false until setCheck
 * changes it.
 */
package com.leo.garbage.sorting.bean;

public class FaultBean {

    /**
     * id : 故障类型id
     * faultName : 故障名称
     */

    String id;
    String faultName;
    boolean check;

    public String getId() {
        return id;
    }

    public String getFaultName() {
        return faultName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
