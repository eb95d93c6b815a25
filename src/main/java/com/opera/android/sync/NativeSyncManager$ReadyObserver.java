package com.opera.android.sync;

import unnamed.ClassRetention;

/**
 * Observer object that will get notified when sync is ready.
 */
public abstract class NativeSyncManager$ReadyObserver
{
	/** Associated native object handle. */
	long handle;


	/** Override to get notified when sync is ready. */
	@ClassRetention
	public abstract void syncIsReady();
}
