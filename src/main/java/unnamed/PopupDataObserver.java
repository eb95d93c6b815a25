package unnamed;

import android.database.DataSetObserver;

final class PopupDataObserver extends DataSetObserver
{

    final SuggestionPopup popup;

    PopupDataObserver(SuggestionPopup popup)
    {
        this.popup = popup;
    }

    public final void onChanged()
    {
        // When recyclerView.getAdapter() is non-null, emptyView is visible only while the adapter has no
        // rows.
        if (popup.recyclerView.getAdapter() != null)
            popup.emptyView.setVisibility(popup.adapter.isEmpty() ? 0 : 8);
    }

    public final void onInvalidated()
    {
    }
}
