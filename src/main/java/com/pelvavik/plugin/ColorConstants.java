/*
 * Shared ARGB color ints parsed once from hex; both shadow colors are black and differ only in
 * alpha.
 */
package com.pelvavik.plugin;

import android.graphics.Color;

public interface ColorConstants {

    int shadowColor = Color.parseColor("#37000000");

    int transparentShadowColor = Color.parseColor("#03000000");

    int whiteColor = Color.parseColor("#FFFFFFFF");

    int darkGrayColor = Color.parseColor("#FF424242");

}
