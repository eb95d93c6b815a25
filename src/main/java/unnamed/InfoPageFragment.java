package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page that shows a title and an address, such as those of an image picked from the page's
 * context menu; both texts can be selected and copied.
 */
public final class InfoPageFragment extends Fragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";

    public static InfoPageFragment newInstance(String title, String url) {
        InfoPageFragment fragment = new InfoPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // The page covers what lies below it.
        page.setClickable(true);
        page.setBackgroundColor(0xffffffff);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(inflater.getContext());
        title.setTextSize(20);
        title.setText(getArguments().getString(ARG_TITLE));
        title.setTextIsSelectable(true);
        page.addView(title);
        TextView url = new TextView(inflater.getContext());
        url.setPadding(0, padding, 0, 0);
        url.setText(getArguments().getString(ARG_URL));
        url.setTextIsSelectable(true);
        page.addView(url);
        return page;
    }
}
