package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.android.Browser;

/**
 * The first screen a new user sees: a wave behind a title, a message naming the license
 * agreement and a continue button (R.id.icon). Continuing accepts the license; tapping the message
 * opens the license text. The host must be the launcher activity.
 */
public abstract class StartupFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.startup_fragment, container, false);
        view.findViewById(R.id.title).setOnClickListener(this);
        view.findViewById(R.id.message).setOnClickListener(this);
        view.findViewById(R.id.icon).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        Browser host = (Browser) getActivity();
        if (host == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.icon) {
            host.onActionClicked();
        } else if (id == R.id.message) {
            host.showLicense();
        }
    }
}
