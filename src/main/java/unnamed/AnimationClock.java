package unnamed;

import android.os.SystemClock;

/**
 * Time source of the carousel animations, in milliseconds of uptime. The clock stands still
 * while the device sleeps, so an animation does not jump ahead after the screen was off.
 */
final class AnimationClock {
    private AnimationClock() {
    }

    static long now() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Whether timers must wait before they record their start time. Uptime always runs, so this
     * is false; a timer starts at the first advance after its reset.
     */
    static boolean isPaused() {
        return false;
    }
}
