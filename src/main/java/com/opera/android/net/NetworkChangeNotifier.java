/*
 * Lazily creates a single process-wide NetworkNotifier on the first create() call, and posts a
 * NetworkNotifierTask to run on the main thread. The static signal methods forward connectivity,
 * IP address and connection-type changes straight to native code.
 */
package com.opera.android.net;

import android.os.Handler;
import android.os.Looper;

import unnamed.NativeClass;
import unnamed.NativeMethod;
import unnamed.NetworkNotifier;
import unnamed.NetworkNotifierTask;

@NativeClass
public class NetworkChangeNotifier {
    private static NetworkNotifier notifier;

    NetworkChangeNotifier() {
    }

    @NativeMethod
    public static void create() {
        // Only the first call builds the notifier and posts the task; later calls do nothing.
        if (notifier == null) {
            notifier = new NetworkNotifier();

            new Handler(Looper.getMainLooper()).post(new NetworkNotifierTask());
        }
    }

    public static NetworkNotifier getNotifier() {
        // Returns null until create() has run.
        return notifier;
    }

    public static void signalNetworkChange(boolean networkActive, boolean networkIsMetered,
            boolean networkLimited) {
        nativeSignalNetworkChange(networkActive, networkIsMetered, networkLimited);
    }

    public static void signalIPAddressChange() {
        nativeSignalIPAddressChange();
    }

    public static void signalConnectionTypeChange(boolean isConnected, boolean isMetered,
            boolean isLimited) {
        nativeSignalConnectionTypeChange(isConnected, isMetered, isLimited);
    }

    private native static void nativeSignalNetworkChange(boolean isConnected, boolean isMetered,
            boolean isLimited);

    private native static void nativeSignalIPAddressChange();

    private native static void nativeSignalConnectionTypeChange(boolean isConnected,
            boolean isMetered, boolean isLimited);

}
