package com.opera.android.crashhandler;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import unnamed.AppServices;
import unnamed.CrashDumps;
import unnamed.CrashReportUploader;

/**
 * Sends one crash dump per intent, on the service's worker thread. A dump that was sent is
 * deleted; one that was not is renamed to its next ".tryN", and CrashDumps stops listing it after
 * the third try.
 */
public class MinidumpUploadService extends IntentService {
    private static final String ACTION_UPLOAD = "com.opera.android.crashhandler.UPLOAD";
    private static final String EXTRA_DUMP_PATH = "dump_path";

    public MinidumpUploadService() {
        super("MinidumpUploadService");
    }

    public static Intent createUploadIntent(Context context, File dump) {
        Intent intent = new Intent(context, MinidumpUploadService.class);
        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(EXTRA_DUMP_PATH, dump.getAbsolutePath());
        return intent;
    }

    public static void startUpload(Intent intent) {
        AppServices.getAppContext().startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_UPLOAD.equals(intent.getAction())) {
            return;
        }
        String path = intent.getStringExtra(EXTRA_DUMP_PATH);
        if (path == null) {
            return;
        }
        File dump = new File(path);
        if (!dump.isFile()) {
            return;
        }
        if (new CrashReportUploader(dump).upload()) {
            dump.delete();
        } else {
            CrashDumps.renameToNextTry(dump);
        }
    }
}
