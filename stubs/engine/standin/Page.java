// Stand-in for the missing native library: one document of the page engine (libom), behind one
// page view handle. It loads the URL it is given directly (file:, data:, http:, https:; the
// compression server that would transcode the page is not there), keeps the back/forward list and
// calls the view back in the order the engine does. It renders no page content: the layout
// numbers follow the length of the body. The app's own operaui: pages are committed unfetched.
// An answer that is not a page (an attachment, or a type not shown) goes to the view's download.
package standin;

import android.util.Base64;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ObmlViewCallbacks;

/** A page view's document, its loads and its history. */
public final class Page {
    /** Average width of a character and height of a line, in document pixels. */
    static final int CHAR_WIDTH = 8;
    static final int LINE_HEIGHT = 20;
    /** The most the view may zoom in, as a multiple of the document width. */
    static final int MAX_ZOOM = 3;

    private static int nextEntryId = 1;

    /** One entry of the back/forward list. */
    static final class Entry {
        final int id;
        String url;
        String originalUrl;
        String title;
        byte[] body;

        Entry(int id, String url) {
            this.id = id;
            this.url = url;
            this.originalUrl = url;
            this.title = "";
            this.body = null;
        }
    }

    /** A load under way: where its result goes in the list. */
    private final class Load {
        final int token;
        final String url;
        final String referrer;
        /** The entry a history load replaces, or null for a new entry. */
        final Entry target;
        String user;
        String password;
        volatile int progress;

        Load(int token, String url, String referrer, Entry target) {
            this.token = token;
            this.url = url;
            this.referrer = referrer;
            this.target = target;
        }
    }

    final long handle;
    final ObmlViewCallbacks view;
    final boolean isPrivate;
    private final List<Entry> entries = new ArrayList<>();
    private int index = -1;
    private int loadToken;
    private Load load;
    private Load awaitingCredentials;
    private int viewWidth;
    private int viewHeight;
    private int visibleHeight;
    private boolean active;
    private int displayMode;

    Page(long handle, ObmlViewCallbacks view, boolean isPrivate) {
        this.handle = handle;
        this.view = view;
        this.isPrivate = isPrivate;
    }

    private static synchronized int newEntryId() {
        return nextEntryId++;
    }

    /** Starts a navigation to url, which adds an entry after the current one once it loads. */
    public void load(String url, String referrer) {
        start(url, referrer, null);
    }

    /** Goes offset entries back (negative) or forward in the list. */
    public void goToOffset(int offset) {
        int target = index + offset;
        if (target >= 0 && target < entries.size() && offset != 0) {
            Entry entry = entries.get(target);
            start(entry.originalUrl, null, entry);
        }
    }

    public boolean canGoToOffset(int offset) {
        int target = index + offset;
        return target >= 0 && target < entries.size();
    }

    /** Loads the current entry again. */
    public void reload() {
        Entry entry = current();
        if (entry != null) {
            start(entry.url, null, entry);
        }
    }

    /** Stops the load under way, if any. */
    public void stop() {
        if (load != null || awaitingCredentials != null) {
            load = null;
            awaitingCredentials = null;
            loadToken++;
            Engine.post(new Runnable() {
                @Override
                public void run() {
                    view.onLoadingChanged(false);
                }
            });
        }
    }

    public void destroy() {
        load = null;
        awaitingCredentials = null;
        loadToken++;
    }

    public boolean isLoading() {
        return load != null || awaitingCredentials != null;
    }

