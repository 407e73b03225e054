/*
 * Text helpers: one trims a URL down to its scheme and host, and the other formats a byte count as
 * a readable size.
 */
package com.leo.garbage.sorting.util;

import java.text.DecimalFormat;

public class StringUtil {
    public static String getHostName(String url) {
        String head = "";
        int index = url.indexOf("://");
        if (index != -1) {
            head = url.substring(0, index + 3);
            url = url.substring(index + 3);
        }
        index = url.indexOf("/");
        if (index != -1) {
            url = url.substring(0, index + 1);
        }
        return head + url;
    }

    /**
     * 返回数据的大小
     * @param size 文件的长度
     * @return 字符串数据
     */
    public static String getDataSize(long size) {
        DecimalFormat format = new DecimalFormat("###.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            float n = size / 1024.0f;
            return format.format(n) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float n = size / 1024.0f / 1024.0f;
            return format.format(n) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float n = size / 1024.0f / 1024.0f / 1024.0f;
            return format.format(n) + "GB";
        }
        return "error";
    }
}
