/*
 * Tracks whether an attached view is on screen. After attach, a main-thread handler polls every
 * 450 ms, first after 100 ms, comparing the view's visible area with its measured area and
 * reporting changes to an ExposureFrameLayout listener. Becoming visible records the layout size
 * and posts a ViewLayoutTask. Becoming hidden, or losing window focus, pauses an unfinished
 * controller, and regaining focus while visible may resume it. The view field must be set before
 * attach, since polling reads it rather than the view passed to the callbacks, and the listener
 * must be an ExposureFrameLayout because of the casts.
 */
package com.pelvavik.plugin;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 视图曝光追踪器
 */
public class ViewExposureTracker implements View.OnAttachStateChangeListener {

    public ExposureListener listener;
    public View view;
    public boolean windowFocused = false;
    public boolean reported = false;
    /**
     * Fraction of the measured area that must be strictly exceeded by the visible area; 0.5 means
     * more than half.
     */
    public float visibleRatio = 0.5f;
    public boolean attached = false;
    public boolean visible = false;
    public Rect visibleRect = new Rect();
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (attached) {
                final int w = view.getMeasuredWidth();
                final int h = view.getMeasuredHeight();
                if (w > 0 && h > 0) {
                    // When getGlobalVisibleRect returns false, the visible flag is left unchanged
                    // for this tick.
                    if (view.getGlobalVisibleRect(visibleRect)) {
                        final int area = visibleRect.width() * visibleRect.height();
                        // For a 200x100 view, a visible rect of 200x60 gives 12000 > 10000 and
                        // counts as visible, while 200x50 gives exactly 10000 and counts as
                        // hidden.
                        final boolean vis = area > w * h * visibleRatio;
                        if (vis) {
                            if (!visible) {
                                visible = true;
                                notifyShown(view);
                            }
                        } else {
                            if (visible) {
                                visible = false;
                                notifyHidden(view);
                            }
                        }
                    }
                }
                checkWindowFocus();
                // Re-posting keeps the poll loop running while attached. Once attached is false,
                // the branch below clears all pending messages and the loop stops.
                sendEmptyMessageDelayed(0, 450);
            } else {
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    public interface ExposureListener {
    }

    public final void checkWindowFocus() {
        final boolean has = view.hasWindowFocus();
        // Acts only when focus actually changes, so each transition pauses or resumes at most
        // once.
        if (has != windowFocused) {
            windowFocused = has;
            if (listener != null) {
                ExposureFrameLayout l = (ExposureFrameLayout)listener;
                l.exposed = this.visible;
                if (l.controller != null && !l.controller.isFinished()) {
                    if (!windowFocused) {
                        l.controller.pause();
                    } else if (this.visible) {
                        try {
                            // Resume is attempted only when the controller's status code is 2 or
                            // more; exceptions from reading the status are swallowed.
                            if (l.controller.status.code >= 2) {
                                l.controller.resume();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Also called directly on attach, before any visibility is measured, so exposed then takes the
     * current visible value, which may still be false.
     */
    public final void notifyShown(View view) {
        if (listener != null) {
            ExposureFrameLayout l = (ExposureFrameLayout)listener;
            l.exposed = this.visible;
            // 重新指定宽高
            l.lastWidth = l.getMeasuredWidth();
            l.lastHeight = l.getMeasuredHeight();
            l.post(new ViewLayoutTask(l));
        }
    }

    public final void notifyHidden(View view) {
        if (listener != null) {
            ExposureFrameLayout l = (ExposureFrameLayout)listener;
            l.exposed = this.visible;
            if (l.controller != null && !l.controller.isFinished()) {
                l.controller.pause();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attached = true;
        handler.sendEmptyMessageDelayed(0, 100);
        notifyShown(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        attached = false;
        // visible is cleared before notifyHidden so the layout sees exposed as false;
        // windowFocused is not reset on detach.
        visible = false;
        handler.removeCallbacksAndMessages(null);
        notifyHidden(v);
    }
}
