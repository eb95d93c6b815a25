package unnamed;

import android.content.Context;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

import java.util.List;

/**
 * The bookmarks as the app's screens see them: a root folder, the bookmarks bar folder and the
 * changes the screens make. Changes reach the registered listeners.
 */
public interface BookmarkModel2 {
    /** Starts loading the stored bookmarks. */
    void init(Context context);

    /** Runs the task once the bookmarks have loaded: now if they have. */
    void runWhenLoaded(Runnable task);

    /** Whether any bookmark or folder exists. */
    boolean hasBookmarks();

    /** Asks for the bookmarks to be synced now. */
    void sync();

    BookmarkFolder getRootFolder();

    BookmarkFolderView getBookmarksBarFolder();

    /** The entry with that id, or null. */
    Bookmark getBookmarkById(long id);

    /** Adds a new folder with the title of the copy to parent and returns it. */
    BookmarkFolder createFolderFor(SimpleBookmarkFolder copy, BookmarkFolder parent);

    /** Adds a new entry like bookmark (a copy with id -1) at the end of parent. */
    void createBookmark(Bookmark bookmark, BookmarkFolder parent);

    /** Gives the entry with bookmark's id the title (and URL) of bookmark, and moves it to parent. */
    void updateBookmark(Bookmark bookmark, BookmarkFolder parent);

    /** Moves the entry to the end of folder. */
    void moveBookmark(Bookmark bookmark, BookmarkFolder folder);

    void moveBookmarks(List bookmarks, BookmarkFolder folder);

    /** Moves the entry within its folder, so that it ends up at position of the folder's children. */
    void move(Bookmark bookmark, int position);

    /** Removes the entries, folders with everything in them. */
    void removeBookmarks(List bookmarks);

    void addListener(BookmarkModelListener listener);

    void removeListener(BookmarkModelListener listener);
}
