/*
 * Immutable record of one window in a synced session, built through the private create factory;
 * equality and hashing use windowId alone. The public nativeGetWindowTabs returns a window's tabs,
 * keyed by a session tag and a long.
 */
package com.opera.android.sync;

import java.util.Date;

import unnamed.ClassRetention;
import unnamed.LayoutMode;

@ClassRetention
public class SyncedSessionWindow
{
	public final String name;
	public final long windowId;
	private final int windowType;
	private final int state;
	private final Date timestamp;


	@ClassRetention
	private static SyncedSessionWindow create(String name, long windowId, int windowType, int state, long timestamp)
	{
		return new SyncedSessionWindow(name, windowId, windowType, state, timestamp);
	}


	private SyncedSessionWindow(String name, long windowId, int windowType, int state, long timestamp)
	{
		this.name = name;
		this.windowId = windowId;
		this.windowType = windowType;
		// The raw state is stored only after passing through LayoutMode.resolveMode.
		this.state = LayoutMode.resolveMode(state);
		this.timestamp = new Date(timestamp);
	}


	@Override
	public boolean equals(Object other)
	{
		return other instanceof SyncedSessionWindow && ((SyncedSessionWindow)other).windowId == this.windowId;
	}


	@Override
	public int hashCode()
	{
		// The cast keeps only the low 32 bits, so ids differing only above bit 31 share a hash
		// while equals still separates them.
		return (int)this.windowId;
	}


	private static native SyncedSessionTab nativeGetWindowTab(String tag, long window, int index);
	public static native SyncedSessionTab[] nativeGetWindowTabs(String sessionTag, long index);
}
