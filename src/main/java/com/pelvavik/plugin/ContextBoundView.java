/*
 * A BaseView subclass that only forwards its Context to the superclass.
 */
package com.pelvavik.plugin;

import android.content.Context;

public class ContextBoundView extends BaseView {

    public ContextBoundView(Context context) {
        super(context);
    }

}
