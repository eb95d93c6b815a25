// Stand-in for the missing native library: the natives of com.opera.android.NativeMini, the entry
// points of libmini. init and initLibrary succeed, so the app's own code sets flags 512 and 1024.
// Once its data is open, the sync engine asks the app for a login
// (NativeSyncManager.requestLogin): the app reports a login to the sync engine only after that
// request. The suggestion managers it makes have no providers of their own; the search engine's
// suggestions come from the provider the app adds.
package standin;

import android.content.Context;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.sync.NativeSyncManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Shadow of com.opera.android.NativeMini. */
@Implements(className = "com.opera.android.NativeMini", isInAndroidSdk = false)
public class ShadowNativeMini {

    @Implementation
    protected static void init(Context context) {
        Vm.set("miniInitialized", true);
    }

    @Implementation
    protected static boolean initLibrary(String appDir) {
        Vm.set("miniDataDir", appDir);
        Engine.post(new Runnable() {
            @Override
            public void run() {
                ReflectionHelpers.callStaticMethod(NativeSyncManager.class, "requestLogin",
                        ClassParameter.from(String.class, null));
            }
        });
        return true;
    }

    @Implementation
    protected static NativeSuggestionManager createSuggestionManager() {
        return newManager();
    }

    @Implementation
    protected static NativeSuggestionManager createEmptySuggestionManager() {
        return newManager();
    }

    private static NativeSuggestionManager newManager() {
        return ReflectionHelpers.callStaticMethod(NativeSuggestionManager.class, "create",
                ClassParameter.from(long.class, Suggestions.createManager()));
    }
}
