/*
 * Turns either an integral category or a delivery category into the same pair of Strings, a name
 * and a number.
 */
package com.leo.garbage.sorting.bean;

/**
 * 积分/投放分类的一项
 */
public class CuBean {

    String name;
    String number;

    public CuBean(IntegralBean.DataBean.ItemDataBean item) {
        this.name = item.getName();
        // The int integral becomes text, e.g. 20 gives "20"; a delivery weight is already a
        // String.
        this.number = item.getIntegral() + "";
    }

    public CuBean(DeliveryBean.DataBean.CategoryDelivery item) {
        this.name = item.getName();
        this.number = item.getWeight();
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
