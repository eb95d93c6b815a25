/*
 * Resolves a profile picture URL to a local file for the notification service. If the file for
 * that URL is already cached, its path is returned at once. Otherwise the download runs on the
 * background executor: the service waits 10 seconds, then broadcasts an empty path and waits 20
 * more seconds before cancelling. Results go back to the result receiver as a
 * "profile_picture_path" extra on the same intent. requestThumbnail is the entry point, and it
 * begins that round trip only when the intent does not yet carry a path.
 */
package com.opera.android.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.AppServices;
import unnamed.FacebookThumbnailCache;
import unnamed.ThumbnailDownloadTask;

public class FacebookThumbnailDownloader extends IntentService {

    /**
     * Created on the first handled intent and shared by every service instance in the process.
     */
    private static FacebookThumbnailCache thumbnailCache;

    public FacebookThumbnailDownloader() {
        super("FBThumbnailDownloader");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Becomes true once an empty path has been broadcast after the first timeout, so an empty
        // path is broadcast at most once per intent.
        boolean metaWaited = false;
        File thumbnailFile = null;
        int waitSeconds = 10;
        if (intent != null) {
            if (thumbnailCache == null) {
                thumbnailCache = new FacebookThumbnailCache();
            }
            String url = intent.getStringExtra("profile_picture_url");
            // The file name depends only on the URL's hashCode, for example "thumb_-1234". Two
            // URLs with the same hash therefore map to the same file. A missing URL extra throws
            // here.
            File thumbnailFileKey = new File(getThumbnailDirectory(), "thumb_" + url.hashCode());
            if (!thumbnailFileKey.exists()) {
                ThumbnailDownloadTask task = new ThumbnailDownloadTask(thumbnailFileKey, url);
                Future<File> thumbTask = AppServices.getBackgroundExecutor().submit(task);

                boolean taskCancelled = false;
                // On the first timeout an empty path is broadcast and the wait grows to 20
                // seconds. On the second timeout the task is cancelled with interruption and the
                // loop ends with thumbnailFile null, for at most about 30 seconds in all. If the
                // task fails or the wait is interrupted, awaitThumbnail returns null and the loop
                // exits through the break.
                do {
                    try {
                        thumbnailFile = awaitThumbnail(thumbTask, waitSeconds);
                        break;
                    } catch (TimeoutException e) {
                        if(!metaWaited) {
                            metaWaited = true;
                            sendResultBroadcast(intent, "");
                            waitSeconds = 20;
                        } else {
                            taskCancelled = true;
                            thumbTask.cancel(true);
                        }
                    }
                } while(!taskCancelled);

                // A real path is broadcast even if an empty one was already sent, so the receiver
                // can get two replies for one request.
                if (thumbnailFile != null && thumbnailFile.exists()) {
                    thumbnailCache.addFile(thumbnailFile);
                    sendResultBroadcast(intent, thumbnailFile.getAbsolutePath());
                } else if(!metaWaited) {
                    sendResultBroadcast(intent, "");
                }
            } else {
                // Move the cached file to the front and mark it as recently used
                thumbnailCache.files.remove(thumbnailFileKey);
                thumbnailCache.files.add(0, thumbnailFileKey);
                // Touching the modification time marks the file as recently used. If the file is
                // not in the list, the remove on the line above simply has no effect.
                thumbnailFileKey.setLastModified(System.currentTimeMillis());
                sendResultBroadcast(intent, thumbnailFileKey.getAbsolutePath());
            }
            // Releases the wake lock from the starting receiver. This is skipped when the intent
            // is null.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Only TimeoutException reaches the caller; an interruption or a task failure produces null
     * instead.
     */
    private static File awaitThumbnail(Future<File> thumbTask, int maxWaitTimeSeconds) throws TimeoutException {
        File result = null;
        try {
            result = thumbTask.get(maxWaitTimeSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // ignore
        } catch (ExecutionException e) {
            // ignore
        }
        return result;
    }

    private void sendResultBroadcast(Intent intent, String absolutePath) {
        // Changes the incoming intent itself, so the broadcast carries every original extra,
        // including the URL and the notification JSON, along with the path.
        intent.putExtra("profile_picture_path", absolutePath);
        intent.setClass(this, FacebookDownloadResultBroadcastReceiver.class);
        sendBroadcast(intent);
    }

    /**
     * If the intent already carries a path, that path is returned; it may be "" after a timeout.
     * Otherwise the URL is added, the intent is sent to the download receiver and null is
     * returned, which callers must treat as "pending".
     */
    public static String requestThumbnail(Context context, Intent intent, String url) {
        String thumbPath = null;
        if (intent.hasExtra("profile_picture_path")) {
            thumbPath = intent.getStringExtra("profile_picture_path");
        } else {
            intent.putExtra("profile_picture_url", url);
            intent.setClass(context, FacebookDownloadThumbnailBroadcastReceiver.class);
            context.sendBroadcast(intent);
        }
        return thumbPath;
    }

    public static File getThumbnailDirectory() {
        return ensureThumbnailDirectory();
    }

    private static File ensureThumbnailDirectory() {
        // Lives under the app cache directory; the result of mkdirs is not checked.
        File thumbDir = new File(AppServices.getAppContext().getCacheDir(), "fb_thumbs");
        if (!thumbDir.exists()) {
            thumbDir.mkdirs();
        }
        return thumbDir;
    }

}
