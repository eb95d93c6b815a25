// Stand-in for the missing native library: the loading of libmini by unnamed.NativeLibraryLoadTask.
// Nothing is loaded (the stand-in needs no loading), so the task reports success and the app's own
// code goes on to NativeMini.init and flag 512. The task is an AsyncTask, so its shadow extends
// the one Robolectric gives AsyncTask.
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shadow of unnamed.NativeLibraryLoadTask. */
@Implements(className = "unnamed.NativeLibraryLoadTask", isInAndroidSdk = false)
public class ShadowNativeLibraryLoadTask extends ShadowPausedAsyncTask<Object, Object, Object> {

    /** Null: the library is there. */
    @Implementation
    protected Throwable loadNativeLibrary() {
        Vm.libraryLoaded("mini");
        return null;
    }
}
