// The host's part of every run, not the native library's: Android's WebView loads the pages it is
// given and tells the app's clients how the load goes, while Robolectric's WebView only records
// the URL. Here a WebView loads http:, https:, data: and file: URLs through the stand-in's network
// stack (Http) off the main thread and calls its clients back in the order a WebView does: the
// start, the progress, the history entry, the title and the end, or the error; a page it saves as
// a web archive is the page as it was loaded. It runs no script and draws no page. It takes the
// place its parent gives it and the finger's touches as Android's WebView does: a drag scrolls the
// page (past its top the app's pull takes it), a press held still is a long press; a page is as
// tall as its text, a line of 20 CSS pixels per paragraph and per 40 characters. Registered as the
// shadow of WebView in robolectric.properties (shadows=); the rest of Robolectric's WebView shadow
// stays as it is.
package standin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/** Shadow of WebView: loads what it is given and calls its clients back. */
@Implements(WebView.class)
public class HostWebViewPages extends ShadowWebView {
    @RealObject
    private WebView view;
    /** Counts the loads; an answer to an older load than the last one is dropped. */
    private int loads;
    /** The URL loading, whose end a stop reports; null when no load is under way. */
    private String loading;
    private String title;
    /** What the page shown was loaded from, which a web archive keeps. */
    private byte[] page;
    /** The titles of the pages loaded, by URL, for the back/forward list. */
    private final Map<String, String> titles = new HashMap<>();
    /** The height of the page shown, in CSS pixels. */
    private int contentHeight;
    /** Tells a drag and a long press among the finger's touches. */
    private GestureDetector gestures;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        load(url);
    }

    /** Moves through the back/forward list and loads the entry moved to, as a WebView does. */
    @Implementation
    @Override
    protected void goBackOrForward(int steps) {
        int index = copyBackForwardList().getCurrentIndex() + steps;
        if (steps != 0 && index >= 0 && index < copyBackForwardList().getSize()) {
            for (int i = 0; i < Math.abs(steps); i++) {
                if (steps < 0) {
                    super.goBack();
                } else {
                    super.goForward();
                }
            }
            load(getUrl());
        }
    }

    @Implementation
    @Override
    protected void goBack() {
        goBackOrForward(-1);
    }

    @Implementation
    @Override
    protected void goForward() {
        goBackOrForward(1);
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        if (getUrl() != null) {
            load(getUrl());
        }
    }

    /** Drops the answer of the load under way and reports its end, as a WebView does. */
    @Implementation
    protected void stopLoading() {
        final int stop = ++loads;
        final String url = loading;
        loading = null;
        if (url != null) {
            Engine.post(new Runnable() {
                @Override
                public void run() {
                    if (stop == loads) {
                        client().onPageFinished(view, url);
                    }
                }
            });
        }
    }

    /** Saves the page shown to the file, from which it loads again. */
    @Implementation
    protected void saveWebArchive(String filename) {
        if (page != null) {
            try (FileOutputStream out = new FileOutputStream(filename)) {
                out.write(page);
            } catch (IOException e) {
                // A WebView reports nothing when it can't save.
            }
        }
    }

    @Implementation
    @Override
    protected String getTitle() {
        return title != null ? title : super.getTitle();
    }

    /**
     * Saves the back/forward list in the form of the WebView the app was written for: the state
     * of each entry (its URL and title) under "history", the current one's index under "index".
     */
    @Implementation
    @Override
    protected WebBackForwardList saveState(Bundle state) {
        WebBackForwardList list = copyBackForwardList();
        ArrayList<byte[]> items = new ArrayList<>();
        for (int i = 0; i < list.getSize(); i++) {
            WebHistoryItem item = list.getItemAtIndex(i);
            items.add((item.getUrl() + "\n" + item.getTitle()).getBytes(StandardCharsets.UTF_8));
        }
        state.putSerializable("history", items);
        state.putInt("index", list.getCurrentIndex());
        return list;
    }

    /** Takes back a list saveState gave and loads its current entry, as a WebView does. */
    @Implementation
    @Override
    protected WebBackForwardList restoreState(Bundle state) {
        ArrayList<?> items = (ArrayList<?>) state.getSerializable("history");
        if (items == null || items.isEmpty()) {
            return null;
        }
        for (Object item : items) {
            String[] entry = new String(((byte[]) item), StandardCharsets.UTF_8).split("\n", 2);
            titles.put(entry[0], entry[1]);
            pushEntryToHistory(entry[0]);
        }
        for (int i = state.getInt("index"); i < items.size() - 1; i++) {
            super.goBack();
        }
        load(getUrl());
        return copyBackForwardList();
    }

    /** The back/forward list, whose items have the titles of their pages. */
    @Implementation
    @Override
    protected WebBackForwardList copyBackForwardList() {
        final WebBackForwardList list = super.copyBackForwardList();
        return new WebBackForwardList() {
            @Override
            public WebHistoryItem getCurrentItem() {
                return getCurrentIndex() >= 0 ? getItemAtIndex(getCurrentIndex()) : null;
            }

            @Override
            public int getCurrentIndex() {
                return list.getCurrentIndex();
            }

            @Override
            public WebHistoryItem getItemAtIndex(int index) {
                final WebHistoryItem item = list.getItemAtIndex(index);
                return new WebHistoryItem() {
                    @Override
                    public int getId() {
                        return item.getId();
                    }

                    @Override
                    public String getUrl() {
                        return item.getUrl();
                    }

                    @Override
                    public String getOriginalUrl() {
                        return item.getOriginalUrl();
                    }

                    @Override
                    public String getTitle() {
                        String title = titles.get(item.getUrl());
                        return title != null ? title : item.getTitle();
                    }

                    @Override
                    public Bitmap getFavicon() {
                        return item.getFavicon();
                    }

                    @Override
                    protected WebHistoryItem clone() {
                        return this;
                    }
                };
            }

            @Override
            public int getSize() {
                return list.getSize();
            }

            @Override
            protected WebBackForwardList clone() {
                return this;
            }
        };
    }

    /** Takes the place its parent gives it. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return view.new PrivateAccess().super_setFrame(left, top, right, bottom);
    }

    /** A drag scrolls the page; a press held still is a long press. */
    @Implementation(methodName = "onTouchEvent")
    protected boolean touch(MotionEvent event) {
        if (gestures == null) {
            gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                /** The page scrolls as far as it goes; the rest goes to the view's overscroll. */
                @Override
                public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                    int to = view.getScrollY() + Math.round(dy);
                    int max = computeVerticalScrollRange() - view.getHeight();
                    WebView.PrivateAccess access = view.new PrivateAccess();
                    access.super_scrollTo(view.getScrollX(), Math.max(0, Math.min(to, max)));
                    if (to < 0 || to > max) {
                        access.overScrollBy(0, to < 0 ? to : to - max, view.getScrollX(), view.getScrollY(), 0, max,
                                0, 0, true);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    view.performLongClick();
                }
            });
        }
        gestures.onTouchEvent(event);
        return true;
    }

    @Implementation(methodName = "performLongClick")
    protected boolean longClick() {
        return view.getParent() != null && view.new PrivateAccess().super_performLongClick();
    }

    @Implementation
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        view.new PrivateAccess().super_scrollTo(scrollX, scrollY);
    }

    @Implementation
    protected int computeVerticalScrollRange() {
        return Math.max(Math.round(contentHeight * view.getResources().getDisplayMetrics().density), view.getHeight());
    }

    @Implementation
    protected int computeVerticalScrollExtent() {
        return view.getHeight();
    }

    private void load(final String url) {
        String scheme = Http.schemeOf(url);
        if (!scheme.equals("http") && !scheme.equals("https") && !scheme.equals("data") && !scheme.equals("file")) {
            return;
        }
        final int load = ++loads;
        loading = url;
        Engine.post(new Runnable() {
            @Override
            public void run() {
                if (load == loads) {
                    client().onPageStarted(view, url, (Bitmap) null);
                    chrome().onProgressChanged(view, 10);
                }
            }
        });
        Engine.runInBackground(new Runnable() {
            @Override
            public void run() {
                Http.Response response = null;
                IOException error = null;
                try {
                    response = Http.fetch(url, "GET", null, null, true, null);
                } catch (IOException e) {
                    error = e;
                }
                final Http.Response answer = response;
                final IOException failure = error;
                Engine.post(new Runnable() {
                    @Override
                    public void run() {
                        if (load == loads) {
                            loading = null;
                            finish(url, answer, failure);
                        }
                    }
                });
            }
        });
    }

    private void finish(String url, Http.Response response, IOException error) {
        if (error != null) {
            int code = error instanceof UnknownHostException ? WebViewClient.ERROR_HOST_LOOKUP
                    : error instanceof ConnectException ? WebViewClient.ERROR_CONNECT : WebViewClient.ERROR_IO;
            client().onReceivedError(view, code, String.valueOf(error.getMessage()), url);
        } else {
            // The page commits into the history, then its title is read.
            String found = Http.titleOf(response.body);
            title = found != null ? found : response.url;
            titles.put(response.url, title);
            page = response.body;
            String html = new String(page, StandardCharsets.UTF_8);
            contentHeight = 20 * (html.split("(?i)<(p|br|div|li|tr|h[1-6])\\b", -1).length - 1
                    + html.replaceAll("<[^>]*>", "").length() / 40);
            // A page loaded again (back, forward, reload, the same URL) keeps its entry.
            WebHistoryItem current = copyBackForwardList().getCurrentItem();
            if (current == null || !response.url.equals(current.getUrl())) {
                pushEntryToHistory(response.url);
            }
            client().doUpdateVisitedHistory(view, response.url, false);
            chrome().onReceivedTitle(view, title);
            url = response.url;
        }
        client().onPageFinished(view, url);
        chrome().onProgressChanged(view, 100);
    }

    private WebViewClient client() {
        return getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
    }

    private WebChromeClient chrome() {
        return getWebChromeClient() != null ? getWebChromeClient() : new WebChromeClient();
    }
}
