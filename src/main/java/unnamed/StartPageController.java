/*
 * Builds the start page list. The constructor wires the RecyclerView with a linear layout, a
 * ConcatAdapter over one ConcatenatedSource, the divider decoration and the fixed top section,
 * then subscribes StartPageSectionsRefresher to the main bus. updateSections decides, from the
 * card list and each feed's load state, which ordered sections to show and maps them to ItemSource
 * instances; only when that list differs from the previous one does it rebuild the concatenated
 * source and schedule a scroll check. Feed sections are built lazily, cached in fields and dropped
 * when their card leaves the list, while shared feed objects are reused through weak references
 * held by the recommendations controller.
 */
package unnamed;

import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.doffman.dragarea.DragArea;
import com.opera.android.search.NewSearchBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class StartPageController {

    /**
     * Holds the listener collections of the recommendations controller and the ad block manager;
     * runAfterRefresh casts each to LifecycleListener, and the set's size sets how many
     * completions a countdown waits for.
     */
    public final Set refreshCallbacks = new HashSet();
    private final ItemSource brokenSection = new PlaceholderSection();
    public final CompositeSection compositeSection;
    /**
     * Each of these three is built by its getter on first use and set back to null by
     * updateSections when no card calls for it.
     */
    private ItemSource discoverSection;
    private VisibleItemsList rssSection;
    private ItemSource sportsSection;
    private final ItemSource loadingSection = new HeaderSection();
    private final RemoteImageLoader source;
    /**
     * Set as the progress listener of every feed section, so a state change there leads back to
     * updateSections.
     */
    public final StartPageSectionsRefresher refreshListener = new StartPageSectionsRefresher(this);
    public final ScrollTracker scrollTracker;
    private final ConcatenatedSource adapter;
    /**
     * Passes scroll-state changes to the Discover ad adapter once getDiscoverSection stores a
     * reference to it.
     */
    private final WeakScrollListener scrollListener = new WeakScrollListener();
    /**
     * The last section list shown, compared with equals to skip needless rebuilds; because every
     * computed list contains HEADERS, the first updateSections call always rebuilds.
     */
    private List sections = Collections.emptyList();

    public StartPageController(RemoteImageLoader source, RecyclerView view, TabManager tabManager, DragArea dragArea) {
        // Both listener collections are added first, so any countdown made later counts both.
        refreshCallbacks.add(AppServices.getRecommendationsController().listeners);
        refreshCallbacks.add(AppServices.getAdBlockManager().listeners);
        this.source = source;
        view.addOnScrollListener(scrollListener);
        DividerDecoration decoration = new DividerDecoration(view.getContext());
        scrollTracker = new ScrollTracker(view);
        BookmarkButtonsItem bookmarkSection = new BookmarkButtonsItem();
        OffsetListener offsetListener = new OffsetListener(this, decoration, view);
        // Favorites get the scroll tracker and offsetListener, the path by which inset changes
        // reach the decoration.
        FavoritesDragController favorites = new FavoritesDragController(scrollTracker, tabManager, dragArea, offsetListener);
        BaseItem spacer = new SpacerItem();
        compositeSection = new CompositeSection(spacer, bookmarkSection, favorites);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        view.setLayoutManager(layoutManager);
        adapter = new ConcatenatedSource();
        ItemViewHolderFactory factory = adapter.getPrimaryFactory();
        // The decoration goes both to the adapter and to the view: it implements
        // ViewHolderCreatedListener for row margins and draws the dividers.
        view.setAdapter(new ConcatAdapter(adapter, factory, decoration));
        view.addItemDecoration(decoration);
        // No observer is registered on compositeSection yet, so adding or removing the spacer here
        // changes its list without any notification.
        if (NewSearchBar.isEnabled()) {
            compositeSection.addHeaderSection();
        } else {
            compositeSection.removeHeaderSection();
        }
        // Registered last, so bus events cannot reach updateSections before every field is set.
        EventBus.registerScoped(refreshListener, BusChannel.Main);
    }

    /**
     * The result always starts with HEADERS. Example with the feed tab on, cards [speed dial,
     * news, RSS], Discover loaded and RSS still loading: feed sections are [DISCOVER, RSS], the
     * first enabled is Discover, the loop keeps only DISCOVER, and controls follow, giving
     * [HEADERS, DISCOVER, DISCOVER_CONTROLS]. If Discover were loading instead, the result would
     * be [HEADERS, LOADING].
     */
    public final void updateSections() {
        List newSections = new ArrayList();
        List items = AppServices.getCardList().snapshotObservers();
        newSections.add(StartPageSection.HEADERS);
        // A leading speed dial card is skipped, since it maps to no feed section.
        if (items.size() > 0 && items.get(0) instanceof SpeedDialCard) {
            items = items.subList(1, items.size());
        }

        // When no cards remain, this block is skipped and the cached feed sections keep their
        // values.
        if (!items.isEmpty()) {
            List sectionsFp = new ArrayList();
            Iterator i = items.iterator();

            while (i.hasNext()) {
                CardContent card = (CardContent) i.next();
                if (card instanceof RssCard) {
                    if (isFeedEnabled()) {
                        sectionsFp.add(StartPageSection.RSS);
                    }
                } else  {
                    if (card instanceof NewsCard && isFeedEnabled()) {
                        sectionsFp.add(StartPageSection.DISCOVER);
                    }

                    if (card instanceof SportCard && isFeedEnabled()) {
                        sectionsFp.add(StartPageSection.SPORTS);
                    }
                }
            }

            // The first enabled section is chosen in the fixed order Discover, RSS, sports, not in
            // card order; the getters build the section as a side effect.
            ItemSource firstEnabledSection = null;

            if (sectionsFp.contains(StartPageSection.DISCOVER)) {
                firstEnabledSection = this.getDiscoverSection();
            } else {
                this.discoverSection = null;
            }

            if (sectionsFp.contains(StartPageSection.RSS)) {
                if (firstEnabledSection == null) {
                    firstEnabledSection = this.getRssSection();
                }
            } else {
                this.rssSection = null;
            }

            if (sectionsFp.contains(StartPageSection.SPORTS)) {
                if (firstEnabledSection == null) {
                    firstEnabledSection = this.getSportsSection();
                }
            } else {
                this.sportsSection = null;
            }

            if (firstEnabledSection != null) {
                // The state of the first enabled feed decides what is shown below the headers
                int state = firstEnabledSection.getStrategy();
                if (state == SectionState.LOADING) {
                    newSections.add(StartPageSection.LOADING);
                } else if (state == SectionState.FAILED) {
                    newSections.add(StartPageSection.BROKEN);
                } else if (state == SectionState.LOADED) {
                    // Loaded case: feed sections follow in card order, and only those whose own
                    // state is LOADED are added.
                    Iterator rm = sectionsFp.iterator();

                    while (rm.hasNext()) {
                        StartPageSection it = (StartPageSection)rm.next();
                        ItemSource s = this.getSection(it);
                        if (s == null) {
                            break;
                        }

                        if (s.getStrategy() == SectionState.LOADED) {
                            newSections.add(it);
                        }
                    }
                }

                // Controls need a live Discover section; it is null here whenever no news card was
                // found, because it was reset above.
                if (this.discoverSection != null && this.discoverSection.getStrategy() != SectionState.LOADING) {
                    newSections.add(StartPageSection.DISCOVER_CONTROLS);
                }
            }
        }

        // Rebuilds from scratch: after drainSources each section is appended in order, its
        // factories join the adapter's primary and secondary factories when those exist, and its
        // items are inserted at the end of the combined list.
        if (!sections.equals(newSections)) {
            sections = newSections;
            List sources = toSections(newSections);
            adapter.drainSources();
            Iterator p = sources.iterator();

            while (p.hasNext()) {
                ItemSource section = (ItemSource)p.next();
                ConcatenatedSource concat = adapter;
                // The current combined count, so each section's items start right after the
                // previous section's.
                int positionStart = concat.items.size();
                int sourceIndex = concat.sources.size();
                if (positionStart < 0 || sourceIndex < 0) {
                    throw new IllegalArgumentException("Unknown section");
                }

                concat.sources.add(section);
                if (concat.primaryFactory != null) {
                    concat.primaryFactory.addFactory(section.getPrimaryFactory());
                }

                if (concat.secondaryFactory != null) {
                    concat.secondaryFactory.addFactory(section.getSecondaryFactory());
                }

                // Registered as the section's observer; for CompositeSection this is the listener
                // that receives spacer insertions and removals.
                ChildObserver childObserver = new ChildObserver(concat, section, (byte) 0);
                concat.childObservers.put(section, childObserver);
                section.registerObserver(childObserver);
                concat.insertItems(positionStart, section.getItems());
            }

            // Replaced content can leave the tracked scroll position out of step, so a check is
            // posted that zeroes it on any axis where the view reports zero offset.
            scrollTracker.scheduleScrollCheck();
        }

    }

    /**
     * Maps each choice to its ItemSource through getSection, keeping the same order; feed sections
     * may be created as a side effect.
     */
    private List toSections(Collection choices) {
        List sources = new ArrayList(choices.size());
        Iterator i = choices.iterator();

        while (i.hasNext()) {
            StartPageSection choice = (StartPageSection)i.next();
            ItemSource source = this.getSection(choice);
            if (choice != null) {
                sources.add(source);
            }
        }

        return sources;
    }

    private ItemSource getSection(StartPageSection choice) {
        ItemSource source;
        switch (choice) {
            case HEADERS:
                source = this.compositeSection;
                break;
            case RSS:
                source = this.getRssSection();
                break;
            case DISCOVER:
                source = this.getDiscoverSection();
                break;
            case SPORTS:
                source = this.getSportsSection();
                break;
            // Reuses the SwitchSource held weakly in recommendations.newsRef, creating and storing
            // a new one when none exists or it was collected, so repeated calls get the same
            // instance while it stays reachable.
            case DISCOVER_CONTROLS: {
                RecommendationsController recommendations = AppServices.getRecommendationsController();
                RemoteImageLoader loader = this.source;
                source = (SwitchSource) recommendations.newsRef.get();
                if (source == null) {
                    source = new SwitchSource(recommendations.getOrCreateFeed(loader));
                    recommendations.newsRef = new WeakReference(source);
                }
                break;
            }
            case BROKEN:
                source = this.brokenSection;
                break;
            case LOADING:
                source = this.loadingSection;
                break;
            default:
                source = null;
        }

        return source;
    }

    /**
     * Reuses the EventsDataSource held weakly in recommendations.cardRef, or builds one from the
     * feed state tracker and registers it with the recommendations listeners before caching it.
     * The progress listener is attached whenever the field is rebuilt.
     */
    private ItemSource getSportsSection() {
        if (this.sportsSection == null) {
            RecommendationsController recommendations = AppServices.getRecommendationsController();
            EventsDataSource feed = (EventsDataSource) recommendations.cardRef.get();
            if (feed == null) {
                ItemStateTracker settings = AppServices.getFeedStateTracker();
                feed = new EventsDataSource(settings);
                recommendations.listeners.addListener(feed);
                recommendations.cardRef = new WeakReference(feed);
            }
            this.sportsSection = feed;
            this.sportsSection.setProgressListener(this.refreshListener);
        }

        return this.sportsSection;
    }

    /**
     * Builds the RSS section from a ContentFeedController reused through recommendations.feedRef,
     * wraps it with ads and then in VisibleItemsList, and attaches the progress listener.
     */
    private ItemSource getRssSection() {
        if (this.rssSection == null) {
            AdRecyclerAdapter adapterWrapper = AppServices.getAdBlockManager().createAdapter(true);
            RecommendationsController recommendations = AppServices.getRecommendationsController();
            RemoteImageLoader source = this.source;
            // Ids of the first RSS card, empty when there is none
            Iterator iterator = AppServices.getCardList().snapshotObservers().iterator();
            // The ids are read only when a new controller is built, so a reused controller keeps
            // the ids it was made with.
            int[] ids = {};

            while (iterator.hasNext()) {
                CardContent card = (CardContent)iterator.next();
                if (card instanceof RssCard) {
                    ids = ((RssCard)card).ids;
                    break;
                }
            }
            ContentFeedController feed = (ContentFeedController) recommendations.feedRef.get();
            if (feed == null) {
                ItemStateTracker settings = AppServices.getFeedStateTracker();
                AppServices.getDiscoverManager();
                DiscoverKey request = new DiscoverKey("secondary_news", ids);
                feed = new ContentFeedController(AppServices.getDiscoverManager(), recommendations.recommendationsService, request, settings, source);
                recommendations.listeners.addListener(feed);
                recommendations.feedRef = new WeakReference(feed);
            }
            // Two position pairs passed to the ad wrapper; their meaning is defined by
            // AdPositionBuilder.
            AdPositionLists positions = new AdPositionBuilder().addPosition(3, 5).addPosition(7, 2).build();
            AppServices.getAdBlockManager();
            ItemSource withAds = AdBlockManager.wrapSource(feed, adapterWrapper, this.source, positions, true);
            this.rssSection = new VisibleItemsList(withAds);
            this.rssSection.setProgressListener(this.refreshListener);
        }

        return this.rssSection;
    }

    /**
     * Wraps the recommendations controller's feed from getOrCreateFeed with a Discover ad adapter
     * and caches the result.
     */
    private ItemSource getDiscoverSection() {
        if (this.discoverSection == null) {
            ContentFeedController controller = AppServices.getRecommendationsController().getOrCreateFeed(this.source);
            AdRecyclerAdapter adapter = AppServices.getAdBlockManager().createAdapter(false);
            AdPositionBuilder positions = new AdPositionBuilder().addPosition(4, 4);
            // This second pair is appended to the builder's list directly rather than through
            // addPosition.
            positions.positions.add(new Pair(Integer.valueOf(7), Integer.valueOf(1)));
            AdPositionLists positionList = positions.build();
            AppServices.getAdBlockManager();
            this.discoverSection = AdBlockManager.wrapSource(controller, adapter, this.source, positionList, false);
            this.discoverSection.setProgressListener(this.refreshListener);
            // Held weakly, so the scroll listener does not keep this ad adapter alive.
            this.scrollListener.listenerRef = new WeakReference(adapter);
        }

        return this.discoverSection;
    }

    /**
     * Every refresh callback gets the same countdown, so the runnable runs once all of them have
     * called run() on it.
     */
    public final void runAfterRefresh(Runnable runnable) {
        RefreshCountdownRunnable countdown = new RefreshCountdownRunnable(this, runnable);
        // Iterates over a copy, so changes to refreshCallbacks during prepare don't affect the
        // loop.
        Iterator iterator = (new ArrayList(this.refreshCallbacks)).iterator();

        while (iterator.hasNext()) {
            LifecycleListener listener = (LifecycleListener)iterator.next();
            listener.prepare(countdown);
        }
    }

    /**
     * True only when the start page tabs setting equals BrowsingMode.FEED; it is checked again for
     * each card.
     */
    private static boolean isFeedEnabled() {
        return AppSettings.getSettings().getStartPageTabs() == BrowsingMode.FEED;
    }
}
