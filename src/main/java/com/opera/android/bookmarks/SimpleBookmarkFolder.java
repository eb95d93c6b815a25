package com.opera.android.bookmarks;

import android.os.Parcel;

import java.util.Collections;
import java.util.List;

import unnamed.Bookmark;
import unnamed.BookmarkFolder;

/**
 * A folder held in memory only. It has no children of its own; a list that shows it fills its
 * rows itself.
 */
public final class SimpleBookmarkFolder extends SimpleBookmark implements BookmarkFolder {
    private final boolean special;

    private SimpleBookmarkFolder(long id, String title, boolean special) {
        super(id, title);
        this.special = special;
    }

    public static SimpleBookmarkFolder create(long id, String title, boolean special) {
        return new SimpleBookmarkFolder(id, title, special);
    }

    /** A folder still to be added to the model. */
    public static SimpleBookmarkFolder create(String title) {
        return new SimpleBookmarkFolder(-1L, title, false);
    }

    public static SimpleBookmarkFolder copyOf(BookmarkFolder folder) {
        return new SimpleBookmarkFolder(folder.getId(), folder.getTitle(), folder.isSpecial());
    }

    /** A copy of folder with another title, to update the folder with. */
    public static SimpleBookmarkFolder withTitle(BookmarkFolder folder, String title) {
        return new SimpleBookmarkFolder(folder.getId(), title, folder.isSpecial());
    }

    @Override
    public List<Bookmark> getChildren() {
        return Collections.emptyList();
    }

    @Override
    public boolean isFolder() {
        return true;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public boolean isAttached() {
        return false;
    }

    @Override
    public boolean isSpecial() {
        return special;
    }

    @Override
    void writeContent(Parcel dest) {
        dest.writeInt(special ? 1 : 0);
    }
}
