/*
 * Calls the Application's onCreate again inside one Robolectric process to check its startup
 * order: which FlaggedTaskQueue flags get set, and when. Before each test, the static queue
 * instance and the default uncaught-exception handler are saved and a fresh queue is installed.
 * After the test both are put back, so one test's flags and crash handler don't carry into the
 * next. run() advances the main looper in 50 ms steps with short real sleeps, so background work
 * also moves on. A shadow that makes the native loader fail drives the failure path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.chromium.base.CommandLine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The process start: the Application sets up the services and runs the startup steps, each once
 * the startup flags it waits for are set. The flags live for the whole process, so each test gives
 * the Application a fresh flag queue and starts it again, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInitTest {
    private FlaggedTaskQueue processQueue;
    private Thread.UncaughtExceptionHandler processHandler;

    @Before
    public void freshProcessState() {
        processQueue = ReflectionHelpers.getStaticField(FlaggedTaskQueue.class, "instance");
        processHandler = Thread.getDefaultUncaughtExceptionHandler();
        // With a new queue, hasFlags starts from no flags in this test.
        ReflectionHelpers.setStaticField(FlaggedTaskQueue.class, "instance", new FlaggedTaskQueue());
    }

    @After
    public void restoreProcessState() {
        ReflectionHelpers.setStaticField(FlaggedTaskQueue.class, "instance", processQueue);
        // onCreate makes the crash handler the default and keeps the old one as previousHandler;
        // restoring the saved handler stops handlers from chaining across tests.
        Thread.setDefaultUncaughtExceptionHandler(processHandler);
    }

    private static void startProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // Calls onCreate on the already created Application, as a new process start would.
        app.onCreate();
    }

    /** Lets the main looper and the background tasks run for the given time. */
    private static void run(long millis) throws InterruptedException {
        // For example, 500 ms is 10 steps, each giving the looper 50 ms of clock time and other
        // threads 5 ms of real time.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    @Test
    public void newUserStartRunsEachStepOnceItsFlagsAreSet() throws Exception {
        // Taken before the start, to check that the crash handler keeps it as previousHandler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        startProcess();
        assertTrue("libutil loaded, library in place, startup ready, strings loaded",
                FlaggedTaskQueue.hasFlags(1 | 4 | 8 | 8192));
        CrashHandler crashHandler = AppServices.getCrashHandler();
        assertSame("the crash handler takes uncaught exceptions", crashHandler,
                Thread.getDefaultUncaughtExceptionHandler());
        assertSame("and passes them on to the handler it replaced", before, crashHandler.previousHandler);
        assertTrue(CommandLine.getInstance().hasSwitch("enable-crash-reporter"));

        run(500);
        assertFalse("no license answer yet: the engine waits", FlaggedTaskQueue.hasFlags(32));
        assertFalse(FlaggedTaskQueue.hasFlags(16));
        assertFalse("the main library waits for an activity", FlaggedTaskQueue.hasFlags(512));

        // What an activity's onResume does.
        FlaggedTaskQueue.setFlags(64);
        run(1000);
        assertTrue("license step, main library, engine, services and library init all ran",
                FlaggedTaskQueue.hasFlags(32 | 512 | 16 | 2048 | 1024));
        // 4096, the failure screen's flag in the test below, stays unset when the libraries load.
        assertFalse(FlaggedTaskQueue.hasFlags(4096));
        assertNotNull(BreamEngine.instance);
        assertSame(BreamEngine.instance, HistoryManager.getInstance().store);
        assertTrue(CredentialsStore.instance instanceof AuthRequestHandler);
    }

    @Test
    public void returningUserEngineStartsWithoutWaitingForAnActivity() throws Exception {
        // An accepted license before the start is what lets flag 32 be set at once and the engine
        // come up without flag 64.
        AppSettings.getSettings().putBoolean("eula_accepted", true);
        startProcess();
        assertTrue("the license flag is set at once", FlaggedTaskQueue.hasFlags(32));
        run(500);
        assertTrue("the engine is up before any activity", FlaggedTaskQueue.hasFlags(16));
        assertFalse(FlaggedTaskQueue.hasFlags(512));
    }

    /** libutil that can't be loaded. */
    @Implements(className = "unnamed.NativeLibraryLoader", isInAndroidSdk = false)
    public static class ShadowMissingUtilLibrary {
        @Implementation
        protected static void loadLibrary(String libName) {
            // Every load attempt throws the error a missing .so gives, so the start takes its
            // failure branch.
            throw new UnsatisfiedLinkError("dlopen failed: lib" + libName + ".so not found");
        }

        @Implementation
        protected static boolean usesLzmaPacking() {
            return false;
        }
    }

    @Test
    @Config(shadows = ShadowMissingUtilLibrary.class)
    public void failedNativeLoadSetsTheFailureFlagAndWritesAReport() throws Exception {
        File dumps = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crash_dumps");
        // The Application has already started once with the missing library: start from no report.
        for (File old : dumps.listFiles()) {
            old.delete();
        }
        startProcess();
        assertTrue("the failure screen's flag", FlaggedTaskQueue.hasFlags(4096));
        assertFalse(FlaggedTaskQueue.hasFlags(1));
        File[] reports = dumps.listFiles();
        assertNotNull(reports);
        // With the old reports removed, exactly one report shows this start wrote its own.
        assertEquals(1, reports.length);
        assertTrue(reports[0].getName(), reports[0].getName().contains(".infodmp"));
    }
}
