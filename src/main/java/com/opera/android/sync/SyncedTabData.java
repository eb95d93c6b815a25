/*
 * Immutable tab snapshot handed to NativeSyncManager.insertTab and updateTab. Each value is both a
 * public field and returned by a matching annotated getter, and the constructor stores the values
 * as given, nulls included.
 */
package com.opera.android.sync;

import unnamed.ClassRetention;

@ClassRetention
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


	@ClassRetention
	public int getId()
	{
		return id;
	}


	@ClassRetention
	public String getTitle()
	{
		return title;
	}


	@ClassRetention
	public String getVisibleUrl()
	{
		return visibleUrl;
	}


	@ClassRetention
	public String getUrl()
	{
		return url;
	}


	@ClassRetention
	public String getOriginalRequestUrl()
	{
		return originalRequestUrl;
	}
}
