/*
 * Keeps a global registry of views that can be dismissed, keyed by view and also kept in
 * registration order. Callers can dismiss every entry except the one that owns a given view, or
 * dismiss the most recently registered entry.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public final class DismissRegistry {

    private static final HashMap dismissers = new HashMap();
    private static final LinkedList dismissStack = new LinkedList();

    public static void register(View view, Dismisser dismisser) {
        DismissRegistry.dismissers.put(view, dismisser);
        // Registering the same view twice leaves one entry in the map but two entries in the list.
        DismissRegistry.dismissStack.add(dismisser);
    }

    public static void unregister(View view) {
        Dismisser dismisser = (Dismisser)
            DismissRegistry.dismissers.get(view);

        DismissRegistry.dismissers.remove(view);
        // LinkedList.remove drops only the first matching entry in the list.
        DismissRegistry.dismissStack.remove(dismisser);
    }

    public static void dismissOthers(View view) {
        if (!DismissRegistry.dismissStack.isEmpty()) {
            Dismisser current;

            // Walk up the view hierarchy to find the dismisser owning this view.
            while (true) {
                current = (Dismisser)
                    DismissRegistry.dismissers.get(view);

                if (current != null) {
                    break;
                }

                // The walk stops at the root, where the parent is not a View. If no owner is
                // found, every registered dismisser is dismissed.
                if (!(view.getParent() instanceof View)) {
                    current = null;
                    break;
                }

                view = (View) view.getParent();
            }

            // The loop iterates over a copy, so it stays valid if a dismiss() call changes the
            // registry.
            for (Object element : new ArrayList(
                DismissRegistry.dismissStack)) {

                Dismisser dismisser = (Dismisser) element;

                if (dismisser != current) {
                    dismisser.dismiss();
                }
            }
        }
    }

    public static boolean dismissTop() {
        boolean dismissed = false;

        if (!DismissRegistry.dismissStack.isEmpty()) {
            Dismisser dismisser = (Dismisser)
                DismissRegistry.dismissStack.getLast();

            // The entry is not removed here. True only means that one dismisser was asked to
            // dismiss.
            dismisser.dismiss();
            dismissed = true;
        }

        return dismissed;
    }
}
