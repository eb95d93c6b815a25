/*
 * Shows a dialog of radio buttons, one for each key of a LabelResolver, and reports the chosen key
 * when the dialog closes. onCreateView builds the buttons from the resolver's sorted keys. It tags
 * each button with a ChoiceItem and preselects the resolver's selectedKey. A tap goes through
 * ChoiceRadioClickListener, which stores the tagged item in selectedItem and dismisses the dialog.
 * onDismiss then passes that item's key to the ChoiceListener and runs the dismiss callback.
 * Within this class, labels and listener are set only in newInstance.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ChoiceDialogFragment extends AppDialogFragment implements DismissListenerSetter {
    private ChoiceListener listener;
    private Runnable dismissCallback;
    /**
     * Package-private so ChoiceRadioClickListener can write it. onCreateView also presets it from
     * the resolver's selectedKey while it is still null.
     */
    ChoiceItem selectedItem;
    private LabelResolver labels;
    private LayoutInflater inflater;
    private RadioGroup choiceGroup;

    /**
     * The values go into fields, not into an arguments Bundle. When labels is null, onCreateView
     * adds no buttons, and when listener is null, onDismiss reports nothing.
     */
    public static ChoiceDialogFragment newInstance(LabelResolver labels,
                                                   ChoiceListener listener) {
        ChoiceDialogFragment fragment = new ChoiceDialogFragment();
        fragment.listener = listener;
        fragment.labels = labels;
        return fragment;
    }

    @Override
    public final void addDismissListener(Runnable callback) {
        // Only one callback is kept, and a later call replaces the earlier one.
        this.dismissCallback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onCreateView presets selectedItem from the resolver's selectedKey, so closing the dialog
        // without a tap still reports that preselected key.
        if (this.selectedItem != null && this.listener != null) {
            this.listener.onChoiceSelected(this.selectedItem.key);
        }

        if (this.dismissCallback != null) {
            this.dismissCallback.run();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applyStyle(R.style.DateRadioButtonTheme2);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {

        this.inflater = inflater;
        View view = inflater.inflate(R.layout.category_sports, container, false);

        // This is the options section
        ScrollView options = (ScrollView) view.findViewById(R.id.categoriesScroll);
        // With a root and no attach flag, inflate attaches the item layout to the ScrollView.
        inflater.inflate(R.layout.category_item, options);
        this.choiceGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        TextView categoriesTitle = (TextView) view.findViewById(R.id.headerNameCategories);
        categoriesTitle.setText(2131558549);
        // Create the list items
        this.choiceGroup.removeAllViews();
        if (this.labels != null) {
            LabelResolver labels1 = this.labels;
            // The sorted order is built once and cached on the resolver, so later dialogs over the
            // same resolver reuse it. LabelComparator sorts by display label.
            if (labels1.sortedKeys == null) {
                labels1.sortedKeys = new ArrayList(labels1.labelMap.keySet());
                Collections.sort(labels1.sortedKeys, new LabelComparator(labels1, (byte) 0));
            }
            List sortedKeys = labels1.sortedKeys;

            CaseInsensitivePair key = labels1.selectedKey;

            int index = 0;
            Iterator iterator = sortedKeys.iterator();
            //  Add an item for each category
            while (iterator.hasNext()) {
                CaseInsensitivePair labelKey = (CaseInsensitivePair) iterator.next();
                ChoiceItem choiceItem = new ChoiceItem(labelKey);
                //  Preselect the currently selected category
                if (this.selectedItem == null && labelKey.equals(key)) {
                    this.selectedItem = choiceItem;
                }
                String itemTitle = labels1.labelFor(labelKey);

                LayoutInflater itemInflater = this.inflater;
                // ChoiceItem equality compares keys, so a new item made on each pass still matches
                // the stored selection.
                boolean isChecked = choiceItem.equals(this.selectedItem);
                boolean isLast = index == sortedKeys.size() - 1;
                // attachToRoot is false, so the button takes the group's layout params but is
                // added by the addView call below.
                RadioButton radio = (RadioButton) itemInflater.inflate(R.layout.category_button, this.choiceGroup, false);

                this.choiceGroup.addView(radio);

                radio.setText(itemTitle);
                radio.setChecked(isChecked);
                // The tag carries the ChoiceItem that the click listener copies into selectedItem.
                radio.setTag(choiceItem);
                radio.setOnClickListener(new ChoiceRadioClickListener(this));
                // Dividers go only between buttons. With three keys, a divider follows index 0 and
                // index 1 but not index 2.
                if (!isLast) {
                    itemInflater.inflate(R.layout.content_divider, this.choiceGroup, true);
                }

                ++index;
            }

        }

        return view;
    }
}
