/*
 * Tracks a video's playback status as a small state machine that starts at IDLE.
 */
package com.pelvavik.plugin;

/**
 * 视频播放控制器
 */
public class VideoController {

    public enum Status {
        IDLE(0), PLAYING(2), PAUSED(3), FINISHED(4);

        public final int code;

        Status(int code) {
            this.code = code;
        }
    }

    public Status status = Status.IDLE;

    public boolean isFinished() {
        return status == Status.FINISHED;
    }

    public void pause() {
        // Only PLAYING moves to PAUSED; from any other state pause does nothing.
        if (status == Status.PLAYING) {
            status = Status.PAUSED;
        }
    }

    public void resume() {
        // Sets PLAYING from any state, including IDLE and FINISHED.
        status = Status.PLAYING;
    }
}
