package com.opera.android.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes on the main thread the progress that a UrlRequest posts for its FetchRequest, records it
 * in the request and tells native code. Once the request is stopped (load id 0) nothing more is
 * told.
 */
final class FetchHandler extends Handler {
    /**
     * The reason given to native code for a fetch that failed (net::ERR_FAILED).
     */
    private static final long ERR_FAILED = -2;
    private final FetchRequest request;

    FetchHandler(FetchRequest request, Looper looper) {
        super(looper);
        this.request = request;
    }

    /**
     * Runs under the request's lock, so a stop() on another thread happens wholly before or after
     * each message.
     */
    @Override
    public void handleMessage(Message msg) {
        FetchRequest request = this.request;
        synchronized (FetchRequest.getLock(request)) {
            long loadId = FetchRequest.getLoadId(request);
            if (loadId == 0) {
                return;
            }
            switch (msg.what) {
                case FetchRequest.MSG_RESPONSE_STARTED:
                    FetchRequest.setResponseCode(request, msg.arg1);
                    FetchRequest.setResponseHeaders(request, (String[]) msg.obj);
                    FetchRequest.notifyStarted(request, loadId);
                    break;
                case FetchRequest.MSG_CONTENT_LENGTH:
                    FetchRequest.expectData(request, FetchRequest.getReceivedLength(request),
                            (Long) msg.obj);
                    break;
                case FetchRequest.MSG_DATA_CHUNK: {
                    byte[] data = (byte[]) msg.obj;
                    // Each chunk goes at the position after the bytes received so far.
                    long position = FetchRequest.getReceivedLength(request);
                    FetchRequest.setReceivedContentLength(request, position + data.length);
                    FetchRequest.receiveData(request, position, data);
                    break;
                }
                case FetchRequest.MSG_FINISHED:
                    FetchRequest.setStatus(request, FetchRequest.STATUS_FINISHED);
                    // 0: no copy of the response was saved.
                    FetchRequest.notifyFinished(request, 0);
                    break;
                case FetchRequest.MSG_ABORTED:
                    FetchRequest.setStatus(request, FetchRequest.STATUS_FAILED);
                    FetchRequest.notifyFailed(request, ERR_FAILED);
                    break;
            }
        }
    }
}
