package unnamed;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentHostCallback;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.io.PrintWriter;

/**
 * Fragment host callbacks backed by a BaseActivity: a copy of the support library's
 * FragmentActivity.HostCallbacks, which reads FragmentActivity's package-private members and its
 * package-private FragmentHostCallback constructor, so it cannot compile outside that package.
 * Nothing uses it; the activities get the library's own host callbacks.
 */
final class ActivityDelegate extends FragmentHostCallback<BaseActivity> {
    final BaseActivity activity;

    public ActivityDelegate(BaseActivity baseActivity) {
        super(baseActivity);
        activity = baseActivity;
    }

    @Override
    public final void onDump(String prefix, PrintWriter writer, String[] args) {
        activity.dump(prefix, null, writer, args);
    }

    @Override
    public final boolean onShouldSaveFragmentState() {
        // Fragment state is saved unless the activity is finishing.
        return !activity.isFinishing();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater() {
        // The clone is bound to the activity, so it inflates views with the activity as their
        // context.
        return activity.getLayoutInflater().cloneInContext(activity);
    }

    @Override
    public final void onInvalidateOptionsMenu() {
        BaseActivity fragmentActivity = activity;
        // invalidateOptionsMenu does not exist before API 11, so there only the flag is set.
        if (Build.VERSION.SDK_INT >= 11) {
            fragmentActivity.invalidateOptionsMenu();
        } else {
            fragmentActivity.optionsMenuInvalidated = true;
        }
    }

    @Override
    public final void onStartActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // The flag stays set only while the launch runs; finally clears it even if the launch
        // throws.
        activity.startedActivityFromFragment = true;
        try {
            // -1 means no result is wanted and passes through as it is.
            if (requestCode == -1) {
                ActivityCompat.startActivityForResult(activity, intent, -1, null);
            } else if ((-65536 & requestCode) != 0) {
                throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
            } else {
                // The fragment's index goes into the upper 16 bits of the request code.
                int requestIndex = activity.allocateRequestIndex(fragment) + 1;
                // If allocateRequestIndex returns 2 and requestCode is 5, the code is (3 << 16) + 5 =
                // 196613.
                ActivityCompat.startActivityForResult(activity, intent, (requestIndex << 16) + (65535 & requestCode), null);
            }
        } finally {
            activity.startedActivityFromFragment = false;
        }
    }

    @Override
    public final boolean onHasWindowAnimations() {
        return activity.getWindow() != null;
    }

    @Override
    public final int onGetWindowAnimations() {
        Window window = activity.getWindow();
        if (window == null) {
            // Without a window there are no animations, so 0 is returned.
            return 0;
        }
        return window.getAttributes().windowAnimations;
    }

    @Override
    public final void onAttachFragment() {
        BaseActivity fragmentActivity = activity;
    }

    @Override
    public final View onFindViewById(int id) {
        return activity.findViewById(id);
    }

    @Override
    public final boolean onHasView() {
        Window window = activity.getWindow();
        return window != null && window.peekDecorView() != null;
    }
}
