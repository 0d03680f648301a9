/*
 * Robolectric tests of ExposureFrameLayout's exposure tracking and its effect on the attached
 * VideoController. A 200x200 frame sits in a 200x200 parent inside a resumed activity, and its
 * controller starts PLAYING. The tracker's checks run on the main looper, so each change is
 * followed by tick before asserting. Moving the frame with translationY changes how much of it is
 * visible. Detaching updates at once, and window focus pauses a running video and later resumes
 * it, but leaves a finished one alone.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewExposureTrackerTest {

    private ActivityController<Activity> controller;
    private FrameLayout parent;
    private ExposureFrameLayout frame;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the views below are
        // attached to a window and can be measured.
        controller = Robolectric.buildActivity(Activity.class).setup();
        parent = new FrameLayout(controller.get());
        controller.get().setContentView(parent, new FrameLayout.LayoutParams(200, 200));
        frame = new ExposureFrameLayout(controller.get());
        frame.controller = new VideoController();
        frame.controller.status = VideoController.Status.PLAYING;
        parent.addView(frame, new FrameLayout.LayoutParams(200, 200));
        // Runs the first check, so every test starts with the frame exposed and lastWidth
        // recorded.
        tick();
    }

    private static void tick() {
        // Runs every main-looper task due within the next 500 ms of the fake clock, which covers
        // checks posted with a delay up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void shownThenHalfHiddenThenDetached() {
        assertTrue(frame.exposed);
        assertEquals(200, frame.lastWidth);

        // A shift of 101 of 200 px leaves 99 px visible, under half, so the frame is no longer
        // exposed and the playing video is paused. A shift of 99 leaves 101 px, over half, and it
        // is exposed again.
        frame.setTranslationY(101);
        tick();
        assertFalse(frame.exposed);
        assertEquals(VideoController.Status.PAUSED, frame.controller.status);

        frame.setTranslationY(99);
        tick();
        assertTrue(frame.exposed);

        // The status is set back to PLAYING first, so the PAUSED asserted below comes from the
        // detach and not from the earlier hide.
        frame.controller.status = VideoController.Status.PLAYING;
        // No tick follows, so detaching must clear exposure, pause the video and drop any pending
        // message with what 0 on the tracker's handler synchronously.
        parent.removeView(frame);
        assertFalse(frame.exposed);
        assertEquals(VideoController.Status.PAUSED, frame.controller.status);
        assertFalse(frame.tracker.handler.hasMessages(0));
    }

    @Test
    public void focusPausesAndResumesAStartedController() {
        // Focus is gained first, so that the loss that follows is a real change.
        controller.windowFocusChanged(true);
        tick();
        controller.windowFocusChanged(false);
        tick();
        assertEquals(VideoController.Status.PAUSED, frame.controller.status);
        controller.windowFocusChanged(true);
        tick();
        assertEquals(VideoController.Status.PLAYING, frame.controller.status);

        // A FINISHED controller stays FINISHED through a focus loss and regain, so only a playing
        // video is paused and resumed.
        frame.controller.status = VideoController.Status.FINISHED;
        controller.windowFocusChanged(false);
        tick();
        controller.windowFocusChanged(true);
        tick();
        assertEquals(VideoController.Status.FINISHED, frame.controller.status);
    }
}
