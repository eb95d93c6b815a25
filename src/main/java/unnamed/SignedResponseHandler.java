/*
 * Turns a JSON reply into a FacebookPushCallback call: a true "success" field means success;
 * otherwise "message" is passed on as the error.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class SignedResponseHandler extends ResponseHandler {
  private final FacebookPushCallback callback;

  SignedResponseHandler(FacebookPushCallback callback) {
    this.callback = callback;
  }

  @Override
  public final boolean handleJson(JSONObject json) throws JSONException {
    boolean done;
    // A missing field makes org.json throw JSONException, which propagates to the caller.
    if (json.getBoolean("success")) {
      callback.onSuccess();
    } else {
      callback.onError(json.getString("message"));
    }
    done = true;
    return done;
  }

  /**
   * Request failures reach the same onError.
   */
  @Override
  public final void onError(String error) {
    callback.onError(error);
  }
}
