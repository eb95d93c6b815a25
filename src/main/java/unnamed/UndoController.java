package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Removes list rows so that the removal can be undone for a while: the rows leave the list at
 * once, and a snackbar names them with an undo action. Undo puts them back; when the snackbar
 * goes (or dismiss is called) the DeleteListener carries the removal out.
 */
final class UndoController implements SnackbarActionCallback {
    /** The removals that can still be undone, oldest first. */
    final List<UndoBatch> batches = new ArrayList<>();
    private final Context context;
    private final DeleteListener deleteListener;
    private final UndoAdapter adapter;
    private final boolean showUndoBar;
    private Snackbar snackbar;

    private UndoController(Context context, DeleteListener deleteListener, UndoAdapter adapter, boolean showUndoBar) {
        this.context = context;
        this.deleteListener = deleteListener;
        this.adapter = adapter;
        this.showUndoBar = showUndoBar;
    }

    /** Without showUndoBar a removal is carried out at once. */
    static UndoController create(Context context, DeleteListener deleteListener, UndoAdapter adapter, boolean showUndoBar) {
        final UndoController controller = new UndoController(context, deleteListener, adapter, showUndoBar);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                controller.refresh();
            }
        });
        return controller;
    }

    /** Takes the rows out of the list; the removal can be undone until the snackbar goes. */
    void removeWithUndo(List rows) {
        if (rows.isEmpty()) {
            return;
        }
        UndoBatch batch = adapter.createFilter(rows);
        if (batch.entries.isEmpty()) {
            return;
        }
        batches.add(batch);
        if (!showUndoBar) {
            commit();
            return;
        }
        refresh();
    }

    /** The row is no longer part of a pending removal (it was added again). */
    void discard(Object row) {
        Iterator<UndoBatch> iterator = batches.iterator();
        while (iterator.hasNext()) {
            UndoBatch batch = iterator.next();
            Iterator<UndoEntry> entries = batch.entries.iterator();
            while (entries.hasNext()) {
                if (entries.next().item.equals(row)) {
                    entries.remove();
                }
            }
            if (batch.entries.isEmpty()) {
                iterator.remove();
            }
        }
        refresh();
    }

    /** Carries out the pending removals and hides the snackbar. */
    void dismiss() {
        commit();
        hideSnackbar();
    }

    /** Shows the snackbar for the pending removals, or hides it when there are none. */
    void refresh() {
        if (batches.isEmpty()) {
            hideSnackbar();
            return;
        }
        List<String> titles = new ArrayList<>();
        for (UndoBatch batch : batches) {
            for (UndoEntry entry : batch.entries) {
                titles.add(((DropTarget) entry.item).getTitle(context.getResources()));
            }
        }
        String text = TextUtils.join(", ", titles);
        if (snackbar == null) {
            snackbar = Snackbar.makeText(context, text).setAction(R.string.undo_button, 0, this);
            snackbar.show(true);
        } else if (!text.equals(snackbar.text.toString())) {
            snackbar.text = text;
            EventBus.dispatchEvent(new SnackbarDismissHolder(snackbar, (byte) 0));
        }
    }

    private void hideSnackbar() {
        if (snackbar != null) {
            Snackbar shown = snackbar;
            snackbar = null;
            EventBus.dispatchEvent(new SnackbarActionHolder(shown, (byte) 0));
        }
    }

    private void commit() {
        if (batches.isEmpty()) {
            return;
        }
        List rows = new ArrayList();
        for (UndoBatch batch : batches) {
            for (UndoEntry entry : batch.entries) {
                rows.add(entry.item);
            }
        }
        batches.clear();
        deleteListener.onItemsMoved(rows);
    }

    /** Undo: every pending removal is put back, the latest first. */
    @Override
    public void onAction() {
        snackbar = null;
        List<UndoBatch> undone = new ArrayList<>(batches);
        batches.clear();
        for (int i = undone.size() - 1; i >= 0; i--) {
            adapter.notifyChanged(undone.get(i));
        }
    }

    /** The snackbar goes: the removals are carried out. */
    @Override
    public boolean onDismissRequested() {
        snackbar = null;
        commit();
        return true;
    }
}
