/*
 * Holds one stateless static conversion between coordinate systems.
 */
package com.leo.garbage.sorting.util;

/**
 * 坐标转换
 */
public class PositionUtil {

    /**
     * 百度坐标(BD-09)转火星坐标(GCJ-02)
     *
     * @return {经度, 纬度}
     */
    public static double[] bd09togcj02(double bdLon, double bdLat) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        // The shifted point becomes a radius and an angle, each nudged by a small sine or cosine
        // term, then goes back to x and y.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }
}
