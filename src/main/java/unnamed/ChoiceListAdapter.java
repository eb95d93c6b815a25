/*
 * Adapter that makes the language list act as a single-choice group. Heading entries are inflated
 * plainly, and each other entry becomes a CheckBox tagged with its position. A tap on any box
 * moves the selectedPosition field to that box's tag, rechecks each visible CheckBox child to
 * match, and scrolls the tapped box fully into view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.CheckBox;

final class ChoiceListAdapter extends LanguageListAdapter implements CheckBoxCallback {
    @Override
    public final View newView(LanguageEntry item, ViewGroup parent) {
        final int layout = item.isSpecial() ? R.layout.language_heading :
                R.layout.language_item;
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public final void bindView(int position, LanguageEntry item, View view) {
        if (!item.isSpecial()) {
            final boolean checked = position == selectedPosition;
            CheckBox checkBox = (CheckBox) view;
            checkBox.setText(item.sortKey);
            // Registering this adapter as the listener routes every tap to onCheckBox, which does
            // the single-choice bookkeeping.
            checkBox.checkedChangeListener = this;
            checkBox.setTag(Integer.valueOf(position));
            checkBox.setChecked(checked);
        }
    }

    @Override
    public final void onCheckBox(CheckBox checkBox) {
        // owner.list is null before the fragment's onCreateView and after its onDestroyView; a tap
        // in that window changes nothing.
        final boolean found = (owner.list != null);
        if (found) {
            selectedPosition = (Integer) checkBox.getTag();
        }
        // Only laid-out children are rechecked; rows bound later get their state in bindView from
        // position == selectedPosition.
        for (int i = 0; found && i < owner.list.getChildCount(); i++) {
            View child = owner.list.getChildAt(i);
            if (child instanceof CheckBox) {
                final int index = (Integer) child.getTag();
                ((CheckBox) child).setChecked(index == selectedPosition);
            }
        }
        if (found) {
            owner.list.requestChildRectangleOnScreen(checkBox,
                    new Rect(0, 0, checkBox.getWidth(), checkBox.getHeight()), false);
        }
    }

    final ChoiceListFragment owner;

    public ChoiceListAdapter(ChoiceListFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
