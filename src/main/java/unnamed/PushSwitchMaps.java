package unnamed;

/**
 * Maps enum-like ints to the case labels used by completeTransition and start(). Indexes are
 * constant minus 1.
 */
final class PushSwitchMaps {
  static final int[] settingState = new int[SettingState.values().length];
  static final int[] compressionMode;

  static {
    try {
      settingState[SettingState.IDLE - 1] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      settingState[SettingState.REGISTERING - 1] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      settingState[SettingState.UNREGISTERING - 1] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    // Indexed by the compression setting: ON syncs the WebView session first, so the OBML one
    // ends up as source; OFF syncs OBML first.
    compressionMode = new int[CompressionOption.values().length];
    try {
      compressionMode[CompressionOption.ON - 1] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      compressionMode[CompressionOption.OFF - 1] = 2;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
