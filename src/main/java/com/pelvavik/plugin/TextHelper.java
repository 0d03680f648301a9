/*
 * isSame compares two strings with TextUtils.equals, so two nulls count as equal.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

public class TextHelper {

    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
