/*
 * Keeps two per-tab thumbnail caches, a full one and a small one, and stores them as private app
 * files named tabbitmap_ or tab_small_ plus a name derived from the tab's URL. TabEventListener
 * marks tabs pending and schedules a refresh. refresh snapshots tabs into TabInfo, then buildTabs
 * shrinks, derives and saves thumbnails and removeStaleFiles deletes files of unlisted tabs,
 * either in a LoadTabsTask or inline. Saved tabs leave pendingTabs through removePending, and
 * ThumbnailLoadTask reads the files back with loadThumbnail.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class TabThumbnailManager {

    public final ThumbnailCache bitmapCache;
    public final ThumbnailCache smallCache;

    Runnable pendingRefresh;
    final Set<Tab> pendingTabs;

    boolean enabled = true;

    /**
     * Supplies tabs, file names and the activity; refresh and both tasks use it without a null
     * check, so it must be set before the first refresh.
     */
    TabManager refreshTabs;

    LoadTabsTask loadTask;

    final Handler handler;

    public TabThumbnailManager() {
        this.bitmapCache = new ThumbnailCache(3);
        this.smallCache = new ThumbnailCache(99);
        this.pendingTabs = new HashSet<>();
        // The handler binds to the looper of the constructing thread, so events posted from
        // background work are dispatched there.
        this.handler = new Handler();
        EventBus.registerScoped(new TabEventListener(this, (byte) 0), BusChannel.Main);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * With loadFiles true, the work runs in a LoadTabsTask and is skipped while disabled; with
     * false, it runs inline on this thread even when disabled. Both paths do nothing while a task
     * is still running.
     */
    final void refresh(boolean loadFiles) {
        if (!loadFiles || enabled) {
            if (loadTask == null) {
                ThumbnailCache jCache = bitmapCache;
                ThumbnailCache napCache = smallCache;
                List jList = new ArrayList(refreshTabs.getTabCount());
                List<Tab> tabs = refreshTabs.getTabs();
                int i = 0;
                int tabsSize = tabs.size();
                while (i < tabsSize) {
                    Tab tab = tabs.get(i);
                    String id = tab.getUrl();
                    if (!TextUtils.isEmpty(id)) {
                        boolean loadNeeded;
                        // Private tabs and tabs without a URL get no TabInfo, so removeStaleFiles
                        // also deletes any files they left.
                        if (tab.getPrivacy() != PrivacyMode.Private) {
                            TabInfo ti = new TabInfo((byte) 0);
                            ti.tab = tab;
                            ti.tabId = id;
                            ti.fileName = refreshTabs.expandUrl(ti.tabId);
                            ti.inPending = pendingTabs.contains(tab);
                            // A pending tab skips the load check because both of its files are
                            // saved anyway. Otherwise a load is needed when the full thumbnail is
                            // cached but the small one is not, checked on the manager from
                            // AppServices.
                            if (!ti.inPending) {
                                TabThumbnailManager manager = AppServices.getTabThumbnailManager();
                                loadNeeded = !manager.smallCache.contains(tab) && manager.bitmapCache.contains(tab);
                            } else {
                                loadNeeded = false;
                            }
                            ti.needsLoad = loadNeeded;
                            jList.add(ti);
                        }
                    }
                    i++;
                }
                List tabList = jList;
                TabInfo[] arr = (TabInfo[]) tabList.toArray(new TabInfo[tabList.size()]);
                // The background path returns at once; loadTask stays set until onPostExecute
                // clears it.
                if (loadFiles) {
                    loadTask = new LoadTabsTask(this, handler);
                    TaskExecutor.execute(loadTask, arr);
                    return;
                }
                List changed = buildTabs(arr, jCache, napCache, null, refreshTabs.getActivity(), handler);
                removeStaleFiles(arr, null, refreshTabs.getActivity());
                removePending(changed);
            }
        }
    }

    /**
     * Returns the entries whose full bitmap was written to a file. A null task processes every
     * entry; a cancelled task ends the loop and returns what was saved so far.
     */
    static List buildTabs(TabInfo[] tabs, ThumbnailCache jCache, ThumbnailCache napCache, AsyncTask task, Activity activity, Handler handler) {
        List changed = new LinkedList();
        for (TabInfo tab : tabs) {
            if (task != null && task.isCancelled()) {
                return changed;
            }
            if (!TextUtils.isEmpty(tab.tabId)) {
                // Bit 1: small thumbnail to be saved, bit 2: full bitmap to be saved
                int bitmapChanged = 0;
                if (tab.fileName != null) {
                    if (tab.inPending) {
                        bitmapChanged = 2 | 1;
                    } else if (tab.needsLoad) {
                        if (napCache.contains(tab.tab)) {
                            bitmapChanged = 0;
                        } else {
                            CachableBitmap bitmap = jCache.get(tab.tab);
                            if (bitmap != null) {
                                // A bitmap whose area value exceeds three quarters of the
                                // display's is shrunk: with a display value of 2,000,000, the
                                // limit is 1,500,000. Only when shrink returns a different object
                                // does the cache take it and the full file get rewritten.
                                if (IoUtils.area((double) bitmap.getWidth(), (double) bitmap.getHeight())
                                        > IoUtils.area((double) AndroidUtils.getDisplayWidth(), (double) AndroidUtils.getDisplayHeight()) * 0.75d) {
                                    CachableBitmap shrunk = IoUtils.shrink(bitmap);
                                    if (shrunk != null) {
                                        bitmap.decrementRefCount();
                                        if (bitmap != shrunk) {
                                            bitmap = shrunk;
                                            jCache.put(tab.tab, bitmap);
                                            bitmapChanged = 2;
                                        }
                                    }
                                }
                                // The small thumbnail is derived from the bitmap, shrunk or not,
                                // and marks the small file for saving.
                                CachableBitmap small = IoUtils.makeSmall(bitmap);
                                if (small != null) {
                                    napCache.put(tab.tab, small);
                                    bitmapChanged |= 1;
                                    small.decrementRefCount();
                                }
                                bitmap.decrementRefCount();
                                // Posting to the handler dispatches the event on the handler's
                                // thread, not the worker's.
                                handler.post(new ThumbnailPostRunnable(tab.tab, (byte) 0));
                            }
                        }
                    }
                    // Example: a pending tab with fileName x writes tab_small_x and tabbitmap_x;
                    // only a successful full write adds the tab to the result.
                    if ((bitmapChanged & 1) != 0) {
                        saveThumbnail("tab_small_" + tab.fileName, tab, napCache, activity);
                    }
                    if ((bitmapChanged & 2) != 0) {
                        if (saveThumbnail("tabbitmap_" + tab.fileName, tab, jCache, activity)) {
                            changed.add(tab);
                        }
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Writes one cache entry, looked up by the tab's hash code, to a private app file (mode 0) and
     * returns true once written. The memory cache's frame plane at the cache limit is used first,
     * then the secondary cache's bytes.
     */
    private static boolean saveThumbnail(String fileName, TabInfo tab, ThumbnailCache cache, Activity activity) {
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = activity.openFileOutput(fileName, 0);
            Integer key = tab.tab.hashCode();
            ByteSource source;
            ImageFrame frame = (ImageFrame) cache.memoryCache.get(key);
            if (frame != null) {
                source = frame.getPlane(cache.limit);
            } else {
                source = (ByteSource) cache.secondaryCache.get(key);
            }
            byte[] b;
            if (source != null) {
                b = new byte[((int) source.getLength())];
                source.readInto(b);
            } else {
                // With no entry, a header of 0 and no data are written, still returning true;
                // loadThumbnail treats such a file as not loaded.
                b = new byte[0];
            }
            // The file holds the data length as four bytes, followed by the data
            fileOutputStream.write(ByteBuffer.allocate(4).putInt(b.length).array());
            fileOutputStream.write(b);
            return true;
        } catch (ClosedByInterruptException e) {
            // The partial file is dropped; the interrupted stream is left as it is
            fileOutputStream = null;
            activity.deleteFile(fileName);
            return false;
        } catch (IOException e) {
            // Other I/O errors return false and leave whatever was already written in the file.
            return false;
        } finally {
            // The stream is flushed and closed here on every path except the interrupt case; close
            // errors are ignored.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads a file written by saveThumbnail and returns true only when its data decodes to a
     * bitmap. On success the raw bytes, not the bitmap, go into the secondary cache under the
     * tab's hash code, so saveThumbnail can write them again.
     */
    static boolean loadThumbnail(Activity activity, TabThumbnailKey ftk, String thumbnailFileName, ThumbnailCache cache) {
        CachableBitmap bitmap = null;
        InputStream fileInputStream = null;
        try {
            fileInputStream = activity.openFileInput(thumbnailFileName);
            Tab tab = ftk.tab;
            byte[] b = new byte[4];
            fileInputStream.read(b);
            // The header is read big-endian, as ByteBuffer wrote it: bytes 00 00 04 B0 give 1200.
            // A length of 0 or less skips decoding and returns false.
            int thumbnailLength = ByteBuffer.wrap(b).asIntBuffer().get();
            if (thumbnailLength > 0) {
                b = new byte[thumbnailLength];
                fileInputStream.read(b);
                ByteSource thumbnailBytes = ImageFactory.wrapBytes(b);
                bitmap = CachableBitmap.fromSource(thumbnailBytes);
                if (bitmap != null) {
                    cache.secondaryCache.put(Integer.valueOf(tab.hashCode()), thumbnailBytes);
                }
            }
            boolean loaded = bitmap != null;
            if (fileInputStream == null) {
                return loaded;
            }
            try {
                fileInputStream.close();
                return loaded;
            } catch (IOException e) {
                return loaded;
            }
        } catch (Exception e2) {
            // Any exception closes the stream and returns false; other throwables are rethrown
            // after closing.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                    return false;
                } catch (IOException e3) {
                    return false;
                }
            }
            return false;
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Tabs whose full save failed stay pending and are saved again on a later refresh.
     */
    final void removePending(List changed) {
        for (TabInfo info : (List<TabInfo>) changed) {
            pendingTabs.remove(info.tab);
        }
    }

    /**
     * Deletes thumbnail files whose name after the ten-character prefix, tabbitmap_ or tab_small_,
     * matches no listed tab's fileName; a cancelled task stops the scan.
     */
    static void removeStaleFiles(TabInfo[] tabs, AsyncTask task, Activity activity) {
        Set existing = new HashSet();
        for (TabInfo tab : tabs) {
            if (!TextUtils.isEmpty(tab.fileName)) {
                existing.add(tab.fileName);
            }
        }
        for (String f : activity.fileList()) {
            if (task != null && task.isCancelled()) {
                return;
            }
            // Names must be longer than the prefix: tab_small_abc gives abc and is deleted unless
            // some tab has fileName abc, while a bare prefix is never deleted.
            if (f.length() > 10) {
                if (f.startsWith("tabbitmap_") || f.startsWith("tab_small_")) {
                    if (!existing.contains(f.substring(10))) {
                        activity.deleteFile(f);
                    }
                }
            }
        }
    }
}
