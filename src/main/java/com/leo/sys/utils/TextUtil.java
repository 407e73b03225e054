package com.leo.sys.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Text styling helpers.
 */
public class TextUtil {

    private TextUtil() {
    }

    /**
     * Gives the characters from start (inclusive) to end (exclusive) the size, in dip when dip is
     * true, otherwise in pixels.
     */
    public static SpannableString setTextSize(String text, int start, int end, int size, boolean dip) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(size, dip), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
