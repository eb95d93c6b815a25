/*
 * Pager fragment listing the favorite folders pending from sync, one page per folder, shown as a
 * grid on larger screens and as a merged list on small ones. The pager hooks supply the items,
 * adapters, page holders, titles and dates. The last shown folder id is stored in sync preferences
 * so that findInitialPage can reopen that page. Clicking a folder stacks a
 * SyncedFavoriteFolderFragment, and clicking a plain favorite logs it and dismisses; the panel's
 * child buttons either copy the current folder's items into local favorites or delete the folder
 * after a confirmation. A static flag stops show from opening a second instance until onDestroy
 * runs.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.favorites.SyncedFavoriteListView;

import java.util.Date;
import java.util.List;

public final
class SyncedFavoritesFragment extends SyncedPagerFragment
 implements PanelContentProvider, ChildClickFilter, ItemActionListener {

    /**
     * Expandable header taken from the panel callbacks; its panel view goes into the top bars and
     * its icon button tracks the sync state.
     */
    private final ExpandablePanelItem headerHolder;
    /**
     * Set by show and cleared by onDestroy, so show does nothing while an instance exists.
     */
    private static boolean sRegistered;

    // Builder / structors.
    public SyncedFavoritesFragment() {
        super(2131558798);
        // Registers this fragment as both panel content provider and child click filter before
        // primaryItem is read and cast to ExpandablePanelItem.
        fragmentCallbacks.setPanelContent(this, this);
        headerHolder = (ExpandablePanelItem) fragmentCallbacks.primaryItem;
    }

    @Override
    protected final ListAdapter createItemAdapter(Object modelItem) {
        FavoriteFolder folder = (FavoriteFolder) modelItem;
        // Small screens get a merged list adapter and others a grid adapter, matching the page
        // layout chosen in createPageHolder.
        return (AndroidUtils.isSmallScreen() ?
            new MergedFavoriteAdapter(folder):
            new FavoriteGridAdapter(folder));
    }
    
    @Override
    protected final View createEmptyView() {
        return EmptyStateContent.ofTextAndIcon(2131558799, 2131558800).inflate2(contentContainer);
    }
    @Override
    protected final PageHolder createPageHolder(ViewGroup container, Object modelItem) {
        FavoriteFolder folder = (FavoriteFolder) modelItem;
        SyncedFavoriteViewHolder v;
        // Both layouts expose their adapter view under R.id.lists, but only the grid is passed as
        // the holder's bounds callback.
        if (AndroidUtils.isSmallScreen()) {
            ViewGroup rootView = (ViewGroup) inflater.inflate(
             2130903258, container, false);
            SyncedFavoriteListView listView = (SyncedFavoriteListView)
             rootView.findViewById(R.id.lists);
            listView.actionListener = this; // for enabling actions
            v = new SyncedFavoriteViewHolder(this, rootView, listView, null, folder);
        } else {
            ViewGroup rootView = (ViewGroup) inflater.inflate(
             2130903257, container, false);
            FavoriteGridView gridView = (FavoriteGridView)
             rootView.findViewById(R.id.lists);
            gridView.setHorizontalSpacing(FavoritesManager.computeRowHeight());
            gridView.setColumnWidth(FavoritesManager.computeGridWidth(rootView.getResources()));
            gridView.dragListener = this; // for enabling actions
            v = new SyncedFavoriteViewHolder(this, rootView, gridView, gridView, folder);
        }
        return v;
    }
    @Override
    protected final String getPageTitle(Object modelItem) {
        return ((FavoriteFolder) modelItem).getTitle();
    }
    @Override
    protected final Date getPageDate(Object modelItem) {
        return ((FavoriteFolder) modelItem).getCreationDate();
    }
    @Override
    protected final void onPageClosed(Object modelItem) {
        // Store the id of the last shown folder
        FavoriteFolder favoriteFolder = ((FavoriteFolder) modelItem);
        // Overwrites the stored id each time a page closes; findInitialPage reads it back to
        // choose the starting page.
        AppServices.getPreferences(PrefKey.SYNC).edit()
         .putLong("last-shown-synced-favorite-id", favoriteFolder.getId())
         .apply();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the guard so that show can open a new instance.
        sRegistered = false;
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup panelContainer = (ViewGroup) rootView.findViewById(R.id.top_bars);
        // Puts the header's panel view into the top bar container of the base layout.
        panelContainer.addView(headerHolder.panel);
        return rootView;
    }
    @Override
    protected final List getItems() {
        // Pages are the pending folders, and acceptsChildId indexes this same list by pager
        // position.
        return AppServices.getFavoritesManager().getPendingFolders();
    }

    @Override
    protected final FolderPagerAdapter createPagerAdapter(List items) {
        // This adapter calls updateContent when the devices root is added or removed.
        return new SyncedFavoritesAdapter(this, items);
    }
    @Override
    protected final int findInitialPage(List items) {
        // Stays -1 when nothing matches. Example: a stored id 42 with folders whose ids are 7 and
        // 42 gives page 1.
        int page = -1;
        @SuppressWarnings("unchecked")
        List<FavoriteFolder> favList = (List<FavoriteFolder>) items;
        long previous = AppServices.getPreferences(PrefKey.SYNC).getLong(
         "last-shown-synced-favorite-id", -1);
        // Negative stored ids, including the default -1, skip the search.
        if (previous >= 0) {
            int index = 0;
            for (FavoriteFolder favorite : favList) {
                if (favorite.getId() == previous) {
                    page = index;
                    break;
                }
                index++;
            }
        }
        return page;
    }
    
    // Methods.
    @Override
    public final void onSyncStateChanged(boolean activated) {
        // The icon button is enabled only while sync is not activated.
        headerHolder.getIconButton().setEnabled(!activated);
    }
    @Override
    public final void onHide() {
        // When hidden while the icon button is enabled, which means sync is not activated, the
        // header is toggled.
        boolean synced = headerHolder.getIconButton().isEnabled();
        if (synced) {
            headerHolder.toggle();
        }
    }
    
    // Event listeners.
    @Override
    public final void dismissInternal(boolean animate) {
        // When animating, an expanded header is collapsed instead of dismissing.
        boolean open = (animate && headerHolder.collapseIfExpanded());
        // Dismisses normally unless an animated dismiss has just collapsed an expanded header
        // instead.
        if (!open) {
            super.dismissInternal(animate);
        }
    }
    @Override
    public final void onItemClick(final ThumbnailItem item) {
        if (item instanceof FavoriteFolder) {
            FavoriteFolder folder = (FavoriteFolder) item;
            // The root id comes from the folder's image source and is paired with the folder's own
            // id; SyncedFavoriteFolderFragment needs both to find the folder again.
            long rootId = folder.imageSource.getId();
            long favoriteId = folder.getId();
            SyncedFavoriteFolderFragment fragment = new SyncedFavoriteFolderFragment();
            Bundle args = new Bundle();
            args.putLong("root_id", rootId);
            args.putLong("favorite_id", favoriteId);
            fragment.setArguments(args);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            int in = R.anim.fragment_enter;
            int out = 2130968577;
            // The same enter and exit animations are reused for the pop transitions.
            ft.setCustomAnimations(in, out, in, out);
            ft.add(R.id.favoriteHierarchy, fragment);
            // The back-stack entry lets back navigation, and item clicks in the folder fragment,
            // pop this fragment again.
            ft.addToBackStack((String) null);
            ft.commit();
        } else {
            // Plain favorites are logged, and then the whole panel closes.
            logEvent(item.getUrl(), AnalyticsKeys.SYNCED_FAVORITES);
            dismissOnce();
        }
    }
    @Override
    public final boolean onItemLongClick(View header, ThumbnailItem item) {
        if (item instanceof FavoriteFolder) {
            // Folders have no long-press menu; returning false leaves the event unhandled.
            return false;
        }
        return showActionsMenu(header, item.getTitle(), item.getUrl());
    }
    @Override
    public final boolean acceptsChildId(int id) {
        boolean result = false;
        ViewPager pager = (ViewPager) contentContainer.findViewById(R.id.pager);
        // The pager's current position indexes the pending folders list, so that list and the
        // pages must stay in the same order.
        int position = pager.getCurrentItem();
        FavoriteFolder folder =
         AppServices.getFavoritesManager().getPendingFolders().get(position);
        // Copies each child: subfolders go through addFolder, and other items become favorites
        // with their title and URL. A toast follows the copy.
        if (id == 2131493436) {
            // Handle every item of the folder being shown.
            for (ThumbnailItem thumb : (Iterable<ThumbnailItem>) folder) {
                if (thumb instanceof FavoriteFolder) {
                    AppServices.getFavoritesManager().addFolder((FavoriteFolder) thumb);
                } else {
                    AppServices.getFavoritesManager().addFavorite(
                     thumb.getTitle(), thumb.getUrl(), null);
                }
            }
            Toast.makeText(getContext(),
             2131558597, Toast.LENGTH_LONG).show();
            result = true;
        } else
        if (id == R.id.deleteFavorite) {
            // Setup the delete-favorite dialog.
            DeleteFavoriteListener deleteListener = new DeleteFavoriteListener(this, folder);
            OperaDialog dialog = new OperaDialog(contentContainer.getContext());
            dialog.setTitle(2131558862);
            dialog.setMessage(2131558863, folder.getTitle());
            dialog.setPositiveButton(2131558514, deleteListener);
            dialog.setNegativeButton(2131558511, deleteListener);
            dialog.show();
            result = true;
        }
        // Stays false for any other id.
        return result;
    }

    // View creation.
    @Override
    public final View createView(View container, LayoutInflater inflater) {
        return inflater.inflate(2130903259, (ViewGroup) container, false);
    }
    @Override
    public final int[] getChildIds() {
        // These ids must match the ones handled in acceptsChildId.
        return new int[] {
         2131493436, R.id.deleteFavorite };
    }

    // Static init.
    public static
    void show() {
        if (sRegistered) {
            return;
        }
        sRegistered = true;
        SyncedFavoritesFragment fragment = new SyncedFavoritesFragment();
        TransitionBuilder builder = TransitionParams.builderForFragment(fragment);
        builder.tag = "synced-fragment";
        builder.animated = false;
        // Posts the fragment on the event bus as a non-animated transition tagged synced-fragment.
        EventBus.dispatchEvent(builder.build());
    }
    
    // Static methods.
    static
    boolean showActionsMenu(View header, String title, String url) {
        // The constructor takes the URL before the title. The menu is launched with a heading that
        // combines title and URL, and the method always reports the event as handled.
        FavoriteActionsMenu source = new FavoriteActionsMenu(header, url, title);
        MenuDialogLauncher launcher = new MenuDialogLauncher(source, null, IoUtils.formatTitleUrl(title, url));
        launcher.onActionStart();
        return true;
    }
    public static
    boolean isSyncAvailable(Tab tab) {
        AppServices.getSyncManager();
        // Requires active sync; a given tab must also have a non-null URL, while a null tab
        // passes.
        return SyncManager.isSyncActive() && ((tab == null) || tab.getUrl() != null);
    }
    
}
