/*
 * Static bridge between Java and the native sync engine. Public methods forward straight to
 * private native methods. The private annotated methods have no Java caller here; they work on the
 * shared SyncManager from AppServices, tracking one pending token request by id, recording login
 * requests in syncFlags and turning status codes into SyncStatusEvent dispatches. ReadyObserver
 * holds the native handle that addReadyObserver and removeReadyObserver keep in step.
 */
package com.opera.android.sync;

import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.bookmarks.BookmarkModel;

import unnamed.AppServices;
import unnamed.BreamEngine;
import unnamed.ClassRetention;
import unnamed.EventBus;
import unnamed.SyncManager;
import unnamed.SyncStatusEvent;

@ClassRetention
public class NativeSyncManager
{
	private static final String[] emptyStrings = null;
	private static final long[] emptyLongs = null;
	private static int retryLimit = 200;


	@ClassRetention
	private static void setupOAuth(String clientId, String clientSecret, String redirectUri, String scope)
	{
		AppServices.getSyncManager();
		// The four OAuth values go to the engine through SyncManager's static sendToEngine.
		SyncManager.sendToEngine(clientId, clientSecret, redirectUri, scope);
	}


	@ClassRetention
	private static void requestLogin(String goalId)
	{
		SyncManager syncManager = AppServices.getSyncManager();
		// Bit value 2 in syncFlags picks the path: when set, the stored session tag, device name
		// and device id go straight back to native.
		if ((syncManager.syncFlags & 2) != 0) // Already logged in
		{
			nativeLoggedIn(syncManager.sessionTag, syncManager.deviceName, syncManager.deviceId);
		}
		else
		{
			// Remember that a login was requested
			syncManager.syncFlags |= 1;
		}
	}


	@ClassRetention
	private static int requestToken(String accountId, String accountName)
	{
		SyncManager syncManager = AppServices.getSyncManager();
		// Any outstanding request is cancelled first, so at most one pending id is tracked; zero
		// means none is pending.
		if (syncManager.pendingPasswordTaskId > 0)
		{
			BreamEngine.instance.nativeHandle.cancel(syncManager.pendingPasswordTaskId);
			syncManager.pendingPasswordTaskId = 0;
		}
		syncManager.pendingPasswordTaskId = BreamEngine.instance.nativeHandle.requestToken(accountId, accountName, syncManager);
		// The returned id is the one cancelRequest later compares against.
		return syncManager.pendingPasswordTaskId;
	}


	@ClassRetention
	private static void cancelRequest(int id)
	{
		SyncManager syncManager = AppServices.getSyncManager();
		// Ids other than the pending one, such as those of replaced requests, are ignored.
		if (id == syncManager.pendingPasswordTaskId)
		{
			BreamEngine.instance.nativeHandle.cancel(syncManager.pendingPasswordTaskId);
			syncManager.pendingPasswordTaskId = 0;
		}
	}


	@ClassRetention
	private static void statusChanged(int state)
	{
		// Native status codes reach Java listeners only as SyncStatusEvent on the event bus.
		EventBus.dispatchEvent(new SyncStatusEvent(state));
	}


	/**
	 * The notify methods pass login, token and error results back to native unchanged.
	 */
	public static void notifyLoggedIn(String sessionTag, String deviceName, String deviceId)
	{
		nativeLoggedIn(sessionTag, deviceName, deviceId);
	}


	public static void notifyGotToken(String accountId, String token)
	{
		nativeGotToken(accountId, token);
	}


	public static void notifyError(int type, int state, String message)
	{
		nativeError(type, state, message);
	}


	public static void setDeviceId(String id)
	{
		nativeSetDeviceId(id);
	}


	public static void invalidateAll()
	{
		nativeInvalidateAll();
	}


	/**
	 * Arguments keep their order; the native side names them category, clientTag, instanceTag and
	 * key.
	 */
	public static void invalidate(int category, String accountId, long updateId, String data)
	{
		nativeInvalidate(category, accountId, updateId, data);
	}


	public static int getStatus()
	{
		return nativeGetStatus();
	}


