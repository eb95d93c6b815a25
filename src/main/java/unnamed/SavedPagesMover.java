package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Moves plain files, not subdirectories, from the old saved_pages directory into the platform
 * saved-pages path.
 */
public class SavedPagesMover implements Migration {

    private static final String TAG = SavedPagesMover.class.getSimpleName();

    @Override
    public int migrate(Context context, BaseCallback callback) {
        File oldSavedPagesDir = FileUtils2.canonicalFile(new File(AppServices.getOperaDir(), "saved_pages"));
        File newSavedPagesDir = FavoritesManager.ensureDirectory(PlatformBridge.getSavedPagesPath(context));
        File[] files = oldSavedPagesDir.listFiles();
        // listFiles gives null when the old directory is missing; that counts as nothing to move.
        // Files that cannot be renamed are copied and then deleted; copy failures are ignored and
        // SUCCESS is still returned.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    File target = new File(newSavedPagesDir, file.getName());
                    if (file.renameTo(target)) {
                        continue;
                    }
                    if (AndroidUtils.copyFile(file, target)) {
                        file.delete();
                    } else {
                        target.delete();
                    }
                }
            }
        }

        return FeatureResult.DONE;
    }
}
