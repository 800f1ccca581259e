package com.bravevo.meihaoapp.utils;

/**
 * Guard against double taps. isNotFastClick answers "may this click go ahead?": true for a
 * normal click, false for a click within MIN_CLICK_INTERVAL ms (see setMinClickInterval) of the
 * last accepted one. Real elapsed time is used (System.nanoTime).
 */
public class FastClickUtils {

    public static final long MIN_CLICK_INTERVAL = 500;

    private static long minClickInterval = MIN_CLICK_INTERVAL;
    private static long lastClickTime;
    private static boolean clicked;

    private FastClickUtils() {
    }

    /**
     * True when the click is accepted (not a repeat within the guard interval).
     */
    public static synchronized boolean isNotFastClick() {
        long now = System.nanoTime() / 1000000L;
        if (clicked && now - lastClickTime >= 0 && now - lastClickTime < minClickInterval) {
            return false;
        }
        clicked = true;
        lastClickTime = now;
        return true;
    }

    /**
     * Changes the guard interval (0 accepts every click, e.g. for scripted clicks in tests).
     */
    public static synchronized void setMinClickInterval(long millis) {
        minClickInterval = Math.max(0, millis);
    }
}
