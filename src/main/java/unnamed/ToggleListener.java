/*
 * Receives the result of unpacking. On success it first records the unpacked version for the
 * context and then signals success; on failure it only signals failure.
 */
package unnamed;

import android.content.Context;

public final class ToggleListener implements LzmaResultListener {

    final NativeLibraryLoader presenter;
    final Context context;

    public ToggleListener(final NativeLibraryLoader presenter, final Context context) {
        super();
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void onResult(final boolean flag) {
        if (flag) {
            NativeLibraryLoader.saveUnpackedVersion(this.context);
            IoUtils.onUnpackSucceeded();
        } else {
            IoUtils.onUnpackFailed();
        }
    }
}
