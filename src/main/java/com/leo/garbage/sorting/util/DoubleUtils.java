package com.leo.garbage.sorting.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DoubleUtils {

    /**
     *
     * @param d 传入的double值
     * @return 获取到保留两位的字符串
     */
    public static String formatTwoDecimals(double d) {
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        return decimalFormat.format(d);
    }

    /**
     * 加法
     * @param v1 被加数
     * @param v2 加数
     * @return  和
     */
    public static Double add(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 除法
     * @param v1 被除数
     * @param v2 除数
     * @param scale 精确到小数点后几位
     * @return 商
     */
    public static Double div(Double v1, Double v2, int scale) {
        if(scale < 0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static Double multiply(Double v1, Double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

}
