/*
 * Response bean for the bin map: data holds a latitude and longitude pair as doubles, plus the
 * list of Trash entries, each with its own coordinates and distance.
 */
package com.leo.garbage.sorting.bean;

import java.util.List;

public class TrashMapBean extends BaseBean {

    /**
     * data : {"latitude":39.9,"longitude":116.4,"items":[Trash]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        double latitude;
        double longitude;
        List<Trash> items;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public List<Trash> getItems() {
            return items;
        }
    }
}
