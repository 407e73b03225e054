/*
 * Wraps a UnitBean unit together with a type flag; the id, name and region getters delegate
 * straight to the wrapped unit.
 */
package com.leo.garbage.sorting.event;

import com.leo.garbage.sorting.bean.UnitBean;

public class UnitEvent {

    // 0 小区, 1 单位
    int type;
    UnitBean.DataBean.Unit unit;

    public UnitEvent(UnitBean.DataBean.Unit unit, int type) {
        this.type = type;
        this.unit = unit;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return unit.getId();
    }

    public String getName() {
        return unit.getName();
    }

    public String getProvince() {
        return unit.getProvince();
    }

    public String getCity() {
        return unit.getCity();
    }

    public String getDistrict() {
        return unit.getDistrict();
    }

    // 与地区选择器相同的格式: 省-市-区
    public String getAddress() {
        // String.format prints a null part as the text "null"; for example, province A, city B and
        // a null district give "A-B-null".
        return String.format("%s-%s-%s", getProvince(), getCity(), getDistrict());
    }
}
