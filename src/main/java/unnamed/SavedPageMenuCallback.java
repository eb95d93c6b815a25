/*
 * Long-press menu for one saved-page row in SavedPagesFragment, offering open in new tab, remove
 * and edit. Open loads the page URL in a tab. Remove deletes the item through the favorites
 * manager and fades its row out. Edit posts a transition to an edit fragment for the item.
 * onItemSelected returns true for every id, unknown ones included.
 */
package unnamed;

import com.opera.android.custom_views.AnimatingListView;

import java.util.Arrays;
import java.util.List;

final class SavedPageMenuCallback implements ActionMenuSource {

    final SavedPagesFragment fragment;
    final SavedPageItem item;
    final int position;

    SavedPageMenuCallback(SavedPagesFragment fragment, SavedPageItem item, int pos) {
        this.fragment = fragment;
        this.item = item;
        this.position = pos;
    }

    @Override
    public List<MenuItemSpec> getItems() {
        return Arrays.asList(
                MenuItemSpec.withId(R.string.open_in_new_tab),
                MenuItemSpec.withId(R.string.remove_button),
                MenuItemSpec.withId(R.string.edit_button));
    }

    @Override
    public boolean onItemSelected(int id) {
        switch (id) {
            case R.string.open_in_new_tab:
                // Opens in the same browsing mode as the last active tab, tagged with the
                // saved-page analytics key.
                IoUtils.openUrl(fragment.getActivity(), item.getUrl(), false, true,
                        AnalyticsKeys.SAVED_PAGE, BrowserMode.SAME_AS_LAST_ACTIVE);
                break;
            case R.string.remove_button: {
                AppServices.getFavoritesManager().removeItem(item);
                AnimatingListView view = fragment.listView;
                int position = this.position;
                // Fade the row out once; the listener removes it afterwards
                if (!view.animating) {
                    view.animating = true;
                    // Alpha runs from 255 to 0, and the runnable receives the same view and
                    // position.
                    view.animateItemRemoval(position, 255, 0, new ScrollToPositionRunnable(view, position));
                }
                break;
            }
            case R.string.edit_button:
                TransitionBuilder gui = TransitionParams.builderForFragment(
                        FavoriteEditFragment.newInstance(item, true));
                gui.enterAnim = IntentType.DEFAULT;
                gui.allowOverlap = true;
                EventBus.dispatchEvent(gui.build());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onActionModeClosed(ActionMenuListener viewHolder) {

    }
}
