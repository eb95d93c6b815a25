/*
 * Records a Java exception as a crash dump, or hands it to the native reporter when reportNative
 * is set. Otherwise it picks an unused random name in the dumps folder, ending in .dmp or .infodmp
 * plus the process id, and writes the stack trace with process and build details. call() returns
 * true on the native path and the writer's result on the other.
 */
package unnamed;

import com.opera.android.crashhandler.NativeBreakpadReporter;
import com.opera.android.utilities.ProcessInfoProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class MinidumpWriter implements Callable {
    private final Throwable throwable;
    private final boolean reportNative;
    private final boolean infoDump;

    @Override
    public final Object call() {
        if (reportNative) {
            NativeBreakpadReporter.reportException(throwable);
            return true;
        }
        CrashDumps crashDumps = new CrashDumps(AppServices.getAppContext().getCacheDir());

        File dumpFile;
        // Loops until the random name is free, so an existing dump is never overwritten. Process
        // 1234 gets a name like <uuid>.dmp1234, whose trailing digits are what DUMP_PATTERN
        // allows.
        do {
            if (infoDump) {
                dumpFile = new File(crashDumps.getDumpsDir(), UUID.randomUUID()
                        + ".infodmp" + android.os.Process.myPid());
            } else {
                dumpFile = new File(crashDumps.getDumpsDir(), UUID.randomUUID()
                        + ".dmp" + android.os.Process.myPid());
            }
        } while (dumpFile.exists());

        Throwable throwable1 = this.throwable;
        Map paramMap = new HashMap<>();
        paramMap.put("exception_info", android.util.Log.getStackTraceString(throwable1));
        paramMap.put("IsJavaCrash", "1");
        // browser in the browser process, otherwise that process's own name.
        paramMap.put("ptype", ProcessInfoProvider.isBrowserProcess()
                ? "browser"
                : ProcessInfoProvider.getProcessName());
        paramMap.put("prod", IoUtils.getProductId());
        paramMap.put("ver", IoUtils.getVersionName());
        // The retry count is added only for a RetryableException.
        if (throwable1 instanceof RetryableException) {
            paramMap.put("Install_Retry_Count", Integer.toString(((RetryableException) throwable1).retryCount));
        }
        return IoUtils.writeDumpWithInfo(dumpFile, paramMap);
    }

    public MinidumpWriter(Throwable throwable, boolean report, boolean info) {
        this.throwable = throwable;
        reportNative = report;
        infoDump = info;
    }
}
