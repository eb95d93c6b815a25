/*
 * Frame holding the downloads list. After inflation it finds the list, gives it an empty-state
 * view with a title and icon, and attaches a DownloadsAdapter and an item click listener. While
 * the view is attached to a window, the adapter's event handler is registered with the EventBus.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.opera.android.R;

import unnamed.DownloadItemClickListener;
import unnamed.DownloadsAdapter;
import unnamed.EmptyStateContent;
import unnamed.EventBus;

public class DownloadsView extends FrameLayout {
	public DownloadsAdapter adapter;
	public ListView listView;

	/**
	 * Returns null until onFinishInflate has run.
	 */
	public static ListView getListView(DownloadsView view) {
		return view.listView;
	}

	public static DownloadsAdapter getAdapter(DownloadsView view) {
		return view.adapter;
	}

	public DownloadsView(Context context) {
		super(context);
	}

	public DownloadsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Both fields are assigned here, so the static getters return null before inflation
		// finishes.
		listView = (ListView) findViewById(R.id.downloads_list);

		EmptyStateContent emptyView = EmptyStateContent.ofTitleAndIcon(R.string.savings_downloads_empty_title, R.drawable.data_savings_downloads_empty);

		// The empty view is bound to this view, and the list shows it while the adapter has no
		// items.
		listView.setEmptyView(emptyView.bind((View) this));

		this.adapter = new DownloadsAdapter(listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DownloadItemClickListener(DownloadsView.this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the unregister in onDetachedFromWindow, so the handler is registered only
		// while the view is attached.
		EventBus.register(adapter.eventHandler);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistered before the superclass detach runs.
		EventBus.unregister(adapter.eventHandler);
		super.onDetachedFromWindow();
	}
}
