package unnamed;

import android.content.Context;

/**
 * Moves one kind of data left by an earlier version of the app into its current place. The
 * result is a FeatureResult code; callers record the migration as done on FeatureResult.DONE.
 */
public interface Migration {
    int migrate(Context context, BaseCallback callback);
}
