/*
 * Plain FrameLayout base for plug-in views, built from a Context.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
    }

}
