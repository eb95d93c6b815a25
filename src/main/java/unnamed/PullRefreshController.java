/*
 * Declares what a pull-to-refresh controller exposes: attach, detach and pause hooks; state
 * queries; pull progress and release handling; spinner control; timed message display; and
 * accessors that return other application objects. The interface itself fixes no call order.
 */
package unnamed;

import com.opera.android.custom_views.PullSpinner;

public interface PullRefreshController {

    void onAttach();

    void onDetach();

    void onPause();

    boolean isEnabled();

    boolean isPending(String msgType);

    void removeItem(String item);

    void setPullListener(PopupRequest listener);

    boolean isRefreshing();

    boolean isAnimating();

    boolean canPull();

    boolean isAtTop();

    void onScroll();

    void onHide();

    void onShow();

    void setProgress(int y);

    void onRelease();

    void resetPull();

    void showSpinner();

    void hideSpinner();

    void setSpinner(PullSpinner spinner);

    void showMessage(String pending, String done, int duration);

    PageEngine getSettingsPanel();

    PrivacyMode getMenuController();

    ActivityListener startAction(ActivityListenerRegistry key,
                                 ActionListener action);
}
