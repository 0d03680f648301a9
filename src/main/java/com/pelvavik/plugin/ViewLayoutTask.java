/*
 * Runnable that makes an ExposureFrameLayout measure and lay itself out again at the width and
 * height it last recorded, keeping its current left and top.
 */
package com.pelvavik.plugin;

import android.view.View;

/**
 * 按记录的宽高重新布局
 */
public class ViewLayoutTask implements Runnable {

    private final ExposureFrameLayout layout;

    public ViewLayoutTask(ExposureFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        final int width = layout.lastWidth;
        final int height = layout.lastHeight;
        // The pass is skipped until both sizes are positive, so a layout with no recorded size is
        // left untouched.
        if (width > 0 && height > 0) {
            // EXACTLY specs pin the size, e.g. a recorded 300 by 200 gives a 300 by 200 frame
            // whatever the children ask for.
            layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            layout.layout(layout.getLeft(), layout.getTop(), layout.getLeft() + width, layout.getTop() + height);
        }
    }
}
