/*
 * Applies the rotation setting. When checkAutoRotateDisabled is true, it pins the activity to its
 * current orientation and tells the controller it is locked; otherwise it returns to sensor
 * orientation and reports unlocked.
 */
package unnamed;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

final class OrientationUpdateTask implements Runnable {
    final OrientationObserver observer;

    OrientationUpdateTask(OrientationObserver observer1) {
        observer = observer1;
    }

    @Override
    public final void run() {
        if (FullscreenMediaFragment.checkAutoRotateDisabled(observer.fragment)) {
            // Lock to the current orientation: landscape (0) or portrait (1)
            if (observer.fragment.getResources().getConfiguration().orientation == 2) {
                observer.fragment.getActivity().setRequestedOrientation(0);
            } else {
                observer.fragment.getActivity().setRequestedOrientation(1);
            }
            FullscreenMediaFragment.getVideoController(observer.fragment).onOrientationLocked();
            return;
        }
        // Follow the sensor again
        observer.fragment.getActivity().setRequestedOrientation(4);
        FullscreenMediaFragment.getVideoController(observer.fragment).onOrientationUnlocked();
    }
}
