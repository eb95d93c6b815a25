package unnamed;

/**
 * The "Upload_Status" values BreakpadReporter sends with a native crash dump.
 */
public final class UploadStatus {
    public static final int DEFAULT = 0;
    /** The dump carries a Java exception (NativeBreakpadReporter.reportException). */
    public static final int NATIVE_EXCEPTION = 1;
    /** The crash happened on a legacy VM (SystemUtil.isLegacyVm). */
    public static final int LEGACY_VM = 2;

    private UploadStatus() {
    }
}
