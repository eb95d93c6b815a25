/*
 * Base response callback whose data, finish and failure hooks do nothing by default.
 */
package unnamed;

import java.io.IOException;

public abstract class ResponseCallback {

	void onData(HttpResponse resp) throws IOException {}

	void onFinish() {}

	void onFail() {}

}
