// Stand-in for the missing native library: the natives of unnamed.ContentStorage, the engine's
// data sections. They keep the layout ContentStorage.openCachedFile reads: a file of the given name
// in the section's directory (its code in upper-case hex) under the engine's config directory.
package standin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Shadow of unnamed.ContentStorage. */
@Implements(className = "unnamed.ContentStorage", isInAndroidSdk = false)
public class ShadowContentStorage {

    @Implementation
    protected static boolean a(int section, String name) {
        return fileOf(section, name).isFile();
    }

    @Implementation
    protected static void a(int section, String name, byte[] data) {
        File file = fileOf(section, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            file.delete();
        }
    }

    private static File fileOf(int section, String name) {
        String configDir = ReflectionHelpers.callStaticMethod(
                Engine.appClass("unnamed.ContentStorage"), "getConfigDir",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        return new File(new File(configDir, Integer.toString(section, 16).toUpperCase()), name);
    }
}
