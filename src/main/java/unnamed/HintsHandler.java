/*
 * Serves routes under /hints to request or show a hint by type name, reset saved hint state, list
 * each type's status, and read or set the cooldown preference. Request and show run a blocking
 * task on the main thread, so the calling thread waits until HintManager has acted.
 */
package unnamed;

import org.json.JSONArray;

final class HintsHandler {
    final HintManager manager;

    private HintsHandler(HintManager handler) {
        this.manager = handler;
    }

    HintsHandler(HintManager handler, byte ignored) {
        this(handler);
    }

    @Route(path = "/hints/request")
    public final Response requestHint(Request request) throws InterruptedException {
        HintType type;
        try {
            // The type is the constant name, such as HISTORY, not the numeric code. A missing or
            // unknown name returns null with no action.
            type = HintType.valueOf(request.getQueryParameter("type"));
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
        // RequestHintTask only calls showHint; unlike /hints/show, no HintShownEvent is
        // dispatched.
        MainThread.runOnMainAndWait(new RequestHintTask(this, type));
        return null;
    }

    @Route(path = "/hints/show")
    public final Response showHint(Request request) throws InterruptedException {
        HintType type;
        try {
            type = HintType.valueOf(request.getQueryParameter("type"));
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
        MainThread.runOnMainAndWait(new ShowHintTask(this, type));
        return null;
    }

    @Route(path = "/hints/reset")
    public final Response resetHints(Request request) {
        HintManager.clearHintPrefs();
        // Drops every cached hint object after the saved preferences are cleared.
        this.manager.hints.clear();
        return null;
    }

    @Route(path = "/hints")
    public final Response listHints(Request request) {
        // Flat array of three numbers per type, in enum order: code, enabled, showing. Example: an
        // enabled but hidden HISTORY hint adds 14, 1, 0. A type with no hint object reports 0 for
        // both flags.
        JSONArray array = new JSONArray();
        for (HintType hintType : HintType.values()) {
            Hint hint = (Hint) this.manager.hints.get(hintType);
            array.put(hintType.code);
            array.put((hint != null && hint.isEnabled()) ? 1 : 0);
            array.put((hint != null && hint.isShowing()) ? 1 : 0);
        }
        return Response.ofJson(array.toString());
    }

    @Route(path = "/hints/cooldown")
    public final Response getCooldown(Request request) {
        return Response.ofText(String.valueOf(HintManager.isCooldownEnabled()));
    }

    @Route(path = "/hints/cooldown/*")
    public final Response setCooldown(Request request) {
        // Boolean.parseBoolean gives true only for "true", ignoring case; any other segment text
        // saves false.
        boolean enabled = Boolean.parseBoolean(request.getSegment(2));
        // Saved with apply, and the response echoes the parsed value.
        AppServices.getPreferences(PrefKey.HINTS).edit().putBoolean("cd_on", enabled).apply();
        return Response.ofText(String.valueOf(enabled));
    }
}
