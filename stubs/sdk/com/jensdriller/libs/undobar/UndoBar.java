// Stand-in for the UndoBar library's com.jensdriller.libs.undobar.UndoBar controller: shows a
// message and an undo button in an UndoBarView, calls its listener when undo is clicked, and
// hides the bar after its duration unless the listener keeps it.
package com.jensdriller.libs.undobar;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class UndoBar {
    /** Receives the bar's events on the main thread. */
    public interface Listener {
        /** The undo button was clicked; the bar is hiding. */
        void onUndo();

        /** The bar is about to hide without undo (time ran out or hide()); false keeps it shown. */
        boolean onDismissRequested();
    }

    private static final long ANIMATION_DURATION = 300;

    private final UndoBarView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private final Runnable hideView = new Runnable() {
        @Override
        public void run() {
            view.setVisibility(View.GONE);
        }
    };
    private CharSequence message;
    private Listener listener;
    private long duration = 5000;

    public UndoBar(UndoBarView view) {
        this.view = view;
        view.setOnUndoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });
        view.setVisibility(View.GONE);
    }

    public UndoBarView getView() {
        return view;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        view.setMessage(message);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Milliseconds the bar stays shown; 0 or less keeps it until hide(). */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Fades the bar in with the message and an enabled undo button, and starts its time. */
    public void show() {
        handler.removeCallbacks(timeout);
        view.setMessage(message);
        view.setUndoEnabled(true);
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1.0f).setDuration(ANIMATION_DURATION);
        if (duration > 0) {
            handler.postDelayed(timeout, duration);
        }
    }

    /** Hides the bar with its animation, unless the listener asks to keep it. */
    public void hide() {
        if (listener != null && !listener.onDismissRequested()) {
            return;
        }
        hide(false);
    }

    /** Hides the bar without asking the listener; immediate skips the fade out. */
    public void hide(boolean immediate) {
        handler.removeCallbacks(timeout);
        view.setUndoEnabled(false);
        view.animate().cancel();
        if (immediate || view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.animate().alpha(0.0f).setDuration(ANIMATION_DURATION).withEndAction(hideView);
        }
    }

    private void undo() {
        hide(false);
        if (listener != null) {
            listener.onUndo();
        }
    }
}
