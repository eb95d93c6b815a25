/*
 * Row view for one download. It binds a DownloadBase to a name, status text, details, progress bar
 * and primary button, and forwards clicks on its two buttons to a DownloadActionListener.
 * updateViews maps the download status to a view state and picks the button label and status text
 * for that state. It rebuilds the progress drawable and visibility only when the state changes,
 * then refreshes progress and details on every call. onFinishInflate must run first, since it
 * creates the view holder that the other methods use.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.support.v4.content.ContextCompat;

import com.opera.android.R;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;

import unnamed.AppServices;
import unnamed.DownloadActionListener;
import unnamed.DownloadBase;
import unnamed.DownloadError;
import unnamed.DownloadManager;
import unnamed.DownloadViewHolder;
import unnamed.DownloadViewState;
import unnamed.EnumOrdinalMap;
import unnamed.FileUtils;
import unnamed.IndeterminateProgressDrawable;
import unnamed.IoUtils;

public class DownloadView extends LayoutDirectionLinearLayout implements View.OnClickListener {
	private final DownloadManager downloadStore = AppServices.getDownloadManager();

	public DownloadBase download;
	private ColorDrawable progressColorDrawable;
	public DownloadViewHolder views;
	public DownloadActionListener listener;
	/**
	 * The last view state applied; it starts at 0, and any change triggers the drawable and
	 * visibility updates.
	 */
	private int currentState;

	public DownloadView(Context context) {
		super(context);
	}

	public DownloadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		views = new DownloadViewHolder(this);
		views.primaryButton.setOnClickListener(this);
		views.secondaryButton.setOnClickListener(this);

		ColorDrawable backgroundDrawable;
		IndeterminateProgressDrawable progressDrawable;
		// The indeterminate bar is anchored to the start side: right in RTL, left otherwise.
		int gravity = IoUtils.isRtl(this) ? Gravity.RIGHT : Gravity.LEFT;

		int barColor = ContextCompat.getColor(getContext(), R.color.download_item_progressbar_background);
		int progressColor = ContextCompat.getColor(getContext(), R.color.download_item_progressbar_progress_downloading);

		backgroundDrawable = new ColorDrawable(barColor);
		progressDrawable = new IndeterminateProgressDrawable(progressColor, gravity);

		// Layers the background under the indeterminate drawable, using the ids ProgressBar
		// expects.
		Drawable drawable = createProgressDrawable(backgroundDrawable, progressDrawable);

		views.progressBar.setIndeterminateDrawable(drawable);
	}

	public final void setDownload(DownloadBase download, boolean lastItem) {
		this.download = download;
		updateViews();
		// The divider is shown only for the last item.
		if (lastItem) {
			this.views.divider.setVisibility(View.VISIBLE);
		} else {
			this.views.divider.setVisibility(View.GONE);
		}
	}

	public final void updateViews() {
		// Nothing is bound until setDownload has supplied a download.
		if (download == null) {
			return;
		}

		int icon, newState, text;
		// Cases follow the ordinal map of the download status: 1 running, 2 paused, 3 failed, 4 finished.
		switch (EnumOrdinalMap.downloadStatus[download.status - 1]) {
		case 3:
			newState = DownloadViewState.FAILED;
			DownloadError error = download.getError();
			icon = 2131558444;
			this.views.primaryButton.setIconResource(2130837536);

			// Not enough space selects one status text, and any other error selects the other.
			text = error == DownloadError.NOT_ENOUGH_SPACE ? 2131558497 : 2131558496;
			this.views.status.setText(text);

			// With some progress made, the button gets a different label than when nothing has
			// been downloaded.
			if (download.getProgress() > 0) {
				this.views.primaryButton.setLabel(2131558499);
			} else {
				this.views.primaryButton.setLabel(icon);
			}
			break;
		case 1:
			newState = DownloadViewState.ACTIVE;
			this.views.primaryButton.setIconResource(2130837535);

			this.views.primaryButton.setLabel(2131558498);

			this.views.status.setText(FileUtils.getTotalSizeText(this.getContext(), this.download));
			break;
		case 2:
			newState = DownloadViewState.PAUSED;
			this.views.primaryButton.setIconResource(2130837536);

			int drawableId, textId;
			// The label depends on whether the connection is restricted, but waiting for a
			// connection overrides it.
			drawableId = downloadStore.isConnectionRestricted() ? 2131558887 : 2131558499;

			if (downloadStore.isWaitingForConnection(this.download)) {
				textId = 2131558885;
				drawableId = 2131558499;
			} else if (this.download.isAutoPaused()) {
				if (this.download.waitingForWifi) {
					textId = 2131558817;
				} else {
					textId = 2131558818;
				}
			} else {
				textId = 2131558729;
			}

			this.views.primaryButton.setLabel(drawableId);
			this.views.status.setText(textId);
			break;
		case 4:
			newState = DownloadViewState.COMPLETED;
			this.views.primaryButton.setIconResource(2130837536);

			icon = 2131558500;
			this.views.primaryButton.setLabel(icon);

			text = 2131558495;
			this.views.status.setText(text);

			break;
		default:
			// Unmapped statuses count as active but leave the button and status text as they were.
			newState = DownloadViewState.ACTIVE;
			break;
		}

		// Drawable and visibility work happens only on a state change, so repeated updates in the
		// same state only refresh progress and text.
		if (this.currentState != newState) {
			this.currentState = newState;

			if (this.currentState != DownloadViewState.COMPLETED) {
				this.views.progressBar.setVisibility(View.VISIBLE);
				this.views.status.setVisibility(View.VISIBLE);

				int progressColor = 2131296328;
				// Progress colour by state; states outside the three cases keep the initial
				// resource id.
				switch (EnumOrdinalMap.viewState[currentState - 1]) {
				case 1:
					progressColor = R.color.download_item_progressbar_progress_paused;
					break;
				case 2:
					progressColor = R.color.download_item_progressbar_progress_error;
					break;
				case 3:
					progressColor = R.color.download_item_progressbar_progress_downloading;
					break;
				}

				progressColor = ContextCompat.getColor(getContext(), progressColor);

				// A new layered drawable is built on the first run, and before Honeycomb on every
				// state change. Later runs on newer versions only recolour the ColorDrawable
				// already inside the progress layer.
				if (progressColorDrawable == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					boolean firstRun = progressColorDrawable == null;

					progressColorDrawable = new ColorDrawable(progressColor);

					int gravity = IoUtils.isRtl(this) ? Gravity.RIGHT : Gravity.LEFT;

					ClipDrawable progressDrawable = new ClipDrawable(progressColorDrawable, gravity, ClipDrawable.HORIZONTAL);

					int barColor = ContextCompat.getColor(getContext(), R.color.download_item_progressbar_background);

					ColorDrawable backgroundDrawable = new ColorDrawable(barColor);

					Drawable drawable = createProgressDrawable(backgroundDrawable, progressDrawable);

					// Before Honeycomb, when the drawable is replaced, the old progress layer's
					// level and the old drawable's bounds are copied to the new one so the bar
					// keeps its fill and size.
					if (!firstRun && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						LayerDrawable progressLayerDrawable = ((LayerDrawable) this.views.progressBar.getProgressDrawable());
						Drawable currentDrawable = progressLayerDrawable.getDrawable(1);
						Rect bounds = progressLayerDrawable.getBounds();

						views.progressBar.setProgressDrawable(drawable);
						progressDrawable.setLevel(currentDrawable.getLevel());
						drawable.setBounds(bounds);
					} else {
						views.progressBar.setProgressDrawable(drawable);
					}
				} else {
					progressColorDrawable.setColor(progressColor);
				}

			} else {
				views.progressBar.setVisibility(View.GONE);
				views.status.setVisibility(View.GONE);
			}
		}
		// Completed rows show the size text in details; other rows show progress text.
		if (currentState != DownloadViewState.COMPLETED) {
			// The bar is indeterminate only for active downloads of unknown size.
			boolean indeterminate = !download.isSizeKnown() && currentState == DownloadViewState.ACTIVE;
			views.progressBar.setIndeterminate(indeterminate);
			if (!indeterminate) {
				// getProgress is scaled by 100 and rounded; for example, 0.375 gives 38.
				int progress = (int) Math.round((double) download.getProgress() * 100);
				views.progressBar.setProgress(progress);
			}
			views.details.setText(FileUtils.getProgressText(getContext(), download));
		} else {
			views.details.setText(FileUtils.getSizeText(getContext(), download));
		}
		views.name.setText(download.file.getName());
	}

	/**
	 * Layer 0 is the background and layer 1 the progress. ProgressBar finds them by the background
	 * and progress ids, and the pre-Honeycomb path in updateViews reads layer 1.
	 */
	private static LayerDrawable createProgressDrawable(Drawable backgroundDrawable, Drawable progressDrawable) {
		Drawable[] drawables = new Drawable[] { backgroundDrawable, progressDrawable };
		LayerDrawable result = new LayerDrawable(drawables);
		result.setId(0, android.R.id.background);
		result.setId(1, android.R.id.progress);
		return result;
	}

	@Override
	public void onClick(View view) {
		// Only the two button ids are handled, and listener must be set before a click arrives.
		final int id = view.getId();
		if (id == R.id.download_primary_button) {
			listener.onPrimaryAction(download);
		} else if (id == R.id.download_secondary_button) {
			listener.onSecondaryAction(download);
		}
	}
}
