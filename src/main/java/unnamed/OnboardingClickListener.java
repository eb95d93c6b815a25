/*
 * Forwards a click on an onboarding view to OnboardingFragment.onButtonClick; the
 * OneShotClickListener base decides when onOneShotClick runs.
 */
package unnamed;

import android.view.View;

import com.opera.android.OnboardingFragment;

public final class OnboardingClickListener extends OneShotClickListener {
    final OnboardingFragment owner;

    public OnboardingClickListener(final OnboardingFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onOneShotClick(final View view) {
        OnboardingFragment.onButtonClick(owner, view);
    }
}
