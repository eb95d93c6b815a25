/*
 * Tracks which process the app code runs in. The provider's onCreate marks its process as browser.
 * Other processes stay unknown until updateProcessName derives a name from the kernel command
 * line. The provider's data methods are inert and return null or 0.
 */
package com.opera.android.utilities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.IoUtils;

public class ProcessInfoProvider extends ContentProvider {
    /**
     * Shared across threads through an atomic reference; it holds unknown until onCreate or
     * updateProcessName sets it.
     */
    private static AtomicReference<String> processName = new AtomicReference("unknown");

    @Override
    public boolean onCreate() {
        processName.set("browser");
        return true;
    }

    public static boolean isBrowserProcess() {
        return processName.get() == "browser";
    }

    public static String getProcessName() {
        return processName.get();
    }

    /**
     * Does nothing in the browser process. Otherwise it reads the first line of /proc/self/cmdline
     * and removes every character other than letters, digits, underscore and colon. It then keeps
     * what follows the first colon, so app.pkg:worker gives worker, while a line without a colon
     * gives the package name with its dots removed.
     */
    public static void updateProcessName() {
        if (!isBrowserProcess()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/proc/self/cmdline"));
                String cmdline = reader.readLine();
                if (cmdline != null) {
                    String name = cmdline.replaceAll("[^:a-zA-Z0-9_]", "");
                    int colonIndex = name.indexOf(58);
                    if (colonIndex >= 0) {
                        name = name.substring(colonIndex + 1);
                    }
                    processName.set(name);
                }
                IoUtils.closeQuietly(reader);
            } catch (FileNotFoundException e) {
                IoUtils.closeQuietly(reader);
            } catch (IOException e) {
                IoUtils.closeQuietly(reader);
            } catch (Throwable t) {
                IoUtils.closeQuietly(reader);
                throw t;
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings2, String s2) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
