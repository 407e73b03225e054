// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one position fix.
package com.baidu.location;

/**
 * The constructor is package-private, so only LocationClient creates fixes; the Baidu SDK's
 * BDLocation has a public constructor and setters.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String address;
    private final String province;
    private final String district;

    BDLocation(double latitude, double longitude, String city, String address, String province, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
        this.province = province;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres; the stand-in's fixes are exact. */
    public float getRadius() {
        return 0f;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return address;
    }
}
