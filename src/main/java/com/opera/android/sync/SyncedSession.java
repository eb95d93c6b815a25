/*
 * Immutable description of a synced device session, built through the private create factory,
 * which has no Java caller here. Equality and hashing use only sessionTag, so two sessions with
 * the same tag but different device details compare equal.
 */
package com.opera.android.sync;

import java.util.Date;

import unnamed.ClassRetention;
import unnamed.FormFactor;

@ClassRetention
public class SyncedSession
{
	public final String sessionTag;
	public final String deviceName;
	private final int formFactor;
	public final Date timestamp;


	@ClassRetention
	private static SyncedSession create(String name, String device, int formFactor, long timestamp)
	{
		return new SyncedSession(name, device, formFactor, timestamp);
	}


	private SyncedSession(String name, String device, int formFactor, long timestamp)
	{
		this.sessionTag = name;
		this.deviceName = device;
		this.formFactor = FormFactor.fromValue(formFactor);
		// The long is milliseconds since the epoch, as java.util.Date expects.
		this.timestamp = new Date(timestamp);
	}


	@Override
	public boolean equals(Object other)
	{
		return other instanceof SyncedSession && ((SyncedSession)other).sessionTag.equals(this.sessionTag);
	}


	@Override
	public int hashCode()
	{
		return this.sessionTag.hashCode();
	}


	public static native SyncedSessionWindow[] nativeGetSessionWindows(String tag);
}
