package unnamed;

import org.json.JSONObject;

/**
 * The page engine's route of the device debugger: the last exception the engine's VM reported, as
 * crash reports also carry it.
 */
final class BreamRequestHandler {
    @Route(path = "bream/last-exception")
    public final Response getLastException(Request request) {
        String exception = BreamEngine.getLastException();
        return Response.ofJson(JSONObject.quote(exception != null ? exception : ""));
    }
}
