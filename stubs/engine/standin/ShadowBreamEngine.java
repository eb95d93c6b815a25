// Stand-in for the missing native library: the natives of unnamed.BreamEngine, the engine (VM) of
// libom. The engine is created over its data directory, keeps its settings and runs no program.
// Its resource requests get handles; getLastException and refreshEngine keep Robolectric's
// default (null, nothing done).
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

/** Shadow of unnamed.BreamEngine. */
@Implements(className = "unnamed.BreamEngine", isInAndroidSdk = false)
public class ShadowBreamEngine {

    /** Creates the engine; its handle is never 0. */
    @Implementation
    protected long b(String dataPath) {
        return Vm.create(dataPath);
    }

    /** The program from the bream/a asset, which this engine keeps but does not run. */
    @Implementation
    protected static void a(byte[] program) {
        Vm.setProgram(program);
    }

    /** Starts the engine; it reports itself ready to the app (BreamEngine.s) on the main looper. */
    @Implementation
    protected static void o() {
        Vm.start();
        Engine.post(new Runnable() {
            @Override
            public void run() {
                ReflectionHelpers.callStaticMethod(Engine.appClass("unnamed.BreamEngine"), "s");
            }
        });
    }

    @Implementation
    protected static void startEngine() {
        Vm.start();
    }

    @Implementation
    protected static void a(int textSize, boolean singleColumn, boolean textWrap,
            boolean cookies, int imageMode, int protocol) {
        Vm.set("textSize", textSize);
        Vm.set("singleColumn", singleColumn);
        Vm.set("textWrap", textWrap);
        Vm.set("cookies", cookies);
        Vm.set("imageMode", imageMode);
        Vm.set("protocol", protocol);
    }

    @Implementation
    protected static void b(boolean obmlCompression) {
        Vm.set("obmlCompression", obmlCompression);
    }

    @Implementation
    protected static void c(boolean adBlocking) {
        Vm.set("adBlocking", adBlocking);
    }

    @Implementation
    protected static void d(boolean statistics) {
        Vm.set("statistics", statistics);
    }

    @Implementation
    protected static void e(boolean feeds) {
        Vm.set("feeds", feeds);
    }

    @Implementation
    protected static void f(boolean disabled) {
        Vm.set("disabled", disabled);
    }

    @Implementation
    protected static void setDataRoot(String path) {
        Vm.set("dataRoot", path);
    }

    /** A handle for a resource request of the engine's program; never 0. */
    @Implementation
    protected static long createHandle(int requestType) {
        return Engine.newHandle();
    }

    @Implementation
    protected static int toNativePointer(long handle) {
        return (int) handle;
    }

    /** Every part of the stand-in starts empty for the next test. */
    @Resetter
    public static void reset() {
        Engine.reset();
    }
}
