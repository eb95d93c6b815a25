// Stand-in for the missing native library: where its libraries are installed, and the processor
// count native code reports (com.opera.android.utilities.SystemUtil). Android puts an app's native
// libraries in ApplicationInfo.nativeLibraryDir; Robolectric installs none and leaves it null. The
// app's own answer is kept; only where it is null does the stand-in name the "lib" directory of
// the app's data directory, as Android would. The library loader finds no library file there,
// which is fine, since it loads nothing (see ShadowNativeLibraryLoader).
package standin;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Shadow of com.opera.android.utilities.SystemUtil. */
@Implements(className = "com.opera.android.utilities.SystemUtil", isInAndroidSdk = false)
public class ShadowSystemUtil {

    @Implementation
    protected static String getNativeLibraryDir(Context context) {
        String directory = Shadow.directlyOn(
                Engine.appClass("com.opera.android.utilities.SystemUtil"), "getNativeLibraryDir",
                ClassParameter.from(Context.class, context));
        if (directory != null) {
            return directory;
        }
        ApplicationInfo info = context.getApplicationInfo();
        String dataDir = info.dataDir != null ? info.dataDir
                : context.getFilesDir().getParentFile().getPath();
        return new File(dataDir, "lib").getPath();
    }

    @Implementation
    protected static int nativeGetAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }
}
