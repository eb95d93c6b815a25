package com.opera.android.sync;

import unnamed.CalledByNative;
import unnamed.UsedByNative;

/**
 * Snapshot of one tab handed to native insertTab and updateTab.
 */
@UsedByNative
public class SyncedTabData
{
	public final int id;
	public final String title;
	public final String visibleUrl;
	public final String url;
	public final String originalRequestUrl;


	public SyncedTabData(int id, String title, String visibleUrl, String url, String originalRequestUrl)
	{
		this.id = id;
		this.title = title;
		this.visibleUrl = visibleUrl;
		this.url = url;
		this.originalRequestUrl = originalRequestUrl;
	}


	/**
	 * Native reads the fields through these getters, so their names and return types must stay as
	 * declared.
	 */
	@CalledByNative
	public int getId()
	{
		return id;
	}


	@CalledByNative
	public String getTitle()
	{
		return title;
	}


	@CalledByNative
	public String getVisibleUrl()
	{
		return visibleUrl;
	}


	@CalledByNative
	public String getUrl()
	{
		return url;
	}


	@CalledByNative
	public String getOriginalRequestUrl()
	{
		return originalRequestUrl;
	}
}
