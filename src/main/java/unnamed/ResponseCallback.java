package unnamed;

import java.io.IOException;

/**
 * All hooks are no-ops, so subclasses override only the outcomes they handle.
 */
public abstract class ResponseCallback {

	void onData(Response2 resp) throws IOException {}

	void onFinish() {}

	void onFail() {}

}
