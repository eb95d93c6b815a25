/*
 * Fragment where the user picks a UI language from a single-choice list and confirms it.
 * onCreateView builds the list and adapter and registers the event handler, which flips noItems
 * and confirmed as language events arrive; onDestroyView drops the views and unregisters. A tap on
 * the done button either sets the chosen language or, once confirmed is set, reruns openSetup,
 * then calls maybeComplete, which reports to the host activity at most once.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.custom_views.WaveView;

public final class ChoiceListFragment extends Fragment implements View.OnClickListener {

    public static ChoiceListFragment newInstance() {
        return new ChoiceListFragment();
    }

    private ChoiceListAdapter adapter;
    private WaveView waveView;
    /**
     * Registered on EventBus in onCreateView and unregistered in onDestroyView().
     */
    private final ChoiceListEventHandler eventListener = new ChoiceListEventHandler(this, (byte) 0);

    /**
     * True between LanguageChangeEvent and StringsLoadedEvent; while set, maybeComplete does
     * nothing.
     */
    boolean noItems = false;
    /**
     * Set by the handler's InitEvent path; makes the next done tap call openSetup instead of
     * setting the selected language.
     */
    boolean confirmed = false;
    /**
     * Guards maybeComplete so onLanguageChosen reaches the host at most once per fragment
     * instance; nothing resets it.
     */
    private boolean scheduled;

    View rootView;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.choice_list_fragment, container, false);
        TextView confirmButton = (TextView) rootView.findViewById(R.id.lang_pick_done);
        confirmButton.setOnClickListener(this);
        IoUtils.applyTypeface(confirmButton);
        waveView = (WaveView) rootView.findViewById(R.id.lang_pick_wave);
        waveView.setAmplitude(1f);
        adapter = new ChoiceListAdapter(this, getContext());
        list = (ListView) rootView.findViewById(R.id.lang_pick_list);
        list.setAdapter(adapter);
        list.setFadingEdgeLength(getResources().getDimensionPixelSize(
                R.dimen.language_choice_list_fading_edge_length));
        // Scrolls to the current choice; only when that is the first row is it offset by the top
        // padding dimension, otherwise it sits flush with the top.
        list.setSelectionFromTop(adapter.selectedPosition, (adapter.selectedPosition == 0) ?
                getResources().getDimensionPixelSize(R.dimen.language_choice_list_top_padding) : 0);
        updateVisibility();
        // Registration comes after rootView and list are set because the handler's InitEvent
        // callback dereferences both.
        EventBus.register(eventListener);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Nulling list makes ChoiceListAdapter.onCheckBox skip its work once the view is gone.
        list = null;
        waveView = null;
        EventBus.unregister(eventListener);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateVisibility();
    }

    private void updateVisibility() {
        // Null before onCreateView and after onDestroyView().
        if (waveView != null) {
            waveView.setVisibility(
                    AndroidUtils.isLandscape() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.lang_pick_done && view.isEnabled()) {
            // Disabling the button first makes the isEnabled check drop repeated taps until
            // something enables it again, as the InitEvent handler does.
            view.setEnabled(false);
            if (confirmed) {
                openSetup();
            } else {
                LanguageManager.setLanguage(adapter.getItemAt(adapter.selectedPosition).code);
            }
            // While a language change is still loading, the done button gives way to the buttons
            // bar and the info line shows wait_dots.
            if (noItems) {
                setButtonsVisible(true);
                ((TextView) rootView.findViewById(R.id.lang_pick_info)).setText(R.string.wait_dots);
            }
            maybeComplete();
        }
    }

    /**
     * Toggles two exclusive controls: true shows the buttons bar and hides the done button, false
     * the reverse; INVISIBLE rather than GONE keeps both in the layout.
     */
    void setButtonsVisible(boolean visible) {
        rootView.findViewById(R.id.lang_pick_buttons_bar).setVisibility(visible ?
                View.VISIBLE : View.INVISIBLE);
        rootView.findViewById(R.id.lang_pick_done).setVisibility(visible ?
                View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Applies the saved language to the activity and loads its language pack; StringsLoadedEvent
     * follows once the strings are in place.
     */
    final void openSetup() {
        LanguageManager.applyLocale(getActivity());
        LanguageManager.loadLanguagePack(getActivity());
    }

    /**
     * Whatever getActivity() returns must implement LanguageChoiceHost, or the cast throws
     * ClassCastException.
     */
    final void maybeComplete() {
        if (!noItems && !scheduled) {
            scheduled = true;
            ((LanguageChoiceHost) getActivity()).onLanguageChosen();
        }
    }

    ListView list;
}
