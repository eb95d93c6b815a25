/*
 * Shows a popup list of tab items laid out either as a row or as a column, depending on the width
 * available when the popup is positioned. populateItems inflates one TextView per MenuItemSpec in
 * items, picking the item layout by the container's current orientation, and passes the views to
 * setItems. On each computePosition call, the first measured content width is compared with the
 * available width. When a row no longer fits, or a column would now fit as a row, the container is
 * emptied, re-oriented and repopulated, then measured again before the base positioning runs.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * A tabbar with horizontal and vertical orientations.
 * Switches to vertical orientation if there's not enough space for
 * all tabs in one line.
 */
public final class AdaptiveTabBar extends ListPopup {

    public boolean horizontalOnly;
    public List items;
    private boolean populated;
    /**
     * Holds the content width from the first computePosition call, and -1 until then; later calls
     * compare the available width against this first value instead of re-measuring each layout.
     */
    private int initialOrientation = -1;

    public AdaptiveTabBar(Context context) {
        super(context);
    }

    private boolean isHorizontal() {
        return itemContainer.getOrientation() == LinearLayout.HORIZONTAL;
    }

    @Override
    public final void onInflated() {
        super.onInflated();
    }

    public final void populateItems() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List itemViews = new LinkedList();
        for (int i = 0; i < items.size(); i++) {
            MenuItemSpec spec = (MenuItemSpec) items.get(i);
            TextView item = (TextView) inflater.inflate(isHorizontal()
                                                        ? 2130903214
                                                        : 2130903213, itemContainer, false);
            item.setText(spec.titleResId);
            item.setTag(spec);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            itemViews.add(item);
        }
        setItems(itemViews);
    }

    @Override
    protected final void inflateItemLayout(LayoutInflater inflater) {
        inflater.inflate(isHorizontal()
                         ? 2130903216
                         : 2130903215,
                itemContainer, true);
    }

    private void rebuildWithOrientation(int orientation) {
        itemContainer.setOrientation(orientation);
        // Removing the old views first stops populateItems from appending a second set of items,
        // this time inflated with the layout for the new orientation.
        itemContainer.removeAllViews();
        populateItems();
    }

    @Override
    protected final void computePosition(PopupMeasurer measurer) {
        if (initialOrientation == -1) {
            initialOrientation = measurer.contentWidth;
        }
        if (itemContainer.getOrientation() == LinearLayout.HORIZONTAL && initialOrientation > measurer.availableWidth) {
            rebuildWithOrientation(LinearLayout.VERTICAL);
            // The rebuilt views must be measured again so super.computePosition works from their
            // sizes, not those of the discarded views.
            measurer.measureViews();
        } else if (itemContainer.getOrientation() == LinearLayout.VERTICAL && initialOrientation <= measurer.availableWidth) {
            rebuildWithOrientation(LinearLayout.HORIZONTAL);
            measurer.measureViews();
        }
        super.computePosition(measurer);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When horizontalOnly is set, touches are not handled and false is returned without
        // reaching the base class.
        return !horizontalOnly && super.onTouchEvent(event);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (populated) {
            dismiss();
        }
    }
}
