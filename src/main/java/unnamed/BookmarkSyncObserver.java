/*
 * Waits for the bookmark model's extensive changes to end, then refreshes the owning pager
 * fragment. The constructor registers with the model and stores itself in owner.observer.
 * unregister undoes both and zeroes nativeObserver, so a null owner.observer means this
 * registration is gone. Every other model callback does nothing.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

final class BookmarkSyncObserver extends BookmarkModel.Observer
{
    final SyncedPagerFragment owner;

    BookmarkSyncObserver(SyncedPagerFragment fragment)
    {
        owner = fragment;
        owner.observer = this;
        AppServices.getSyncManager();
        SyncManager.getBookmarkModel().addObserver(this);
    }

    final void unregister()
    {
        owner.observer = null;
        AppServices.getSyncManager();
        BookmarkModel.nativeRemoveObserver(SyncManager.getBookmarkModel().nativeModel, nativeObserver);
        nativeObserver = 0L;
    }

    @Override
    public final void extensiveBookmarkChangesEnded()
    {
        unregister();
        // Unregisters before posting; the post makes updateContent run on the view's thread after
        // this callback returns.
        owner.contentContainer.post(new SyncedPagerUpdateRunnable(this));
    }

    @Override
    public final void bookmarkModelLoaded(boolean z)
    {
    }

    @Override
    public final void bookmarkNodeAdded(BookmarkNode pnode, int i)
    {
    }

    @Override
    public final void bookmarkAllUserNodesRemoved()
    {
    }

    @Override
    public final void bookmarkNodeChanged(BookmarkNode pnode)
    {
    }

    @Override
    public final void bookmarkNodeChildrenReordered(BookmarkNode pnode)
    {
    }

    @Override
    public final void bookmarkNodeMoved(BookmarkNode pnode, int i, BookmarkNode pnode1, int i1)
    {
    }

    @Override
    public final void bookmarkNodeRemoved(BookmarkNode pnode, int i, BookmarkNode pnode1)
    {
    }
}
