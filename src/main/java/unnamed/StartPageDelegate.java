/*
 * Page renderer for the start page that ties page lifecycle calls to StartPageFragment and its
 * StartPageController. Starting and closing add and remove the section refresher on the shared
 * card list and send shown or hidden to the controller's lifecycle listeners; pause and resume
 * send paused and resumed. Layout manager state and vertical scroll saved in onSaveState are
 * restored in onPrepare, and with nothing saved the page scrolls to the top.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

final class StartPageDelegate extends RenderTask {
    /**
     * Layout manager state from the last onSaveState; null until then.
     */
    private Parcelable savedState;
    /**
     * Vertical scroll from the controller's scroll tracker at save time.
     */
    private int savedScroll;
    final StartPageFragment owner;

    StartPageDelegate(StartPageFragment owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getUrl() {
        // Constant internal URL for the start page.
        return "operaui://startpage";
    }

    @Override
    public final String computeTitle() {
        StartPageFragment fragment = this.owner;
        return fragment.title;
    }

    @Override
    public final View getView() {
        return this.owner.view;
    }

    @Override
    public final void onPrepare() {
        // Nothing has been saved by onSaveState yet, so the page starts at the top.
        if (this.savedState == null) {
            this.owner.scrollToTop();
            return;
        }
        // Layout state is restored first; the tracker's scroll is then set to the saved value
        // before progress is updated, so both agree.
        this.owner.recyclerView.getLayoutManager().onRestoreInstanceState(this.savedState);
        StartPageController startPageController = this.owner.contentController;
        int i = this.savedScroll;
        ScrollTracker scrollTracker = startPageController.scrollTracker;
        scrollTracker.scrollY = i;
        scrollTracker.updateProgress();
    }

    @Override
    public final void onStart() {
        StartPageController startPageController;
        this.owner.active = true;
        StartPageFragment fragment = this.owner;
        startPageController = fragment.contentController;
        ObservableCardList cardList = AppServices.getCardList();
        StartPageSectionsRefresher refreshListener = startPageController.refreshListener;
        // Paired with the removal in onClose.
        cardList.refreshables.add(refreshListener);
        startPageController.updateSections();
        // Listeners are iterated over a copy, so one may register or unregister during the call
        // without a ConcurrentModificationException; the same holds in the other lifecycle
        // methods.
        Iterator it = new ArrayList(startPageController.refreshCallbacks).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onShown();
        }
        // The scroll check is scheduled once the page is showing.
        startPageController.scrollTracker.scheduleScrollCheck();
        // Posted last, after sections are updated and listeners notified.
        EventBus.dispatchEvent(new StartPageEvent((byte) 0));
    }

    @Override
    public final void onClose() {
        StartPageController startPageController = this.owner.contentController;
        // Undoes the onStart registration and notifies callbacks before the base class closes.
        startPageController.scrollTracker.resetProgress();
        ObservableCardList cardList = AppServices.getCardList();
        StartPageSectionsRefresher refreshListener = startPageController.refreshListener;
        cardList.refreshables.remove(refreshListener);
        Iterator it = new ArrayList(startPageController.refreshCallbacks).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onHidden();
        }
        super.onClose();
    }

    @Override
    public final void onSaveState() {
        this.savedState = this.owner.recyclerView.getLayoutManager().onSaveInstanceState();
        this.savedScroll = this.owner.contentController.scrollTracker.getScrollY();
    }

    @Override
    public final void onStop() {
        this.owner.active = false;
        // Pending scroll progress is reported before the hidden event is posted.
        StartPageFragment.reportScrollProgress();
        EventBus.dispatchEvent(new StartPageHiddenEvent());
    }

    @Override
    public final void onPause() {
        // Pending progress is reported before the tracker's progress is reset, so it is not lost.
        StartPageFragment.reportScrollProgress();
        StartPageController startPageController = this.owner.contentController;
        startPageController.scrollTracker.resetProgress();
        Iterator it = new ArrayList(startPageController.refreshCallbacks).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onPaused();
        }
    }

    @Override
    public final void onResume() {
        StartPageController startPageController = this.owner.contentController;
        Iterator it = new ArrayList(startPageController.refreshCallbacks).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onResumed();
        }
        // Scroll check is rescheduled after listeners resume, as in onStart.
        startPageController.scrollTracker.scheduleScrollCheck();
    }

    @Override
    public final void onReset() {
        // Passes no runnable to runAfterRefresh.
        this.owner.contentController.runAfterRefresh(null);
    }

    @Override
    public final void onDetach() {
        // Stops any fling so the list doesn't keep scrolling once detached.
        this.owner.recyclerView.stopScroll();
    }
}
