/*
 * Shows HTML read from a raw resource in a TextView with clickable links. A back control pops the
 * fragment back stack, and an optional accept control is forwarded to the activity. newInstance
 * fills the arguments, onCreate reads them or the saved state, onCreateView inflates the layout
 * and fills the text, and onSaveInstanceState writes the same two values back.
 * onConfigurationChanged re-applies a layout weight from an integer resource to the content and
 * accept views.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

public final class HtmlTextFragment extends Fragment implements View.OnClickListener {
    private static String SHOW_ACCEPT_BUTTON_KEY = "showAcceptButton";
    private static String TEXT_ID_KEY = "textId";
    private View acceptView;
    private boolean showAcceptButton;
    private View contentView;
    private int textId;

    public static HtmlTextFragment newInstance() {
        Bundle bundle = new Bundle();
        // The text id and the accept flag travel in the Bundle. onCreate reads them from saved
        // state or, when that is null, from getArguments().
        bundle.putInt(TEXT_ID_KEY, 2131230720);
        bundle.putBoolean(SHOW_ACCEPT_BUTTON_KEY, true);
        HtmlTextFragment htmlFragment = new HtmlTextFragment();
        htmlFragment.setArguments(bundle);
        return htmlFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When there is no saved state, the arguments must already be set, as newInstance does,
        // because the reads below use this bundle directly.
        if (bundle == null) {
            bundle = this.getArguments();
        }
        this.textId = bundle.getInt(TEXT_ID_KEY);
        this.showAcceptButton = bundle.getBoolean(SHOW_ACCEPT_BUTTON_KEY);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (bundle == null) {
            this.getArguments();
        }
        View inflate = inflater.inflate(2130903204, container, false);
        inflate.findViewById(2131493255).setOnClickListener(this);
        // Without the accept button the view is set to GONE, so it takes no space.
        if (this.showAcceptButton) {
            inflate.findViewById(2131493354).setOnClickListener(this);
        } else {
            inflate.findViewById(2131493354).setVisibility(View.GONE);
        }
        TextView textView = (TextView) inflate.findViewById(2131493353);
        InputStream openRawResource = null;
        // On any exception while opening or reading, the text stays unset and the inflated view is
        // still returned.
        try {
            openRawResource = this.getResources().openRawResource(this.textId);
            byte[] bArr = new byte[openRawResource.available()];
            openRawResource.read(bArr);
            textView.setText(Html.fromHtml(new String(bArr), null, null));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
        } finally {
            // The stream is closed whether or not reading failed, and an error from close() is
            // ignored.
            if (openRawResource != null) {
                try {
                    openRawResource.close();
                } catch (Exception e) {
                }
            }
        }
        // Both views are kept for onConfigurationChanged and stay null until onCreateView has run.
        this.contentView = inflate.findViewById(2131493352);
        this.acceptView = inflate.findViewById(2131493355);
        return inflate;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Integer resources can differ by configuration, so re-reading the weight after a change
        // picks up the value for the new configuration.
        setFullWeight(this.contentView);
        setFullWeight(this.acceptView);
    }

    private static void setFullWeight(View view) {
        // Precondition: the view sits in a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = view.getResources().getInteger(2131623964);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Uses the same keys onCreate reads, so the state survives recreation.
        bundle.putInt(TEXT_ID_KEY, this.textId);
        bundle.putBoolean(SHOW_ACCEPT_BUTTON_KEY, this.showAcceptButton);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // The accept id requires the object from getActivity() to implement HtmlFragmentCallback,
        // or the cast throws.
        if (id == 2131493255) {
            // The back control removes the top back-stack entry.
            this.getFragmentManager().popBackStack();
        } else if (id == 2131493354) {
            ((HtmlFragmentCallback) getActivity()).onActionClicked();
        }
    }
}
