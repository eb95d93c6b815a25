/*
 * Settings screen shown while sync is linked. It displays the account name and a disconnect button
 * that opens SyncDisconnectDialogFragment. The back-stack name passed to newInstance travels
 * through the arguments or saved state and is handed to that dialog, which pops back to it after
 * disconnecting.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SyncLinkFragment extends BaseFragment {

    private String fragmentName;

    public static SyncLinkFragment newInstance(String name) {
        SyncLinkFragment instance = new SyncLinkFragment();
        Bundle args = new Bundle();
        args.putString("fragment_name", name);
        instance.setArguments(args);
        return instance;
    }

    public SyncLinkFragment() {
        super(R.string.settings_sync_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.sync_link_layout, contentContainer);

        v.findViewById(R.id.sync_disconnect).setOnClickListener(this);

        ((TextView) v.findViewById(R.id.sync_account_name)).setText(AppServices.getSyncManager().getSyncAccount());

        // Saved state wins over the arguments, and onSaveInstanceState writes the field back so
        // the name survives recreation.
        Bundle args = savedInstanceState != null ? savedInstanceState
                : getArguments();
        fragmentName = args.getString("fragment_name");

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("fragment_name", fragmentName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sync_disconnect) {
            SyncDisconnectDialogFragment fragment = SyncDisconnectDialogFragment
                    .newInstance(fragmentName);
            // The dialog is not shown here; it is wrapped in a RefHolder and posted to the event
            // bus.
            EventBus.dispatchEvent(new RefHolder(fragment));
        } else {
            super.onClick(v);
        }
    }
}
