/*
 * Turns a fresh dump into its first retry copy. The dump is copied with the given extras plus its
 * crash time into a .try1 file in the dumps folder, and the original is deleted once the copy
 * succeeds. The given intent is then started as a service, and call() returns copyDumpToRetry's
 * result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

public final class DumpRetryTask implements Callable {
    private final CrashDumps dumps;
    private final Context context;
    private final File dumpFile;
    private final Intent intent;
    private final Map extras;

    @Override
    public final Object call() {
        return this.copyDumpToRetry();
    }

    public DumpRetryTask(Context appContext, File dump, Intent lastIntent, Map extras) {
        context = appContext;
        dumpFile = dump;
        intent = lastIntent;
        this.extras = extras;
        dumps = new CrashDumps(context.getCacheDir());
    }


    public final Boolean copyDumpToRetry() {
        File file = dumps.getDumpFile(dumpFile.getName() + ".try1");
        // The crash time is the dump's modification time in seconds. It is written into the map
        // that the caller passed in.
        extras.put("CrashTime", Long.toString(dumpFile.lastModified() / 1000L));
        boolean copied = IoUtils.copyDumpWithExtras(dumpFile, file, extras);
        // The copy takes the dump's place in the retry chain.
        if (copied) {
            dumpFile.delete();
        }
        // The service starts whether or not the copy worked; a null intent skips it.
        if (intent != null) {
            this.context.startService(this.intent);
        }
        return copied;
    }
}
