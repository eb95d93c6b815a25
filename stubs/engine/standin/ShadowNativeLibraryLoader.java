// Stand-in for the missing native library: the loading of libutil, libom and libmini
// (unnamed.NativeLibraryLoader). The stand-in is there without being loaded, so loadLibrary only
// records the name. It ships no packed library, so there is nothing to unpack
// (usesLzmaPacking is false) and LzmaDecompressor's natives are never needed.
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of unnamed.NativeLibraryLoader. */
@Implements(className = "unnamed.NativeLibraryLoader", isInAndroidSdk = false)
public class ShadowNativeLibraryLoader {

    @Implementation
    protected static void loadLibrary(String libName) {
        Vm.libraryLoaded(libName);
    }

    @Implementation
    protected static boolean usesLzmaPacking() {
        return false;
    }
}
