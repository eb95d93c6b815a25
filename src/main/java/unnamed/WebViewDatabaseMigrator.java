/*
 * Before KitKat, starts a background copy of saved logins from webview.db when that file exists.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.File;

public final class WebViewDatabaseMigrator implements Migration {
	@Override
	public final int migrate(final Context context, final BaseCallback callback) {
		File file = context.getDatabasePath("webview.db");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && file.exists()) {
			TaskExecutor.execute(new PasswordMigrationTask(context), new String[]{file.getAbsolutePath()});
		}

		// DONE is returned at once, without waiting for the task or learning its result.
		return FeatureResult.DONE;
	}
}
