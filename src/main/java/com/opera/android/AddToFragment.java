package com.opera.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppServices;
import unnamed.BrowserActivity;
import unnamed.EventBus;
import unnamed.NamedNode;
import unnamed.NamedText;
import unnamed.TitleEvent;

/**
 * The content of the popup of the omnibar's plus button: it closes the popup, then adds the page to
 * Speed Dial, to the bookmarks (through the bookmark editor), to the home screen or to the saved
 * pages.
 */
public final class AddToFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";

    public static AddToFragment newInstance(String title, String url) {
        AddToFragment fragment = new AddToFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        addItem(list, R.string.add_to_speed_dial);
        addItem(list, R.string.add_to_bookmarks);
        addItem(list, R.string.add_to_home_screen);
        addItem(list, R.string.saved_pages);
        return list;
    }

    private void addItem(LinearLayout list, int textId) {
        TextView item = new TextView(list.getContext());
        int padding = (int) (16 * list.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setText(textId);
        // The string id tells the items apart in onClick.
        item.setTag(Integer.valueOf(textId));
        item.setOnClickListener(this);
        list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        String title = getArguments().getString(ARG_TITLE);
        String url = getArguments().getString(ARG_URL);
        int textId = (Integer) view.getTag();
        // The popup goes first: closing it pops the last back stack entry, which must be its own
        // and not that of a screen the item opens.
        ((BrowserActivity) getActivity()).dismissPopupView();
        if (textId == R.string.add_to_speed_dial) {
            AppServices.getFavoritesManager().addFavorite(title, url, null);
        } else if (textId == R.string.add_to_bookmarks) {
            // The editor takes the active tab's address; no folder is chosen yet.
            EventBus.dispatchEvent(new NamedNode(title, null));
        } else if (textId == R.string.saved_pages) {
            // The page is saved for offline reading under its title.
            EventBus.dispatchEvent(new NamedText(title));
        } else {
            EventBus.dispatchEvent(new TitleEvent(title));
        }
    }
}
