package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the open tabs of the browser in the file appstate.bin: flush writes the tab manager's
 * session state (TabStateSerializer), load reads it back into the tab manager at start. It also
 * records the SessionPhase in the session preferences, so SessionRestoreController can drop a
 * saved state that keeps crashing the start.
 */
final class SessionStateSaver {
    static final String FILE_NAME = "appstate.bin";
    /** How long a requested save waits for more changes. */
    private static final long SAVE_DELAY_MS = 2000L;

    BrowserActivity activity;
    TabManager tabManager;
    /** The start page URL a session without tabs opens with. */
    String sessionTag;
    SharedPreferences prefs;
    /** The phase the last run ended in, and the one of the run before it. */
    SessionPhase lastPhase;
    SessionPhase previousPhase;
    SessionPhase currentPhase = SessionPhase.NOT_RUNNING;
    final Handler handler = new Handler(Looper.getMainLooper());
    /** The save waiting on the handler, or null. */
    SessionSaveTask saveInProgress;
    /** The state load is reading; saves wait until it is done. */
    TabStateSerializer restoreTask;

    /** A missing or unknown value reads as NOT_RUNNING, a clean end. */
    final SessionPhase readPhase(String key) {
        int ordinal = this.prefs.getInt(key, SessionPhase.NOT_RUNNING.ordinal());
        SessionPhase[] phases = SessionPhase.values();
        return ordinal >= 0 && ordinal < phases.length ? phases[ordinal] : SessionPhase.NOT_RUNNING;
    }

    /** Only a run that reached onPause's NOT_RUNNING ended cleanly. */
    static boolean isCleanPhase(SessionPhase phase) {
        return phase == SessionPhase.NOT_RUNNING;
    }

    /** The run died while it read the saved tabs. */
    static boolean isFailedPhase(SessionPhase phase) {
        return phase == SessionPhase.DESERIALIZE;
    }

    /** The user left with the session to be thrown away (BrowserActivity.showStartupSplash). */
    final boolean shouldDiscardState() {
        return this.prefs.getBoolean("discard_session_at_startup", false);
    }

    final void savePhase(SessionPhase phase) {
        this.currentPhase = phase;
        this.prefs.edit().putInt("phase", phase.ordinal()).apply();
    }

    /**
     * Brings the legacy tab store over first when migrate is set, then reads the saved tabs when
     * the file exists. A file that cannot be read is deleted, so the next start does not fail on
     * it again.
     */
    final void load(boolean exists, boolean migrate) {
        if (migrate) {
            Migration migration = AppServices.getMigration(FeatureFlag.TABS);
            if (migration != null && migration.migrate(this.activity, null) == FeatureResult.DONE) {
                AndroidUtils.saveMigrationVersion(FeatureFlag.TABS);
            }
        }
        if (!exists) {
            return;
        }
        TabStateSerializer state = new TabStateSerializer();
        this.restoreTask = state;
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(this.activity.openFileInput(FILE_NAME)));
            state.read(in);
        } catch (IOException e) {
            IoUtils.log("SessionRestore", "Discarding saved tabs that could not be read: " + e);
            this.activity.deleteFile(FILE_NAME);
            state = null;
        } finally {
            this.restoreTask = null;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (state != null) {
            this.tabManager.restoreSessionState(state);
        }
    }

    /** Asks for a save; it runs after a short wait, or at once from onPause. */
    final void saveNow() {
        if (this.tabManager == null || this.saveInProgress != null) {
            return;
        }
        this.saveInProgress = new SessionSaveTask(this);
        this.handler.postDelayed(this.saveInProgress, SAVE_DELAY_MS);
    }

    /**
     * Writes the tabs to a new file that then replaces appstate.bin, so a crash during the write
     * leaves the last complete state. With no tab to keep the file goes, since the reader rejects
     * an empty list.
     */
    final void flush() {
        if (this.tabManager == null || this.restoreTask != null) {
            return;
        }
        TabStateSerializer state = (TabStateSerializer) this.tabManager.getSessionState();
        if (state.tabs.isEmpty()) {
            this.activity.deleteFile(FILE_NAME);
            return;
        }
        File target = this.activity.getFileStreamPath(FILE_NAME);
        File temp = new File(target.getPath() + ".tmp");
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)));
            state.writeTo(out);
            out.close();
            out = null;
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot replace " + target);
            }
        } catch (IOException e) {
            IoUtils.log("SessionRestore", "Saving the tabs failed: " + e);
            temp.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
