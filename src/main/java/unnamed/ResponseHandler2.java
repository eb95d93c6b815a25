package unnamed;

import java.io.IOException;

/**
 * Both hooks do nothing by default; subclasses override what they need.
 */
public abstract class ResponseHandler2 {
    void onResponse(Response2 response) throws IOException {
    }

    void onFailure() {
    }
}
