/*
 * Parcels a bookmark entry in a fixed order: writeToParcel writes the kind, id and title, then the
 * subclass's own fields through writeContent. fromParcel reads them back in that same order and
 * picks the folder or item factory by kind. Entries compare by id and kind, not by title.
 */
package com.opera.android.bookmarks;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Bookmark;
import unnamed.BookmarkFolder;
import unnamed.BookmarkItem;
import unnamed.SimpleBookmarkCreator;

/**
 * A bookmark or folder held in memory only: a copy of a model entry or an entry still to be added
 * (id -1). It goes into a Bundle as a Parcelable.
 */
public abstract class SimpleBookmark implements Bookmark, Parcelable {
    public static final Parcelable.Creator CREATOR = new SimpleBookmarkCreator();

    private static final int KIND_ITEM = 0;
    private static final int KIND_FOLDER = 1;

    private final long id;
    private final String title;

    SimpleBookmark(long id, String title) {
        this.id = id;
        // A null title is stored as an empty string, so getTitle never returns null.
        this.title = title != null ? title : "";
    }

    public static SimpleBookmark copyOf(Bookmark bookmark) {
        if (bookmark.isFolder()) {
            return SimpleBookmarkFolder.copyOf((BookmarkFolder) bookmark);
        }
        return SimpleBookmarkItem.copyOf((BookmarkItem) bookmark);
    }

    /** Reads what writeToParcel wrote. */
    public static SimpleBookmark fromParcel(Parcel source) {
        // The read order must match writeToParcel: kind, id, title, then the subclass content.
        int kind = source.readInt();
        long id = source.readLong();
        String title = source.readString();
        if (kind == KIND_FOLDER) {
            return SimpleBookmarkFolder.create(id, title, source.readInt() != 0);
        }
        // Any kind other than KIND_FOLDER is read as an item, whose content is its URL string.
        return SimpleBookmarkItem.create(id, title, source.readString());
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    /** A copy is in no folder. */
    @Override
    public final BookmarkFolder getParent() {
        return null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isFolder() ? KIND_FOLDER : KIND_ITEM);
        dest.writeLong(id);
        dest.writeString(title);
        // Subclass fields go last, after the title, where fromParcel reads them.
        writeContent(dest);
    }

    abstract void writeContent(Parcel dest);

    @Override
    public boolean equals(Object o) {
        // The title is ignored, so two pending entries of the same kind (both id -1) are equal,
        // while a folder and an item with the same id are not.
        return o instanceof Bookmark && ((Bookmark) o).getId() == id && ((Bookmark) o).isFolder() == isFolder();
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