	public static String getDisplayName()
	{
		return nativeGetDisplayName();
	}


	public static void logout()
	{
		nativeLogout();
	}


	@ClassRetention
	static void log(String message)
	{
		// noop
	}


	public static void flush()
	{
		nativeFlush();
	}


	public static void shutdown()
	{
		nativeShutdown();
	}


	public static SyncedSession[] getSyncedSessions()
	{
		return nativeGetSyncedSessions();
	}


	public static void startSessionRestore()
	{
		nativeStartSessionRestore();
	}


	public static void finishSessionRestore()
	{
		nativeFinishSessionRestore();
	}


	/**
	 * The index together with SyncedTabData describes the tab to insert or update; removeTab and
	 * setActiveTab take only the index.
	 */
	public static void insertTab(int tabIndex, SyncedTabData dataFields)
	{
		nativeInsertTab(tabIndex, dataFields);
	}


	public static void removeTab(int tabIndex)
	{
		nativeRemoveTab(tabIndex);
	}


	public static void updateTab(int tabIndex, SyncedTabData dataFields)
	{
		nativeUpdateTab(tabIndex, dataFields);
	}


	public static void setActiveTab(int tabIndex)
	{
		nativeSetActiveTab(tabIndex);
	}


	public static NativeSuggestionProvider createFavoritesSuggestionProvider()
	{
		return nativeCreateFavoritesSuggestionProvider();
	}


	public static NativeSuggestionProvider createBookmarksSuggestionProvider()
	{
		return nativeCreateBookmarksSuggestionProvider();
	}


	public static void addReadyObserver(ReadyObserver observer)
	{
		// An already registered observer is removed from native first, so re-adding replaces its
		// handle instead of leaving two native registrations.
		if (observer.handle != 0L)
		{
			nativeRemoveReadyObserver(observer.handle);
		}

		observer.handle = nativeAddReadyObserver(observer);
	}


	public static void removeReadyObserver(ReadyObserver observer)
	{
		// Zero means not registered; resetting it makes a second removal a no-op and lets the
		// observer be added again.
		if (observer.handle != 0L)
		{
			nativeRemoveReadyObserver(observer.handle);
			observer.handle = 0L;
		}
	}


	public static boolean isReady()
	{
		return nativeIsReady();
	}


	public static BookmarkModel getBookmarkModel()
	{
		return nativeGetBookmarkModel();
	}


	private static native void nativeLoggedIn(String sessionTag, String deviceName, String deviceId);
	private static native void nativeGotToken(String accountId, String token);
	private static native void nativeError(int errorCode, int errorSubcode, String errorMessage);
	private static native void nativeSetDeviceId(String deviceId);
	private static native void nativeInvalidateAll();
	private static native void nativeInvalidate(int category, String clientTag, long instanceTag, String key);
	private static native int nativeGetStatus();
	private static native String nativeGetDisplayName();
	private static native void nativeLogout();
	private static native void nativeFlush();
	private static native void nativeShutdown();
	private static native SyncedSession[] nativeGetSyncedSessions();
	private static native void nativeStartSessionRestore();
	private static native void nativeFinishSessionRestore();
	private static native void nativeInsertTab(int tabIndex, SyncedTabData dataFields);
	private static native void nativeRemoveTab(int tabIndex);
	private static native void nativeUpdateTab(int tabIndex, SyncedTabData dataFields);
	private static native void nativeSetActiveTab(int tabIndex);
	private static native NativeSuggestionProvider nativeCreateFavoritesSuggestionProvider();
	private static native NativeSuggestionProvider nativeCreateBookmarksSuggestionProvider();
	private static native long nativeAddReadyObserver(ReadyObserver observer);
	private static native void nativeRemoveReadyObserver(long handle);
	private static native boolean nativeIsReady();
	private static native BookmarkModel nativeGetBookmarkModel();

	/**
	 * Observer object that will get notified when sync is ready.
	 */
	public abstract static class ReadyObserver
	{
		/** Associated native object handle. */
		long handle;


		/** Override to get notified when sync is ready. */
		@ClassRetention
		public abstract void syncIsReady();
	}
}
