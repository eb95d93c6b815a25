/*
 * Inflates the PhotoView layout from resource id 2130903209 without a parent, hands it the
 * holder's target as camera listener and its enabled flag as pending, then attaches it through the
 * activity's window manager instead of a view hierarchy.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.WindowManager;

import com.opera.android.custom_views.PhotoView;

final class ShowPhotoViewTask implements Runnable {
    final BrowserEventHandler owner;
    final TargetHolder photo;

    ShowPhotoViewTask(BrowserEventHandler owner, TargetHolder photo) {
        this.owner = owner;
        this.photo = photo;
    }

    @Override
    public final void run() {
        PhotoView photoView = (PhotoView) LayoutInflater.from(this.owner.activity).inflate(2130903209, null);
        photoView.cameraListener = this.photo.target;
        photoView.pending = this.photo.enabled;
        photoView.attachToWindow((WindowManager) this.owner.activity.getSystemService("window"));
    }
}
