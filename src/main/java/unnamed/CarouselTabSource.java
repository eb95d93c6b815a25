/*
 * Gives indexed access to the adapter's tabs and places a placeholder at index getCount(), so
 * getItem(getCount()) and indexOfItem(placeholder) map to each other. Every accessor calls
 * MainThread.init() before reading the adapter.
 */
package unnamed;

import android.content.Context;

/**
 * Indexed access to the tabs, with a placeholder item after the last one.
 */
public final class CarouselTabSource {
  public final TabManager adapter;
  final Tab placeholderItem;

  CarouselTabSource(final TabManager adapter, final Context context, final Bounds insets) {
    this.adapter = adapter;
    this.placeholderItem = new PlaceholderTab(context, insets);
  }

  public final Tab getCurrentItem() {
    MainThread.init();
    return adapter.getController();
  }

  public final Tab getItem(final int position) {
    MainThread.init();
    if (position == getCount()) {
      return placeholderItem;
    } else {
      return (Tab) adapter.getTabs().get(position);
    }
  }

  public final int indexOfItem(final Tab tab) {
    MainThread.init();
    if (tab == placeholderItem) {
      return getCount();
    } else {
      return adapter.getTabs().indexOf(tab);
    }
  }

  public final int getCount() {
    MainThread.init();
    return adapter.getTabCount();
  }

  /**
   * Example: 5 tabs with getMaxTabs 10 gives 6, counting the placeholder; 12 tabs with getMaxTabs
   * 10 gives 12, leaving the placeholder out.
   */
  public final int getCenterIndex() {
    MainThread.init();
    int index = getCount();
    MainThread.init();
    if (getUsableCount() < getCount()) {
      return index;
    }
    // Count the placeholder when all items are usable.
    return index + 1;
  }

  /**
   * Returns the adapter's maximum tab count, not the number of tabs present.
   */
  public final int getUsableCount() {
    MainThread.init();
    return adapter.getMaxTabs();
  }
}
