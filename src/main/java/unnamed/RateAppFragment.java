/*
 * Rate-the-app dialog in two variants. The neutral variant asks whether the user is happy and
 * hands either answer to IoUtils. The other variant offers rate and don't-rate buttons. Choosing
 * to rate opens the store page and sets rated, so onResume closes the dialog through a posted
 * DismissNotRatedRunnable when the user returns. Declining, a failed store launch and dismissing
 * the non-neutral variant log an event and finish the rating prompt via dismissNotRated, while
 * dismissing the neutral variant only closes the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import com.opera.android.custom_views.DialogContainer;

public final class RateAppFragment extends ManagedFragment implements View.OnClickListener {
    /**
     * Set once the store page has opened; read in onResume.
     */
    private boolean rated;
    private final boolean isNeutral;

    /**
     * When true, the neutral happy/unhappy layout is used.
     */
    public RateAppFragment(boolean isNeutral) {
        super();
        this.isNeutral = isNeutral;
    }

    private static void bindClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        // A null listener hides the view entirely, so only the buttons that are wired get shown.
        int visibility = listener != null ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        DialogContainer dcon = (DialogContainer)inflater.inflate(R.layout.rate_app_dialog, parent, false);
        // Background taps may dismiss the dialog, since RateDialogKeyHandler.canDismiss returns
        // true.
        dcon.backgroundTapHandler = new RateDialogKeyHandler(this);
        TextView title = (TextView)dcon.findViewById(R.id.title);
        TextView subTitle = (TextView)dcon.findViewById(R.id.subtitle);
        if(this.isNeutral) {
            // Both strings take the app's short name as a format argument.
            title.setText(this.getResources().getString(R.string.rate_app_title_neutral, this.getResources().getString(R.string.app_short_name)));
            subTitle.setText(this.getResources().getString(R.string.rate_app_subtitle_neutral, this.getResources().getString(R.string.app_short_name)));
            RateAppFragment.bindClick(dcon.findViewById(R.id.button_happy), this);
            RateAppFragment.bindClick(dcon.findViewById(R.id.button_unhappy), this);
        }
        else {
            title.setText(this.getResources().getString(R.string.rate_app_title_1, this.getResources().getString(R.string.app_short_name)));
            // This variant hides the plain subtitle, shows subtitle_1 instead and sets its own
            // image.
            subTitle.findViewById(R.id.subtitle).setVisibility(View.GONE);
            dcon.findViewById(R.id.subtitle_1).setVisibility(View.VISIBLE);
            TextView sub1 = (TextView)dcon.findViewById(R.id.subtitle_1);
            sub1.setVisibility(View.VISIBLE);
            sub1.setText(this.getResources().getString(R.string.rate_app_subtitle_nopos, this.getResources().getString(R.string.app_short_name)));
            ((ImageView)dcon.findViewById(R.id.pos_image)).setImageDrawable(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_rate_localmenu));
            RateAppFragment.bindClick(dcon.findViewById(R.id.button_neutral), this);
            RateAppFragment.bindClick(dcon.findViewById(R.id.button_neg), this);
        }

        this.attachHost();
        return dcon;
    }

    public final void onClick(View v) {
        if(v.getId() == R.id.button_happy) {
            this.dismissOnce();
            IoUtils.handleHappy();
        }
        else if(v.getId() == R.id.button_unhappy) {
            this.dismissOnce();
            IoUtils.handleUnhappy(this.getActivity());
        }
        else if(v.getId() == R.id.button_neutral) {
            IoUtils.logRatingEvent("Like", "Rate");
            // A successful store launch marks rated so onResume dismisses later. If the launch
            // fails, the prompt is finished now.
            if(IoUtils.openStorePage(this.getActivity(), this.getActivity().getPackageName())) {
                this.rated = true;
            }
            else {
                this.dismissNotRated();
            }
        }
        else {
            IoUtils.logRatingEvent("Like", "Don\'t rate");
            this.dismissNotRated();
        }
    }

    @Override
    public final void dismissInternal(boolean immediate) {
        // Logs under the variant name, so the neutral layout records Neutral/Dismiss and the other
        // records Like/Dismiss.
        IoUtils.logRatingEvent((this.isNeutral ? "Neutral" : "Like"), "Dismiss");
        // The neutral variant closes without finishing the rating prompt; the other variant
        // finishes it through dismissNotRated.
        if(this.isNeutral) {
            this.dismissOnce();
            return;
        }

        this.dismissNotRated();
    }

    /**
     * Shared exit for declining, a failed store launch, dismissing the non-neutral variant and
     * returning from the store.
     */
    final void dismissNotRated() {
        IoUtils.finishRatingPrompt(this.getActivity());
        this.dismissOnce();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning from the store page: close the dialog once the fragment is active again
        if(this.rated) {
            // Posting defers the dismissal until after onResume has returned.
            new Handler().post(new DismissNotRatedRunnable(this));
        }
    }
}
