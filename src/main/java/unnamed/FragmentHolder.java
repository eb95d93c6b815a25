/*
 * Holds a RecommendationsSettingsFragment reference. The public constructor's byte argument is
 * ignored and only selects that overload.
 */
package unnamed;

import com.opera.android.recommendations.content.RecommendationsSettingsFragment;

public class FragmentHolder {
    final RecommendationsSettingsFragment fragment;
    
    public FragmentHolder(RecommendationsSettingsFragment fragment, byte ignored) {
        this(fragment);
    }

    private FragmentHolder(RecommendationsSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
