package com.opera.android.sync;

import unnamed.CalledByNative;

/**
 * Observer object that will get notified when sync is ready.
 */
public abstract class NativeSyncManager$ReadyObserver
{
	/** Associated native object handle. */
	long handle;


	/** Override to get notified when sync is ready. */
	@CalledByNative
	public abstract void syncIsReady();
}
