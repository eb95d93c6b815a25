/*
 * Native crash reporter whose dumps go to the folder in its BreakpadConfig. When asked to upload,
 * it sets the crash state, clears the running flag and sends the collected crash info, tagged with
 * a status that depends on the kind of failure.
 */
package unnamed;

import com.opera.android.crashhandler.NativeBreakpadReporter;
import com.opera.android.utilities.SystemUtil;

import java.io.IOException;

public final class BreakpadReporter extends NativeBreakpadReporter {
    final BreakpadConfig config;

    public BreakpadReporter(BreakpadConfig config, boolean reportNative) {
        super(reportNative);
        this.config = config;
    }

    @Override
    public final String getCrashDumpsDirectory() {
        return config.dumpDir.getPath();
    }

    @Override
    public final void uploadDumps() {
        IoUtils.setCrashState(true);
        AppServices.getCrashHandler();
        CrashHandler.setRunning(false);
        // A stored native exception takes precedence over the legacy VM check. If neither applies,
        // the default status is used.
        int treatment = NativeBreakpadReporter.nativeHasStoredException() ? UploadStatus.NATIVE_EXCEPTION : SystemUtil.isLegacyVm() ? UploadStatus.LEGACY_VM : UploadStatus.DEFAULT;
        try {
            IoUtils.sendUploadStatus(treatment, AppServices.getCrashHandler().collectCrashInfo());
        } catch (IOException e) {
        }
    }
}
