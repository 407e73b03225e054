package com.leo.garbage.sorting.event;

import com.leo.garbage.sorting.bean.UnitBean;

public class UnitEvent {

    // 0 小区, 1 单位
    int type;
    String id;
    String name;
    String province;
    String city;
    String district;

    public UnitEvent(UnitBean.DataBean.Unit unit, int type) {
        this.type = type;
        this.id = unit.getId();
        this.name = unit.getName();
        this.province = unit.getProvince();
        this.city = unit.getCity();
        this.district = unit.getDistrict();
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    // 与地区选择器相同的格式: 省-市-区
    public String getAddress() {
        return String.format("%s-%s-%s", province, city, district);
    }
}
