/*
 * Modal progress dialog for a byte count; it cannot be dismissed by an outside touch or the back
 * key. setProgress shows both a bar fraction and a whole percentage of the total given at
 * construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import com.opera.android.custom_views.ProgressBar;

final class ProgressDialog extends Dialog
{

    private final int max;
    private ProgressBar progressBar;
    private TextView messageView;

    public ProgressDialog(Context context, int totalBytes)
    {
        super(context, 0x7f0b004b);
        // Divisor for both the fraction and the percentage, so it must be nonzero.
        max = totalBytes;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(0x7f030057, null);
        progressBar = (ProgressBar)root.findViewById(0x7f0c0149);
        progressBar.setColors(ContextCompat.getColor(getContext(), 0x7f09008d), ContextCompat.getColor(getContext(), 0x7f09008e));
        ProgressBar bar = progressBar;
        // Keep the bar drawn once it is full; redraw if it already is
        if (!bar.keepVisibleAtFull)
        {
            bar.keepVisibleAtFull = true;
            if (bar.progress >= 1.0F)
                bar.invalidate();
        }
        messageView = (TextView)root.findViewById(0x7f0c014a);
        setContentView(root);
        // setProgress uses the views found here, so it must not run before onCreate.
        setProgress(0);
    }

    final void setProgress(int bytesReceived)
    {
        // Example: 30,000,000 of 40,000,000 bytes gives a bar fraction of 0.75 and the text value
        // 75. The percentage truncates, so 999 of 1,000 shows 99.
        progressBar.setProgress((float)bytesReceived / max, false);
        // bytesReceived * 100 is computed as a long, since it can pass int range.
        messageView.setText(getContext().getResources().getString(0x7f0d012f, new Object[] {
            Integer.valueOf((int)(((long)bytesReceived * 100) / max))
        }));
    }
}
