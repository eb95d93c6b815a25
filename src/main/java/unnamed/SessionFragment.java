package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.opera.android.downloads.DownloadsView;

import java.util.List;

/**
 * The downloads page on phones: the list of downloads, opened with one of them selected.
 */
public final class SessionFragment extends BaseFragment {
    private static final String ARG_INDEX = "download_index";

    public SessionFragment() {
        super(R.string.download_settings_title);
    }

    /**
     * index is the position of the download to select in the download manager's list, or -1 for
     * none.
     */
    public static SessionFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        SessionFragment fragment = new SessionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The same children the list's own layout holds: the list and the empty state.
        DownloadsView downloadsView = new DownloadsView(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setId(R.id.downloads_list);
        downloadsView.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inflater.inflate(R.layout.empty_state, downloadsView, true);
        downloadsView.onFinishInflate();
        contentContainer.addView(downloadsView);

        int index = getArguments().getInt(ARG_INDEX, -1);
        List downloads = AppServices.getDownloadManager().downloads;
        if (index >= 0 && index < downloads.size()) {
            DownloadsView.getAdapter(downloadsView).selected = (DownloadBase) downloads.get(index);
            listView.setSelection(index);
        }
        return rootView;
    }
}
