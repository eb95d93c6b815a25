/*
 * Full-screen page that shows a text and its QR code. showFromIntent accepts only an intent with
 * the action com.opera.android.qr.show and a data URI. It stores the URI string in the fragment's
 * arguments under text and dispatches a transition that opens the fragment. onCreateView reads
 * that argument back and renders a square QR bitmap sized to the shorter display side. A tap
 * anywhere on the page dismisses it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class QrShowFragment extends ManagedFragment implements View.OnClickListener {
    public QrShowFragment() {
        super();
    }

    public static boolean showFromIntent(Intent intent) {
        // Returns false, leaving the intent unhandled, when it is missing, has another action or
        // carries no data.
        if((intent == null) || (!"com.opera.android.qr.show".equals(intent.getAction())) || (intent.getData() == null)) {
            return false;
        }

        String data = intent.getData().toString();
        Bundle args = new Bundle();
        args.putString("text", data);
        QrShowFragment fragment = new QrShowFragment();
        fragment.setArguments(args);
        EventBus.dispatchEvent(TransitionParams.builderForFragment(fragment).build());
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.attachHost();
        View v = inflater.inflate(R.layout.page_qr_show, parent, false);
        v.setOnClickListener(this);
        // The arguments are kept across recreation, so they are read even with a saved state.
        Bundle args = this.getArguments();
        // The arguments must carry text, as showFromIntent sets them.
        String text = args.getString("text");
        ((TextView)v.findViewById(R.id.text)).setText(text);
        ImageView imageView = (ImageView)v.findViewById(R.id.qrcode);
        QrCodeGenerator gen = QrCodeGenerator.getInstance();
        // Using the shorter display side makes the square code fit in either orientation; for
        // example, 1080x1920 gives 1080.
        int minWd = Math.min(AndroidUtils.getDisplayWidth(), AndroidUtils.getDisplayHeight());
        // createQrBitmap returns null when encoding fails, which leaves the image empty.
        imageView.setImageBitmap(gen.createQrBitmap(text, minWd, minWd));
        return v;
    }

    public final void onClick(View v) {
        this.dismissOnce();
    }
}
