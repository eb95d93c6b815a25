/*
 * Reads the input source straight from the motion event.
 */
package unnamed;

import android.view.MotionEvent;

class MotionSourceHandler extends MotionEventImplV5 {

    @Override
    public final int getSource(MotionEvent event) {
        return event.getSource();
    }
}
