/*
 * Holds the Java-side state of one network fetch that native code creates, configures and starts,
 * and relays its progress back. The native side sets the upload data, extra headers and redirect
 * flag, then calls start(). start() wraps the object in a UrlRequest and hands it to the network
 * monitor. The request side reads method, upload and headers through the static accessors, and
 * writes the response code, headers, length and status through the static setters. Some progress
 * events call native methods directly on the calling thread; others become messages for a handler
 * on the main looper. The native-facing getters and stop() synchronize on one lock, which getLock
 * exposes, while the static setters and accessors do not take it themselves.
 */
package com.opera.android.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppServices;
import unnamed.HttpMethod;
import unnamed.NativeClass;
import unnamed.NativeMethod;
import unnamed.UrlRequest;

@NativeClass
public class FetchRequest {

    /**
     * The status starts at IN_PROGRESS (0) and changes to FINISHED or FAILED only through
     * setStatus.
     */
    private static final int STATUS_IN_PROGRESS = 0;
    static final int STATUS_FINISHED = 1;
    static final int STATUS_FAILED = 2;
    private final String method;
    private String currentUrl;
    private String uploadDataText;
    private byte[] uploadData;
    /**
     * Stays null until the first header is added, and removeAllExtraRequestHeaders sets it back to
     * null, so getExtraRequestHeaders can return null.
     */
    private Map extraRequestHeaders;
    private boolean stopOnRedirect;
    private UrlRequest urlRequest;
    /**
     * stop() sets this to 0 under the lock.
     */
    private long loadId;
    /**
     * Remains -1 until setResponseCode stores a real code.
     */
    private int responseCode = -1;
    private String[] responseHeaders;
    private long receivedContentLength;
    private int status = STATUS_IN_PROGRESS;
    private final Object lock = new Object();
    /**
     * Bound to the main looper, so every posted event is handled on the main thread, whichever
     * thread sent it.
     */
    private final Handler handler;

    /**
     * Message codes for the handler. RESPONSE_STARTED puts the code in arg1, the success flag as 1
     * or 0 in arg2 and the headers in obj. CONTENT_LENGTH boxes the length into obj. DATA_CHUNK
     * carries a private byte copy. notifyCanceled sends FINISHED, and notifyAborted sends ABORTED.
     */
    static final int MSG_RESPONSE_STARTED = 0;
    static final int MSG_CONTENT_LENGTH = 1;
    static final int MSG_DATA_CHUNK = 2;
    static final int MSG_FINISHED = 3;
    static final int MSG_ABORTED = 4;

    private FetchRequest(String method, String startingUrl, long loadId) {
        this.method = method;
        currentUrl = startingUrl;
        this.loadId = loadId;
        handler = new FetchHandler(this, Looper.getMainLooper());
    }

    @NativeMethod
    public static FetchRequest create(String method, String startingUrl, long loadId) {
        return new FetchRequest(method, startingUrl, loadId);
    }

    @NativeMethod
    public void setUploadData(String uploadDataText, byte[] uploadData) {
        this.uploadDataText = uploadDataText;
        this.uploadData = uploadData;
    }

    @NativeMethod
    public void addExtraRequestHeader(String key, String value) {
        if (extraRequestHeaders == null) {
            extraRequestHeaders = new HashMap();
        }
        extraRequestHeaders.put(key, value);
    }

    @NativeMethod
    public void removeAllExtraRequestHeaders() {
        extraRequestHeaders = null;
    }

    @NativeMethod
    public void setLoadFlags(int loadFlags) {
    }

    @NativeMethod
    public void setStopOnRedirect(boolean stopOnRedirect) {
        this.stopOnRedirect = stopOnRedirect;
    }

    @NativeMethod
    public void start() {
        urlRequest = new UrlRequest(this, currentUrl, stopOnRedirect);
        AppServices.getNetworkMonitor().startRequest(urlRequest);
    }

    @NativeMethod
    public void stop() {
        // Taking the lock keeps this in step with the synchronized getters. Nulling urlRequest
        // means a second stop() does not cancel again.
        synchronized (lock) {
            loadId = 0;
            if (urlRequest != null) {
                urlRequest.cancel();
                urlRequest = null;
            }
        }
    }

    @NativeMethod
    public String getCurrentURL() {
        synchronized (lock) {
            return currentUrl;
        }
    }

    /**
     * The match is exact and case-sensitive: "POST" gives POST, while "post", "PATCH" or any other
     * string falls through to GET.
     */
    public static int getRequestMethod(FetchRequest fetchRequest) {
        if (fetchRequest.method.equals("POST")) {
            return HttpMethod.POST;
        }
        if (fetchRequest.method.equals("PUT")) {
            return HttpMethod.PUT;
        }
        if (fetchRequest.method.equals("DELETE")) {
            return HttpMethod.DELETE;
        }
        if (fetchRequest.method.equals("HEAD")) {
            return HttpMethod.HEAD;
        }
        return HttpMethod.GET;
    }

