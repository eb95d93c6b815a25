/*
 * Shows the general settings screen. onCreateView inflates a toolbar shell and places the settings
 * layout inside it. onViewCreated binds each status button and switch to its stored value. A
 * receiver registered on EventBus rebinds them whenever a key in prefKeys changes. The receiver
 * lives from onViewCreated to onDestroyView, matching the view's lifetime.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public final class GeneralSettingsFragment extends SettingsFragment implements
        View.OnClickListener {
    /**
     * Keys whose change events make PrefChangeReceiver rebind the switches; change events for
     * other keys are ignored.
     */
    static final Set prefKeys = new HashSet();
    private final ToolbarBuilder binder;
    private final PrefChangeReceiver receiver;

    static {
        prefKeys.add("accept_cookies");
        prefKeys.add("start_page_tabs");
        prefKeys.add("ga_usage_statistics");
        prefKeys.add("opera_notifications");
        prefKeys.add("feeds");
        prefKeys.add("obml_protocol");
    }

    public GeneralSettingsFragment() {
        binder = ToolbarBuilder.create(2130903293)
                .configure(2131558476, this, true);
        // PrefChangeReceiver ignores the byte value.
        receiver = new PrefChangeReceiver(this, (byte) 0);
    }

    /**
     * Reads from getView(), so it only works once the view exists; onViewCreated calls it first.
     */
    final void bindSwitches() {
        View root = getView();
        setupStatusButtonById(root, 2131492971);
        setupStatusButtonById(root, 2131492970);
        setupStatusButtonById(root, 2131492972);
        setupSwitchById(root, 2131492973);
        // setupSwitchRow binds the row switch and also makes it visible.
        setupSwitchRow(root);
        setupStatusButtonById(root, 2131492975);
        setupStatusButtonById(root, 2131492976);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = binder.inflate(inflater, container);
        // The settings content goes into the container with this id inside the shell, and the
        // shell is what the fragment returns as its view.
        inflater.inflate(2130903044, (ViewGroup) parent.findViewById(2131493351));
        return parent;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindSwitches();
        view.findViewById(2131492977).setOnClickListener(new HelpOptionsListener(this));
        // Registered only after the first bind, so a change event never hits unbound buttons;
        // onDestroyView() unregisters it.
        EventBus.register(this.receiver);
    }

    @Override
    public final void onDestroyView() {
        // Unregisters before super.onDestroyView() so no event rebinds views while they are torn
        // down.
        EventBus.unregister(this.receiver);
        this.binder.clear();
        super.onDestroyView();
    }

    @Override
    public final void onClick(View v) {
        // Only the view with this id closes the screen; clicks from other sources are ignored.
        if (v.getId() == 2131493198) {
            getFragmentManager().popBackStackImmediate();
        }
    }
}
