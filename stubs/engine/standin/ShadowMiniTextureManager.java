// Stand-in for the missing native library: the natives of
// com.opera.android.tabui.MiniTextureManager, the tab gallery's GL renderer. Robolectric has no
// GL, so nothing is uploaded or drawn; an upload gives a texture id, never 0, so the gallery goes
// on.
package standin;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.tabui.MiniTextureManager. */
@Implements(className = "com.opera.android.tabui.MiniTextureManager", isInAndroidSdk = false)
public class ShadowMiniTextureManager {
    private static final AtomicInteger nextTexture = new AtomicInteger(1);

    @Implementation
    protected static int nativeUploadTextureJ(int texture, int width, int height, Bitmap bitmap) {
        return texture != 0 ? texture : nextTexture.getAndIncrement();
    }

    @Implementation
    protected static int nativeUploadTextureN(int texture, int width, int height, long frame) {
        return texture != 0 ? texture : nextTexture.getAndIncrement();
    }
}
