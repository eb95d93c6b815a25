/*
 * HTTP request that saves a language pack download to a file and signals a CountDownLatch when the
 * request ends with either success or an error.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

final class PackDownloadRequest extends HttpRequest {
    private final File targetFile;
    private final CountDownLatch latch;
    String errorMessage;

    protected PackDownloadRequest(File targetFile, String url, CountDownLatch latch) {
        super(url);
        this.targetFile = targetFile;
        this.latch = latch;
    }

    @Override
    protected final boolean onSuccess(HttpResponse response) throws IOException {
        FileOutputStream fos = new FileOutputStream(targetFile);
        try {
            response.writeTo(fos);
        } finally {
            fos.close();
        }
        // Counted down only after the file is closed, so the waiting thread reads a complete file.
        latch.countDown();
        return true;
    }

    @Override
    protected final void onError(String message) {
        // Set before countDown, so a thread returning from await sees it; it stays null after
        // success.
        errorMessage = message;
        latch.countDown();
    }

    @Override
    protected final boolean isDirect() {
        return true;
    }
}