    public static String getUploadDataText(FetchRequest fetchRequest) {
        return fetchRequest.uploadDataText;
    }

    public static byte[] getUploadData(FetchRequest fetchRequest) {
        return fetchRequest.uploadData;
    }

    public static Map getExtraRequestHeaders(FetchRequest fetchRequest) {
        return fetchRequest.extraRequestHeaders;
    }

    /**
     * Returns the value it stored. Like the other static setters, it does not take the lock.
     */
    public static int setResponseCode(FetchRequest fetchRequest, int responseCode) {
        fetchRequest.responseCode = responseCode;
        return responseCode;
    }

    @NativeMethod
    public int getResponseCode() {
        synchronized (lock) {
            return responseCode;
        }
    }

    public static String[] setResponseHeaders(FetchRequest fetchRequest, String[] responseHeaders) {
        fetchRequest.responseHeaders = responseHeaders;
        return responseHeaders;
    }

    @NativeMethod
    public String[] getResponseHeaders() {
        synchronized (lock) {
            // Returns the stored array itself, not a copy, or null if no headers were set.
            return responseHeaders != null ? responseHeaders : null;
        }
    }

    public static long setReceivedContentLength(FetchRequest fetchRequest, long receivedContentLength) {
        fetchRequest.receivedContentLength = receivedContentLength;
        return receivedContentLength;
    }

    @NativeMethod
    private long getReceivedResponseContentLength() {
        synchronized (lock) {
            return receivedContentLength;
        }
    }

    public static int setStatus(FetchRequest fetchRequest, int status) {
        fetchRequest.status = status;
        return status;
    }

    @NativeMethod
    public int getStatus() {
        synchronized (lock) {
            return status;
        }
    }

    /**
     * The direct native notifications (started, expect, received, finished, failed) run on the
     * caller's thread, not through the handler.
     */
    public static void notifyStarted(FetchRequest fetchRequest, long loadId) {
        fetchRequest.nativeStarted(loadId);
    }

    public static void notifyResponseStarted(FetchRequest fetchRequest, int responseCode,
            boolean successCodeReceived, String[] headers) {
        fetchRequest.handler.sendMessage(
                Message.obtain(fetchRequest.handler, MSG_RESPONSE_STARTED, responseCode,
                        successCodeReceived ? 1 : 0, headers));
    }

    public static void notifyContentLength(FetchRequest fetchRequest, long contentLength) {
        // Negative lengths are dropped, so the handler only ever receives a length of 0 or more.
        if (contentLength >= 0) {
            fetchRequest.handler.sendMessage(
                    Message.obtain(fetchRequest.handler, MSG_CONTENT_LENGTH, contentLength));
        }
    }

    public static void expectData(FetchRequest fetchRequest, long position, long length) {
        fetchRequest.nativeExpect(position, length);
    }

    public static void receiveData(FetchRequest fetchRequest, long position, byte[] data) {
        fetchRequest.nativeReceived(position, data);
    }

    public static void notifyDataChunk(FetchRequest fetchRequest, byte[] data, int length) {
        // Copies the first length bytes so the queued message does not share the caller's array.
        // For example, a 4096-byte buffer with length 300 posts a 300-byte array. A length larger
        // than data.length throws.
        byte[] dataCopy = new byte[length];
        System.arraycopy(data, 0, dataCopy, 0, length);

        fetchRequest.handler.sendMessage(
                Message.obtain(fetchRequest.handler, MSG_DATA_CHUNK, dataCopy));
    }

    public static void notifyFinished(FetchRequest fetchRequest, long autoSaveId) {
        fetchRequest.nativeFinished(autoSaveId);
    }

    public static void notifyCanceled(FetchRequest fetchRequest) {
        fetchRequest.handler.sendEmptyMessage(MSG_FINISHED);
    }

    public static void notifyFailed(FetchRequest fetchRequest, long reason) {
        fetchRequest.nativeFailed(reason);
    }

    public static void notifyAborted(FetchRequest fetchRequest) {
        fetchRequest.handler.sendEmptyMessage(MSG_ABORTED);
    }

    public static Object getLock(FetchRequest fetchRequest) {
        return fetchRequest.lock;
    }

    public static long getLoadId(FetchRequest fetchRequest) {
        return fetchRequest.loadId;
    }

    public static long getReceivedLength(FetchRequest fetchRequest) {
        return fetchRequest.receivedContentLength;
    }

    private native void nativeStarted(long loadId);

    private native void nativeExpect(long position, long length);

    private native void nativeReceived(long position, byte[] data);

    private native void nativeFinished(long autoSaveId);

    private native void nativeFailed(long reason);

}
