package unnamed;

import android.content.Context;

import com.opera.android.crashhandler.MinidumpUploadService;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Copies the pending dump to a ".try1" file with extras, which replaces it, then starts an upload.
 * Returns false when there is no pending dump or the copy fails.
 */
public final class MinidumpUploadTask implements Callable {
    private final Map extras;

    @Override
    public final Object call() {
        Map map = extras;
        File toUpload = IoUtils.findPendingDump();
        boolean result = toUpload == null
                ? false
                : new DumpRetryTask(AppServices.getAppContext(), toUpload, null, map).copyDumpToRetry();
        if (result) {
            Context context = AppServices.getAppContext();
            CrashDumps dumps = new CrashDumps(context.getCacheDir());
            File[] files = dumps.listDumps();
            if (files.length != 0) {
                // The newest listed dump, from the listDumps sort: the copy just made.
                File file = files[0];
                if (file.isFile()) {
                    MinidumpUploadService.startUpload(MinidumpUploadService.createUploadIntent(context, file));
                }
            }
        }
        return result;
    }

    public MinidumpUploadTask(Map extras) {
        this.extras = extras;
    }
}
