/*
 * Shows an Appboy modal in-app message as a fragment with a header, a body and up to two buttons.
 * onCreateView wraps the message's first two buttons in ButtonState objects, picks which are
 * primary and binds each to a left or right button view. onViewCreated then sets the button
 * margins and logs an impression. A button click logs itself, pops this fragment and, for URI
 * buttons, hands the link to handleUri. Attaching and detaching post a BrowserCallbackEvent with
 * true and false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.appboy.enums.inappmessage.ClickAction;
import com.appboy.models.InAppMessageModal;
import com.appboy.models.MessageButton;
import com.opera.android.custom_views.OperaDialogButtonContainer;

import java.util.Locale;

/** Fragment showing an Appboy modal in-app message. */
public final class InAppMessageFragment extends Fragment implements BrowserCallback {
    final InAppMessageModal message;

    /**
     * Public constructor for platform re-instantiation; newInstance is the only way shown here to
     * create a fragment that carries a message.
     */
    public InAppMessageFragment() {
        this.message = null;
    }

    private InAppMessageFragment(InAppMessageModal message) {
        super();
        this.message = message;
    }

    public static InAppMessageFragment newInstance(InAppMessageModal message) {
        return new InAppMessageFragment(message);
    }

    /**
     * The cast requires the host to be a BaseActivity. The pop closes whatever back stack entry is
     * on top.
     */
    public final void dismiss() {
        ((BaseActivity) getContext()).getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.message == null) {
            // Recreated by the system without a message; there is nothing to show.
            return null;
        }
        View dialogView = inflater.inflate(R.layout.in_app_message, container, false);
        TextView headerView = (TextView) dialogView.findViewById(R.id.in_app_message_header);
        TextView messageView = (TextView) dialogView.findViewById(R.id.in_app_message_message);
        Button leftButton0 = (Button) dialogView.findViewById(R.id.in_app_message_dialog_button_0);
        Button rightButton0 = (Button) dialogView.findViewById(R.id.in_app_message_dialog_button_0_1);
        Button leftButton1 = (Button) dialogView.findViewById(R.id.in_app_message_dialog_button_1);
        Button rightButton1 = (Button) dialogView.findViewById(R.id.in_app_message_dialog_button_1_1);

        ButtonState button0State = null;
        ButtonState button1State = null;
        // A message that came through InAppMessageListener has at least one button, since
        // button-less messages are dropped there. Only the first two buttons are used.
        int numButtons = this.message.getMessageButtons().size();
        if (numButtons > 0) {
            button0State = createButtonState(this.message.getMessageButtons().get(0));
        }

        if (numButtons > 1) {
            button1State = createButtonState(this.message.getMessageButtons().get(1));
        }

        // The first button is primary if it is the only one or if it has a click action.
        if (button0State != null) {
            // With buttons [NONE, URI], the first is secondary and is shown in its right view.
            // With a lone NONE button, or a second button dropped as NEWS_FEED, the first is
            // primary.
            button0State.primary = button1State == null || button0State.button.getClickAction() != ClickAction.NONE;
        }

        // The second button is always primary
        if (button1State != null) {
            button1State.primary = true;
        }

        headerView.setText(this.message.getHeader());
        messageView.setText(this.message.getMessage());
        // Each slot has a left view styled as primary and a right view styled as secondary;
        // bindButtons shows at most one of the pair.
        bindButtons(leftButton1, rightButton1, button1State);
        bindButtons(leftButton0, rightButton0, button0State);

        return dialogView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OperaDialogButtonContainer container = (OperaDialogButtonContainer) view.findViewById(R.id.in_app_message_dialog_buttons);
        container.updateButtonMargins();
        // With no message, onCreateView returns null and the platform does not call this method,
        // so message is non-null here.
        this.message.logImpression();
    }

    /**
     * Closes the dialog the same way a dismiss button does.
     */
    public final void onDismissRequested() {
        dismiss();
    }

    /**
     * The null return hides the slot, and it also keeps the button from counting as a second
     * button when the primary is chosen.
     */
    private static ButtonState createButtonState(MessageButton messageButton) {
        ButtonState result = new ButtonState(messageButton);
        // NEWS_FEED buttons are not shown
        return messageButton.getClickAction() == ClickAction.NEWS_FEED ? null : result;
    }

    private void bindButtons(Button leftButton, Button rightButton, ButtonState buttonState) {
        if (buttonState != null) {
            IoUtils.styleAsPrimary(leftButton);
            IoUtils.styleAsSecondary(rightButton);
            // A secondary button hides the left view and points the local at the right view, so
            // the text and listener below go there. A primary button hides the right view instead.
            if (!buttonState.primary) {
                leftButton.setVisibility(View.GONE);
                leftButton = rightButton;
            } else {
                rightButton.setVisibility(View.GONE);
            }

            String buttonText = buttonState.button.getText();
            if (buttonText != null) {
                // Text is upper-cased with the default locale; a null text leaves the button
                // blank.
                leftButton.setText(buttonText.toUpperCase(Locale.getDefault()));
            } else {
                leftButton.setText("");
            }

            // Only a URI action with a URI, or a NONE action, gets a listener and returns early.
            // Any other action, a missing action or a null state falls through and hides both
            // views.
            if (buttonState.button.getClickAction() != null) {
                switch (buttonState.button.getClickAction()) {
                case URI: {
                    // has uri
                    if (buttonState.button.getUri() != null) {
                        leftButton.setOnClickListener(
                                new UriButtonClickListener(this, buttonState));
                        leftButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    break;
                }

                case NONE: {// dismiss on click
                    leftButton.setOnClickListener(
                            new DismissButtonClickListener(this, buttonState));
                    leftButton.setVisibility(View.VISIBLE);
                    return;
                }
                }
            }
        }

        // If leftButton was pointed at the right view, both lines hide that same view; the left
        // view was already hidden above.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    static void handleUri(Context context, String uri) {
        if (uri.startsWith("appboy://")) {
            DeepLinkParser parser = new DeepLinkParser(uri);
            if (parser.action != null) {
                Intent intent;
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.putExtra("com.opera.appboy.SOURCE", "Appboy");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(parser.action);
                intent.putExtras(parser.extras);
                if (parser.data != null) {
                    intent.setData(Uri.parse(parser.data));
                }
                context.startActivity(intent);
            }
        } else {
            NavigationRequestBuilder builder = UrlIntent.builder(uri);
            builder.tabId = AnalyticsKeys.NOTIFICATION;
            // setOpenInBackground returns the builder used from here on. The tab keeps the browser
            // mode of the last active tab.
            NavigationRequestBuilder backgroundBuilder = builder.setOpenInBackground(true);
            backgroundBuilder.browserMode = BrowserMode.SAME_AS_LAST_ACTIVE;
            EventBus.dispatchEvent(backgroundBuilder.build());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Attach posts true and detach posts false, so the two events come in pairs over the
        // fragment's attachment.
        EventBus.dispatchEvent(new BrowserCallbackEvent(this, true));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        EventBus.dispatchEvent(new BrowserCallbackEvent(this, false));
    }
}
