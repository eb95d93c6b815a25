/*
 * Wraps the native engine. init reads an engine asset, creates the single instance, and then wires
 * up the services that depend on it. The constructor obtains a native pointer, passes it the asset
 * bytes, and pushes the current settings through the static apply methods.
 * PreferenceChangeListener calls those methods again whenever a matching setting changes. Static
 * fields hold the shared color table cache and the progress callback, which native code reaches
 * through the annotated static methods.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import com.opera.android.sync.URLColorTable;

import java.io.IOException;
import java.io.InputStream;

public class BreamEngine {

    /**
     * Set by init. stop and the services wired in init read it, so init must run first.
     */
    public static BreamEngine instance;
    public final NativeBridge nativeHandle;
    // Accessed from native code.
    @ClassRetention
    private final Connection d = new TextCodecProvider();
    private static URLColorTable colorTable;
    private static EngineCallback callback;

    public static native long createHandle(int i);

    public static native String getLastException();

    private static native void a(int i, boolean z, boolean z2, boolean z3, int i2, int i3);

    public static native void releaseHandle(long j);

    public static native void setDataRoot(String str);

    private static native void a(byte[] bArr);

    public static native int toNativePointer(long j);

    private native long b(String str);

    private static native void b(boolean z);

    private static native void c(boolean z);

    public static native void startEngine();

    private static native void d(boolean z);

    public static native void refreshEngine();

    private static native void e(boolean z);

    private static native void f(boolean z);

    private static native void o();

    private BreamEngine(Context context, InputStream stream) throws IOException {
        long rawPtr = this.b(ContentStorage.getConfigDir(context));
        // A zero pointer means native setup failed, and construction stops with a
        // RuntimeException.
        if (rawPtr == 0) {
            throw new RuntimeException("Bream init failed");
        }
        nativeHandle = new NativeBridge(rawPtr);
        // The whole asset stream is read into memory and passed to native code in one call.
        a(IoUtils.readFully(stream));
        o();
        AppSettings.getSettings();
        nativeHandle.setSavePasswords(true);
        // Each apply method reads the current settings, so the engine starts in step with them.
        applyColumnSettings();
        applyDisplaySettings();
        applyFeedSettings();
        applyPasswordSettings();
        applyCompressionSettings();
        applyAdBlockingSettings();
        // Registered last, so later setting changes re-send only the affected group.
        EventBus.register(new PreferenceChangeListener(this, (byte) 0));
    }

    final void applyPasswordSettings() {
        nativeHandle.setSavePasswords(AppSettings.getSettings().getSavePasswords());
    }

    public static void init(Context context) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open("bream/a");
            instance = new BreamEngine(context, inputStream);
        } catch (IOException e) {
            IoUtils.logError("Bream", "Exception loading", e);
            // A failed asset load is logged and rethrown unchecked, so init returns normally only
            // after an instance exists.
            throw new RuntimeException(e);
        }
        AppServices.getCockpit().register(new BreamRequestHandler());
        // The registry is created and hooked into the native handle only once, even if init runs
        // again.
        if (DynamicContentRegistry.instance == null) {
            DynamicContentRegistry.instance = new DynamicContentRegistry();
            instance.nativeHandle.addHandler(DynamicContentRegistry.instance.listener);
        }
        InstallSettingsStore.register();
        SuggestedLanguages.install();
        ExperimentManager.init();
        FacebookPushManager facebookPushManager = AppServices.getFacebookPushManager();
        facebookPushManager.cookieCallback = new FacebookCookieHandler(facebookPushManager, (byte) 0);
        instance.nativeHandle.addHandler(facebookPushManager.cookieCallback);
        facebookPushManager.start();
        TurboStateTracker.install(AppServices.getDiscoverManager());
        DialSyncManager.initialize();
    }

    public final URLColorTable getColorTable() {
        URLColorTable table;
        if (colorTable != null) {
            table = colorTable;
        } else {
            // An empty result is still returned, but the next call asks native code again. A
            // non-empty table is reused for every later call, whichever instance makes it.
            byte[] colorTableBytes = nativeHandle.getColorTableData();
            table = new URLColorTable(colorTableBytes, colorTableBytes.length);
            // Only cache a table that actually has data.
            if (colorTableBytes.length > 0) {
                colorTable = table;
            }
        }
        return table;
    }

    public static void stop() {
        instance.nativeHandle.shutdown();
    }

    static void applyColumnSettings() {
        SettingsManager settings = AppSettings.getSettings();
        // Text size is sent one lower than stored, so a stored 1 is sent as 0. The image mode
        // setting is an index into ImageMode, and that constant's value is what gets passed.
        BreamEngine.a(settings.getObmlTextSize() - 1, settings.getInt("obml_single_column_view") == 1, settings.getInt("text_wrap") == 1, settings.getAcceptCookies() != CookieAcceptMode.ACCEPT_NONE,
                ImageMode.values()[settings.getInt("image_mode")].value, settings.getInt("obml_protocol"));
    }

    public static void setEnabled(boolean value) {
        // The flag is inverted before it reaches native code.
        BreamEngine.f(!value);
    }

    static void applyCompressionSettings() {
        BreamEngine.b(AppSettings.getSettings().getCompressionMode() == CompressionMode.OBML);
    }

    static void applyDisplaySettings() {
        BreamEngine.d(AppSettings.getSettings().getGaUsageStatistics() == GaUsageMode.ENABLED);
    }

    static void applyFeedSettings() {
        BreamEngine.e(AppSettings.getSettings().isFeedsEnabled());
    }

    static void applyAdBlockingSettings() {
        BreamEngine.c(AppSettings.getSettings().getBoolean2("obml_ad_blocking"));
    }

    // Called from native code.
    @ClassRetention
    private static AssetManager r() {
        // Reads assets through the app-wide context rather than through an engine instance.
        return AppServices.getAppContext().getAssets();
    }

    public static void setCallback(EngineCallback engineCallback) {
        callback = engineCallback;
    }

    // Called from native code.
    @ClassRetention
    private static void s() {
        // Reports 100 to the callback set by setCallback, and does nothing while none is set.
        if (callback != null) {
            callback.onProgress(100);
        }
    }
}
