/*
 * Holds one bookmark's URL as a BookmarkUrl built from its spec string. When parcelled, the spec
 * is written after the base fields, and SimpleBookmark.fromParcel passes it back to create(id,
 * title, url).
 */
package com.opera.android.bookmarks;

import android.os.Parcel;

import unnamed.BookmarkItem;
import unnamed.BookmarkUrl;

/**
 * A bookmark held in memory only.
 */
public final class SimpleBookmarkItem extends SimpleBookmark implements BookmarkItem {
    private final BookmarkUrl url;

    private SimpleBookmarkItem(long id, String title, String url) {
        super(id, title);
        this.url = new BookmarkUrl(url);
    }

    public static SimpleBookmarkItem create(long id, String title, String url) {
        return new SimpleBookmarkItem(id, title, url);
    }

    /** A bookmark still to be added to the model. */
    public static SimpleBookmarkItem create(String title, String url) {
        return new SimpleBookmarkItem(-1L, title, url);
    }

    public static SimpleBookmarkItem copyOf(BookmarkItem bookmark) {
        // Only the spec string is taken, so the copy builds its own BookmarkUrl object.
        return new SimpleBookmarkItem(bookmark.getId(), bookmark.getTitle(), bookmark.getUrl().spec);
    }

    @Override
    public BookmarkUrl getUrl() {
        return url;
    }

    @Override
    public boolean isFolder() {
        return false;
    }

    @Override
    void writeContent(Parcel dest) {
        // Only the spec is parcelled; fromParcel reads it with readString after the title.
        dest.writeString(url.spec);
    }
}