    /** Progress of the load under way, 100 when none runs. */
    public int progress() {
        Load running = load;
        return running != null ? running.progress : 100;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            Pages.setActive(this);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /** The view's size: the document is laid out to its width. */
    public void layout(int width, int height, int visible) {
        viewWidth = width;
        viewHeight = height;
        visibleHeight = visible;
    }

    /** The document's width; 0 while there is no document or no layout. */
    public int contentWidth() {
        Entry entry = current();
        return entry != null && entry.body != null ? Math.max(viewWidth, 0) : 0;
    }

    /** The document's height: as many lines as its text needs at the layout width. */
    public int contentHeight() {
        Entry entry = current();
        int width = contentWidth();
        if (width == 0) {
            return 0;
        }
        long lines = ((long) entry.body.length * CHAR_WIDTH + width - 1) / width;
        return (int) Math.max(Math.max(visibleHeight, viewHeight), lines * LINE_HEIGHT);
    }

    /** The widest the document may be zoomed to, in view pixels. */
    public int maxScale() {
        return MAX_ZOOM * contentWidth();
    }

    /** A document coordinate in the view at scale (the document's zoomed width in pixels). */
    public int toView(int coordinate, int scale) {
        int width = contentWidth();
        return width == 0 ? coordinate : (int) ((long) coordinate * scale / width);
    }

    /** A view coordinate in the document at scale. */
    public int toContent(int coordinate, int scale) {
        int width = contentWidth();
        return width == 0 || scale == 0 ? coordinate : (int) ((long) coordinate * width / scale);
    }

    public String currentUrl() {
        Entry entry = current();
        return entry != null ? entry.url : null;
    }

    public String currentTitle() {
        Entry entry = current();
        return entry != null ? entry.title : null;
    }

    Entry current() {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    /** Forgets the back/forward list; the current entry stays. */
    public void clearHistory() {
        Entry entry = current();
        entries.clear();
        if (entry != null) {
            entries.add(entry);
        }
        index = entries.size() - 1;
    }

    /** Hands every entry to the view through addOption, and returns the current index. */
    public int collectHistory() {
        for (Entry entry : new ArrayList<>(entries)) {
            view.addOption(entry.id, entry.title, entry.url, null);
        }
        return index;
    }

    /**
     * Replaces the list with a saved one: titles and URLs alternate in items, ids are the entry
     * ids. Nothing is loaded until the app asks for it.
     */
    public void restoreHistory(int selected, String[] items, int[] ids) {
        destroy();
        entries.clear();
        for (int i = 0; i + 1 < items.length; i += 2) {
            int saved = ids != null && i / 2 < ids.length ? ids[i / 2] : 0;
            int id = saved > 0 ? saved : newEntryId();
            Entry entry = new Entry(id, items[i + 1]);
            entry.title = items[i] != null ? items[i] : "";
            entries.add(entry);
            synchronized (Page.class) {
                nextEntryId = Math.max(nextEntryId, id + 1);
            }
        }
        index = entries.isEmpty() ? -1 : Math.max(0, Math.min(selected, entries.size() - 1));
    }

    /** The answer to requestCredentials: the load is tried again with them, or given up. */
    public void onCredentials(String user, String password) {
        final Load waiting = awaitingCredentials;
        awaitingCredentials = null;
        if (waiting == null) {
            return;
        }
        if (user == null && password == null) {
            Engine.post(new Runnable() {
                @Override
                public void run() {
                    view.onLoadingChanged(false);
                }
            });
            return;
        }
        Load retry = new Load(++loadToken, waiting.url, waiting.referrer, waiting.target);
        retry.user = user;
        retry.password = password;
        load = retry;
        fetch(retry);
    }

    /** Writes the current document into a snapshot; false when there is none. */
    Snapshot snapshot() {
        Entry entry = current();
        if (entry == null || entry.body == null) {
            return null;
        }
        return new Snapshot(entry.url, entry.originalUrl, entry.title, entry.body);
    }

    /** Shows a snapshot from the tab cache as the current entry, without going to the network. */
    void show(final String fileUrl, final Snapshot snapshot) {
        destroy();
        Entry entry = current();
        if (entry == null || !entry.url.equals(snapshot.url)) {
            entry = new Entry(newEntryId(), snapshot.url);
            truncateAndAdd(entry);
        }
        entry.url = snapshot.url;
        entry.originalUrl = snapshot.originalUrl;
        entry.title = snapshot.title;
        entry.body = snapshot.body;
        final Entry shown = entry;
        final int token = loadToken;
        Engine.post(new Runnable() {
            @Override
            public void run() {
                if (token != loadToken) {
                    return;
                }
                view.onRequestStarted();
                view.onLoadingChanged(true);
                view.onUrlChanged(fileUrl);
                finishLoad(shown, shown.url);
            }
        });
    }

    private void start(String url, String referrer, Entry target) {
        awaitingCredentials = null;
        final Load started = new Load(++loadToken, url, referrer, target);
        load = started;
        Engine.post(new Runnable() {
            @Override
            public void run() {
                if (started != load) {
                    return;
                }
                view.onRequestStarted();
                view.onLoadingChanged(true);
                view.onProgress(0, 0);
            }
        });
        fetch(started);
    }

    private void fetch(final Load started) {
        final String scheme = Http.schemeOf(started.url);
        if (scheme.equals("server")) {
            // Pages of the compression server itself: that server is not there.
            fail(started, new ServerUnavailable());
            return;
        }
        if (scheme.equals("operaui")) {
            // The app's own pages: the engine only keeps their entries in the list, and the app
            // shows its own view for them once the entry is committed.
            final Http.Response response = new Http.Response();
            response.url = started.url;
            response.status = 200;
            Engine.post(new Runnable() {
                @Override
                public void run() {
                    if (started == load) {
                        loaded(started, response);
                    }
                }
            });
            return;
        }
        Engine.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<String> headers = new ArrayList<>();
                if (started.referrer != null && !started.referrer.isEmpty()) {
                    headers.add("Referer");
                    headers.add(started.referrer);
                }
                if (started.user != null || started.password != null) {
                    String pair = (started.user != null ? started.user : "") + ":"
                            + (started.password != null ? started.password : "");
                    headers.add("Authorization");
                    headers.add("Basic " + Base64.encodeToString(
                            pair.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                }
                try {
                    final Http.Response response = Http.fetch(started.url, "GET", headers, null,
                            true, new Http.Progress() {
                                @Override
                                public void onProgress(final long received, final long total) {
                                    int percent = total > 0
                                            ? (int) Math.min(99, received * 100 / total) : 50;
                                    if (percent == started.progress) {
                                        return;
                                    }
                                    started.progress = percent;
                                    Engine.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (started == load) {
                                                view.onProgress((int) received,
                                                        (int) Math.max(total, received));
                                            }
                                        }
                                    });
                                }
                            }, Pages.cookies(isPrivate));
                    Engine.post(new Runnable() {
                        @Override
                        public void run() {
                            if (started == load) {
                                loaded(started, response);
                            }
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    fail(started, e);
                }
            }
        });
    }

    private void loaded(Load started, Http.Response response) {
        if (response.status == 401) {
            // Asked again after wrong credentials, with the user name that was tried.
            String realm = realmOf(response.header("WWW-Authenticate"));
            if (realm != null) {
                load = null;
                awaitingCredentials = started;
                view.requestCredentials(hostOf(response.url), realm, started.user);
                return;
            }
        }
        load = null;
        String disposition = response.header("Content-Disposition");
        String type = response.contentType != null
                ? response.contentType.split(";")[0].trim().toLowerCase(Locale.US) : null;
        if (disposition != null && disposition.trim().toLowerCase(Locale.US).startsWith("attachment")
                || type != null && !isShownAsPage(type)) {
            // Not a page: the view hands it to the app's downloads, and the page shown stays.
            view.download(response.url, disposition, type, started.referrer, response.body.length,
                    false, 0, null, null, false);
            view.onLoadingChanged(false);
            return;
        }
        Entry entry = started.target;
        if (entry == null) {
            entry = new Entry(newEntryId(), response.url);
            truncateAndAdd(entry);
        } else {
            int at = entries.indexOf(entry);
            if (at >= 0) {
                index = at;
            }
        }
        entry.originalUrl = started.url;
        entry.url = response.url;
        String title = Http.titleOf(response.body);
        entry.title = title != null ? title : "";
        entry.body = response.body;
        finishLoad(entry, response.url);
    }

    private void finishLoad(Entry entry, String url) {
        view.onUrlChanged(url);
        view.onTitleChanged(entry.title);
        int width = contentWidth();
        if (width > 0) {
            view.setScaleLimits(width, maxScale());
        }
        view.onContentSizeChanged();
        view.onInvalidate();
        view.onProgress(entry.body.length, entry.body.length);
        view.onLoadingChanged(false);
        // The commit names the URL, the URL asked for, the URL as typed and then the title, in the
        // order the WebView engine commits its pages (WebViewTab).
        view.onLoadFinished(entry.id, 0, entry.url, entry.originalUrl, entry.originalUrl, entry.title);
    }

    private void fail(final Load started, final Exception error) {
        Engine.post(new Runnable() {
            @Override
            public void run() {
                if (started != load) {
                    return;
                }
                load = null;
                if (error instanceof ServerUnavailable) {
                    view.onServerUnavailable();
                } else if (error instanceof SocketTimeoutException) {
                    view.onConnectionTimeout();
                } else if (error instanceof UnknownHostException
                        || error instanceof ConnectException
                        || error instanceof NoRouteToHostException) {
                    view.onConnectionFailed();
                } else {
                    view.onLoadFailed();
                }
                view.onLoadingChanged(false);
            }
        });
    }

    private void truncateAndAdd(Entry entry) {
        while (entries.size() > index + 1) {
            entries.remove(entries.size() - 1);
        }
        entries.add(entry);
        index = entries.size() - 1;
    }

    /** Whether the engine shows a response of this type as a page, rather than download it. */
    private static boolean isShownAsPage(String type) {
        return type.equals("text/html") || type.equals("text/plain") || type.equals("application/xhtml+xml")
                || type.startsWith("image/");
    }

    private static String realmOf(String challenge) {
        if (challenge == null || !challenge.toLowerCase(Locale.US).startsWith("basic")) {
            return null;
        }
        Matcher matcher = Pattern.compile("realm=\"([^\"]*)\"").matcher(challenge);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String hostOf(String url) {
        try {
            String host = new URI(url).getHost();
            return host != null ? host : url;
        } catch (Exception e) {
            return url;
        }
    }

    /** A page of the compression server was asked for. */
    private static final class ServerUnavailable extends IOException {
    }
}
