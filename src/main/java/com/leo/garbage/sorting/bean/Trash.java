/*
 * One bin from the map response: an int id; Strings for number, unit, type, address and status;
 * and doubles for latitude, longitude and distance. It is an element of TrashMapBean's item list,
 * not a response of its own.
 */
package com.leo.garbage.sorting.bean;

public class Trash {

    /**
     * id : 1
     * trashNo : 桶号
     * unitName : 小区
     * typeName : 类型
     * address : 地址
     * status : 在线
     * latitude : 39.9
     * longitude : 116.4
     * distance : 距离(米)
     */

    int id;
    String trashNo;
    String unitName;
    String typeName;
    String address;
    /**
     * Status is text, e.g. 在线, not a boolean.
     */
    String status;
    double latitude;
    double longitude;
    double distance;

    public int getId() {
        return id;
    }

    public String getTrashNo() {
        return trashNo;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }
}
