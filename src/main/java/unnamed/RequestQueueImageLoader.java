/*
 * Image loader that downloads through the app's request queue. It blocks the calling thread until
 * the body is written or ten seconds pass.
 */
package unnamed;

import android.content.Context;

import java.io.OutputStream;

final class RequestQueueImageLoader extends RemoteImageLoader {
	public RequestQueueImageLoader(Context context, int size) {
		super(context, size);
	}

	@Override
	public final boolean writeTo(String url, OutputStream outputStream) {
		ImageWriteTask imageWriteTask = new ImageWriteTask(url, outputStream);
		AppServices.getRequestQueue().enqueue(imageWriteTask);
		// Returns false on error, on timeout or on interruption.
		return imageWriteTask.awaitWrite();
	}
}
