/*
 * Sliding-window limiter per ad code, shared through Holder: it accepts at most five calls per
 * code in any ten-second span.
 */
package com.pelvavik.plugin;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 请求限制器：同一广告代码在短时间内请求过多时限制
 */
public class LimitChecker {

    public static final int MAX_REQUESTS = 5;
    public static final long WINDOW_MS = 10 * 1000;

    private final Map<String, LinkedList<Long>> requestTimes = new HashMap<>();

    public static class Holder {
        public static final LimitChecker INSTANCE = new LimitChecker();
    }

    public synchronized boolean isLimited(String key) {
        final long now = SystemClock.elapsedRealtime();
        LinkedList<Long> times = requestTimes.get(key);
        if (times == null) {
            times = new LinkedList<>();
            requestTimes.put(key, times);
        }
        // Drops stamps that are 10000 ms old or older. With stamps at 0, 1000, 2000, 3000 and
        // 4000, a call at 9999 is refused and a call at 10000 is accepted.
        while (!times.isEmpty() && now - times.getFirst() >= WINDOW_MS) {
            times.removeFirst();
        }
        // Refused calls are not recorded, so they do not extend the block.
        if (times.size() >= MAX_REQUESTS) {
            return true;
        }
        times.addLast(now);
        return false;
    }
}
