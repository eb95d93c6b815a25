package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.opera.android.utilities.SystemUtil;

import java.io.File;

/**
 * Startup steps of AppStartupTask: unpacking the main native library (flag 4) and taking over the
 * data of the older app that this one replaces (flag 8).
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Unpacks the LZMA-packed main library from the assets into the loader's library file, unless
     * this version was unpacked before and the file is still there. Flag 4 is set once the file
     * is in place; IoUtils.onUnpackFailed reports a failed unpack.
     */
    public static void prepareNativeLibrary(Context context, NativeLibraryLoader loader) {
        File libFile = loader.getLibFile();
        if (!NativeLibraryLoader.usesLzmaPacking() || isUnpacked(context, libFile)) {
            IoUtils.onUnpackSucceeded();
            return;
        }
        LzmaAssetExtractor extractor = new LzmaAssetExtractor(new AppContextHolder(context),
                NativeLibraryLoader.getLzmaEntryPath(), libFile,
                new ToggleListener(loader, context));
        if (!TaskExecutor.execute(extractor, new Void[0])) {
            IoUtils.onUnpackFailed();
        }
    }

    /** True when saveUnpackedVersion recorded this app version and the file is there. */
    private static boolean isUnpacked(Context context, File libFile) {
        int unpackedVersion = AppServices.getPreferences(PrefKey.LIBRARY_MANAGER)
                .getInt("mainlib.unpacked.version", -1);
        return unpackedVersion == SystemUtil.getOwnPackageInfo(context).versionCode
                && libFile.length() > 0;
    }

    /**
     * True when there is data of the older app to take over: it can be read through its
     * provider, it has not been taken over yet and the user has not declined.
     */
    public static boolean isReady(Context context) {
        return IoUtils.shouldRunBream(context);
    }

    /**
     * Takes over the older app's files (the BREAM_FILES migration) in the background, then
     * sets flag 8. The migration is recorded as done only when it succeeds; flag 8 is set either
     * way, so startup goes on.
     */
    public static void onStartupReady() {
        if (!TaskExecutor.execute(new BreamFilesTask(), new Void[0])) {
            FlaggedTaskQueue.setFlags(8);
        }
    }

    private static final class BreamFilesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Migration migration = AppServices.getMigration(FeatureFlag.BREAM_FILES);
            if (migration != null
                    && migration.migrate(AppServices.getAppContext(), null) == FeatureResult.DONE) {
                AndroidUtils.saveMigrationVersion(FeatureFlag.BREAM_FILES);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            FlaggedTaskQueue.setFlags(8);
        }
    }
}
