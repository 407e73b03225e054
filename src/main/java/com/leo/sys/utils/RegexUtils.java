/*
 * Checks text input against precompiled patterns, and null input never matches.
 */
package com.leo.sys.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegexUtils {

    /** 手机号：1 开头的 11 位数字 */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    /** 密码：6-16 位字母、数字或下划线 */
    private static final Pattern PWD = Pattern.compile("^\\w{6,16}$");

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        // matches() requires the whole input to match; for example, "12345678901" passes, but
        // "2345678901" and "123456789012" do not.
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }

    public static boolean isPwd(CharSequence input) {
        // In Java, \w matches only ASCII letters, digits and underscore.
        return input != null && PWD.matcher(input).matches();
    }
}
