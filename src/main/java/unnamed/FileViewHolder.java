/*
 * Binds one file row or grid cell: title, icon, and date and size where the layout has them, then
 * starts a preview load sized for the current view mode. reset cancels that load, and a cancelled
 * load delivers null, which ImageViewCallback ignores, so a recycled holder is not painted with
 * the previous file's preview.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;

import java.text.DateFormat;
import java.util.Date;

final class FileViewHolder extends OptionViewHolder {

    final FileBrowser host;

    private final TextView titleView;

    private final TextView dateView;

    private final TextView sizeView;

    private final StylingImageView iconView;

    @Override
    public final void bind(int optionPosition, boolean enabled, String title, Drawable icon) {
        FileItem option = (FileItem) host.adapter.getItem(optionPosition);
        Context context = itemView.getContext();
        itemView.setEnabled(enabled);
        iconView.setImageDrawable(icon);
        titleView.setText(title);
        // Date and size are set only in layouts that contain a date view, and the size view is
        // expected alongside it.
        if (dateView != null) {
            dateView.setText(DateFormat.getDateInstance().format(new Date(option.node.lastModified())));
            sizeView.setText(android.text.format.Formatter.formatFileSize(context, option.node.length2()));
        }
        int width, height, flags;
        // The sizes below use the list's inner area, which is its size minus padding.
        int actualListWidth = host.recyclerView.getWidth() - host.recyclerView.getPaddingLeft() - host.recyclerView.getPaddingRight();
        int actualListHeight = host.recyclerView.getHeight() - host.recyclerView.getPaddingTop() - host.recyclerView.getPaddingBottom();
        // The flags select how ImageLoader builds the preview for each view mode
        if (host.viewMode == 0) {
            width = height = context.getResources().getDimensionPixelSize(R.dimen.file_chooser_item_size);
            flags = 5;
        } else if (host.viewMode == 1) {
            // Grid cells are square: with a 1080 px inner width and 3 columns, each cell and its
            // preview request are 360 by 360.
            width = height = actualListWidth / host.getColumnCount();
            itemView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            flags = 6;
        } else {
            // Any other mode sizes the item to the full inner list area; flags 0 means no crop,
            // and images are decoded from the file itself.
            height = actualListHeight;
            width = actualListWidth;
            flags = 0;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(actualListWidth, actualListHeight));
        }
        String path = ((LocalOperaFile) option.node).file.getAbsolutePath();
        if (ImageLoader.isPreviewable(path))
            ImageLoader.loadImage(iconView, path, width, height, flags);
    }

    @Override
    public final void reset() {
        ImageLoader.cancelLoading(iconView);
    }

    public FileViewHolder(FileBrowser host, View v) {
        super(host, v);
        this.host = host;
        titleView = (TextView) v.findViewById(R.id.title);
        dateView = (TextView) v.findViewById(R.id.date);
        sizeView = (TextView) v.findViewById(R.id.size);
        iconView = (StylingImageView) v.findViewById(R.id.icon);
    }
}
