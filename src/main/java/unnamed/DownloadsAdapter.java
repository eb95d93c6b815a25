package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.opera.android.downloads.DownloadView;

/**
 * The rows of the download list, newest first. Tapping a row selects it and shows its buttons;
 * the buttons pause, resume, retry, open or remove the download.
 */
public final class DownloadsAdapter extends BaseAdapter implements DownloadActionListener {
    private final ListView listView;
    /** Keeps the rows current; registered while the list is on screen. */
    public final DownloadListUpdater eventHandler = new DownloadListUpdater(this);
    /** The download whose buttons show, or null. */
    public DownloadBase selected;

    public DownloadsAdapter(ListView listView) {
        this.listView = listView;
    }

    @Override
    public final int getCount() {
        return AppServices.getDownloadManager().downloads.size();
    }

    @Override
    public final Object getItem(int position) {
        return AppServices.getDownloadManager().downloads.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return System.identityHashCode(getItem(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DownloadView view;
        if (convertView instanceof DownloadView) {
            view = (DownloadView) convertView;
        } else {
            view = new DownloadView(parent.getContext());
            view.onFinishInflate();
            view.listener = this;
        }
        DownloadBase download = (DownloadBase) getItem(position);
        view.setDownload(download, position == getCount() - 1);
        setViewSelected(view, download == selected);
        return view;
    }

    /** The row that shows the download now, or null when it is scrolled away. */
    public final DownloadView viewFor(DownloadBase download) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child instanceof DownloadView && ((DownloadView) child).download == download) {
                return (DownloadView) child;
            }
        }
        return null;
    }

    /** A selected row shows its buttons. */
    public final void setViewSelected(DownloadView view, boolean selected) {
        view.setActivated(selected);
        int visibility = selected ? View.VISIBLE : View.GONE;
        view.views.primaryButton.setVisibility(visibility);
        view.views.secondaryButton.setVisibility(visibility);
    }

    /** Redraws the row of the download, if it shows. */
    final void refresh(DownloadBase download) {
        DownloadView view = viewFor(download);
        if (view != null) {
            view.updateViews();
        }
    }

    @Override
    public final void onPrimaryAction(DownloadBase download) {
        DownloadManager manager = AppServices.getDownloadManager();
        switch (download.status) {
            case TaskStatus.ACTIVE:
                download.setPausedByUser(true);
                download.setRunning(false);
                break;
            case TaskStatus.COMPLETED:
                DownloadManager.openDownload(download, listView.getContext());
                break;
            case TaskStatus.FAILED:
                manager.resume(download, false);
                break;
            default:
                // A download waiting for Wi-Fi on a mobile connection starts there at once.
                manager.resume(download, manager.isConnectionRestricted());
                break;
        }
        refresh(download);
    }

    @Override
    public final void onSecondaryAction(DownloadBase download) {
        if (download == selected) {
            selected = null;
        }
        AppServices.getDownloadManager().remove(download);
        notifyDataSetChanged();
    }
}
