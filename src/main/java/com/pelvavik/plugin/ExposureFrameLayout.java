/*
 * Frame layout that tracks its own exposure. The constructor makes a ViewExposureTracker target
 * this view, report back to it as listener, and receive its attach and detach events.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 追踪曝光的布局
 */
public class ExposureFrameLayout extends FrameLayout implements ViewExposureTracker.ExposureListener {

    public boolean exposed;
    public int lastWidth;
    public int lastHeight;
    public VideoController controller;
    public final ViewExposureTracker tracker = new ViewExposureTracker();

    public ExposureFrameLayout(Context context) {
        super(context);
        tracker.view = this;
        tracker.listener = this;
        addOnAttachStateChangeListener(tracker);
    }
}
