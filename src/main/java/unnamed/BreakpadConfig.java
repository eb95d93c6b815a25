/*
 * Holds the native crash reporter and the folder its dumps are written to.
 */
package unnamed;

import com.opera.android.crashhandler.NativeBreakpadReporter;

import java.io.File;

public final class BreakpadConfig {
    public NativeBreakpadReporter reporter;
    public File dumpDir;
}
