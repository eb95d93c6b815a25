package com.opera.android.crashhandler;

/**
 * The Java side of the native crash reporter (Breakpad) in the main library. Native code asks the
 * reporter for the dump directory and calls uploadDumps after it has written a dump.
 */
public abstract class NativeBreakpadReporter {
    /** Registers this object with native code as the reporter it calls back. */
    protected NativeBreakpadReporter(boolean reportNative) {
        nativeInit(reportNative);
    }

    /** The directory native code writes its dumps to. */
    public abstract String getCrashDumpsDirectory();

    /** Called by native code once it has written a dump, to send it. */
    public abstract void uploadDumps();

    private native void nativeInit(boolean reportNative);

    public static native void setDumpDir(String dumpDir);

    /** Writes a dump of the current process with the Java exception attached. */
    public static native void reportException(Throwable throwable);

    /** True when the dump about to be sent carries a Java exception handed to reportException. */
    public static native boolean nativeHasStoredException();
}
