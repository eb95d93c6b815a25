/*
 * Holds the single active experiment configuration, which init registers with the native handle
 * and dispatchEvent updates. Each incoming config is adopted, reset to the empty config, or
 * ignored. The outcome depends on the current config, the known test names and the suppressed
 * flag, and each adoption posts a ConfigChangedEvent. Static accessors let the rest of the app
 * read the active config.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ExperimentManager extends SyncHandler {

    private static final ExperimentManager INSTANCE = new ExperimentManager();
    private static final ExperimentConfig EMPTY = new ExperimentConfig("", false, null, null);
    private static final ExperimentConfig NEW_USER = new ExperimentConfig("new_user", false, null, null);

    private ExperimentConfig current;
    private boolean initialized;
    private boolean suppressed;
    private final Set knownTests = new HashSet(Arrays.asList("longer-discover", "split-omnibar"));

    static void init() {
        BreamEngine.instance.nativeHandle.addHandler(INSTANCE);
        ExperimentManager manager = INSTANCE;
        boolean isNewUser = AppSettings.getSettings().isFreshInstall();
        manager.initialized = true;
        // On a fresh install with nothing received yet, the new-user marker becomes current.
        if (manager.current == null && isNewUser) {
            manager.current = NEW_USER;
        }
    }

    public static String getActiveName() {
        ExperimentManager manager = INSTANCE;
        // An absent config reads as an empty name before normalizing.
        String name = (manager.current != null) ? manager.current.name : "";
        return IoUtils.normalize(name);
    }

    public static boolean isSplitOmnibar() {
        ExperimentConfig config = INSTANCE.current;
        if (config != null && config.enabled) {
            if ("split-omnibar".equals(INSTANCE.getTestName(config))) {
                // True only for an enabled config whose test parameter is split-omnibar and whose
                // split parameter is exactly "true".
                return "true".equals(config.params.get("split"));
            }
        }
        return false;
    }

    public static void suppress() {
        INSTANCE.suppressed = true;
    }

    ExperimentManager() {}

    @Override
    public final void dispatchEvent(String name, boolean enabled, String[] keys, String[] values) {
        boolean added;
        ExperimentConfig newConfig = new ExperimentConfig(name, enabled, keys, values);

        // Example: suppression is off, there is no current config, and an enabled config arrives
        // whose test is split-omnibar. canApply is true, so the config is adopted. With an unknown
        // test, canApply is false and nothing changes.
        if (this.current == null || TextUtils.isEmpty(this.current.name)) {
            added = TextUtils.isEmpty(newConfig.name) || canApply(newConfig);
        } else if (TextUtils.isEmpty(newConfig.name)) {
            added = !this.current.enabled || canOverride(this.current);
        } else {
            added = canOverride(this.current) && canApply(newConfig);
        }

        if (!added) {
            // A rejected config resets the current one to the empty config only when the current
            // one may be overridden. While suppressed, an enabled current config stays.
            if (this.current != null && canOverride(this.current)) {
                setCurrent(EMPTY);
            }
            return;
        }

        // An enabled experiment must name a known test to be applied.
        if (!hasTestName(newConfig) || getTestName(newConfig) != null) {
            setCurrent(newConfig);
            return;
        }

        setCurrent(EMPTY);
    }

    private void setCurrent(ExperimentConfig config) {
        this.current = config;
        if (hasTestName(config)) {
            getTestName(config);
        }
        ExperimentConfig active = this.current;
        String name = null;
        if (active != null) {
            name = this.current.name;
        }
        EventBus.dispatchEvent(new ConfigChangedEvent(name, (byte) 0));
    }

    private String getTestName(ExperimentConfig config) {
        String testName = null;
        if (config.params != null) {
            testName = (String) config.params.get("test");
            if (testName == null || !this.knownTests.contains(testName)) {
                testName = null;
            }
        }
        return testName;
    }

    private boolean canApply(ExperimentConfig config) {
        // Disabled configs always apply. An enabled config needs a known test and no suppression.
        if (!config.enabled || (getTestName(config) != null && !suppressed)) {
            return true;
        }
        return false;
    }

    private boolean canOverride(ExperimentConfig config) {
        // Suppression protects only an enabled current config.
        if (!config.enabled || !suppressed) {
            return true;
        }
        return false;
    }

    private static boolean hasTestName(ExperimentConfig config) {
        return config != null && !TextUtils.isEmpty(config.name) && config.enabled;
    }
}
