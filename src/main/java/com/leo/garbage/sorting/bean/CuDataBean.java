/*
 * One selectable choice: an int id, its text and a mutable checked flag. The AreaBean constructor
 * takes the text from areaName.
 */
package com.leo.garbage.sorting.bean;

/**
 * 筛选弹窗的一项
 */
public class CuDataBean {

    int id;
    String content;
    boolean check;

    public CuDataBean(int id, String content, boolean check) {
        this.id = id;
        this.content = content;
        this.check = check;
    }

    public CuDataBean(int id, AreaBean.DataBean.ItemsBean item, boolean check) {
        this(id, item.getAreaName(), check);
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Only check is mutable, so a choice can be toggled in place.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
