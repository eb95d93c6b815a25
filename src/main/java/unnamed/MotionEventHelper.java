/*
 * Static MotionEvent helpers. They decode the action word directly and forward pointer queries to
 * one implementation, chosen by API level when the class loads.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

public final class MotionEventHelper {
    static MotionEventImpl impl;

    static {
        // Checked newest first, so each device gets the highest implementation its SDK_INT allows.
        if (Build.VERSION.SDK_INT >= 12) {
            impl = new MotionEventImplV12();
        } else if (Build.VERSION.SDK_INT >= 9) {
            impl = new MotionSourceHandler();
        } else if (Build.VERSION.SDK_INT >= 5) {
            impl = new MotionEventImplV5();
        } else {
            impl = new MotionEventImpl();
        }
    }

    public static int getActionMasked(MotionEvent event) {
        // Low byte of the action. An action of 0x0105 gives 5 here and pointer index 1 from
        // getActionIndex.
        return event.getAction() & 255;
    }

    public static int getActionIndex(MotionEvent event) {
        // Bits 8 to 15 hold the pointer index.
        return (event.getAction() >> 8) & 255;
    }

    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return impl.getPointerId(event, pointerIndex);
    }

    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return impl.findPointerIndex(event, pointerId);
    }

    public static float getX(MotionEvent event, int pointerIndex) {
        return impl.getX(event, pointerIndex);
    }

    public static float getY(MotionEvent event, int pointerIndex) {
        return impl.getY(event, pointerIndex);
    }

    public static int getPointerCount(MotionEvent event) {
        return impl.getPointerCount(event);
    }

    public static float getAxisValue(MotionEvent event, int pointerIndex) {
        return impl.getAxisValue(event, pointerIndex);
    }
}
