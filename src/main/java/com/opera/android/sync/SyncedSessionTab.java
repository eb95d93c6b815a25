/*
 * Immutable record of one tab in a synced window, built through the private create factory.
 * Identity is the pair of windowId and tabId; title, URLs, session name and timestamp play no part
 * in equals.
 */
package com.opera.android.sync;

import java.util.Date;

import unnamed.ClassRetention;

@ClassRetention
public class SyncedSessionTab
{
	private final long windowId;
	private final long tabId;
	private final String sessionName;
	private final Date timestamp;
	public final String title;
	public final String url;
	public final String visibleUrl;


	@ClassRetention
	private static SyncedSessionTab create(long windowId, long tabId, String sessionName, long timestamp, String title, String url, String visibleUrl)
	{
		return new SyncedSessionTab(windowId, tabId, sessionName, timestamp, title, url, visibleUrl);
	}


	private SyncedSessionTab(long windowId, long tabId, String sessionName, long timestamp, String title, String url, String visibleUrl)
	{
		this.windowId = windowId;
		this.tabId = tabId;
		this.sessionName = sessionName;
		this.timestamp = new Date(timestamp);
		this.title = title;
		this.url = url;
		this.visibleUrl = visibleUrl;
	}


	@Override
	public boolean equals(Object other)
	{
		return other instanceof SyncedSessionTab && ((SyncedSessionTab)other).windowId == this.windowId && ((SyncedSessionTab)other).tabId == this.tabId;
	}


	@Override
	public int hashCode()
	{
		// Adds the low 32 bits of both ids: window 3 with tab 7 and window 7 with tab 3 both hash
		// to 10, yet equals tells them apart.
		return (int)this.windowId + (int)this.tabId;
	}
}
