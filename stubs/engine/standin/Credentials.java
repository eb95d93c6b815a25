// Stand-in for the missing native library: the engine's password store. It keeps HTTP auth logins
// (type 0) and form logins (type 1) by origin; a raw record is the JSON text of one login, which
// getUsername and getPassword unpack.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stored logins. */
public final class Credentials {
    /** Results of check: nothing to store, a new login, a changed password. */
    public static final int NO_CHANGE = 0;
    public static final int NEW = 1;
    public static final int UPDATE = 2;

    /** One stored login. */
    static final class Login {
        final int type;
        final String origin;
        final String realm;
        final String action;
        String username;
        String password;

        Login(int type, String origin, String realm, String action) {
            this.type = type;
            this.origin = origin;
            this.realm = realm;
            this.action = action;
        }
    }

    private static final List<Login> logins = new ArrayList<>();
    private static boolean savePasswords = true;

    private Credentials() {
    }

    public static synchronized void setSavePasswords(boolean save) {
        savePasswords = save;
    }

    /**
     * Stores a login for origin (and realm, for HTTP auth), replacing the one with the same user
     * name there.
     */
    public static synchronized void store(int type, String origin, String action, String realm,
            String username, String password) {
        Login login = find(type, origin, realm, username);
        if (login == null) {
            login = new Login(type, origin, realm, action);
            logins.add(login);
        }
        login.username = username;
        login.password = password;
    }

    /** The raw record of the login stored for origin (and realm when given), or null. */
    public static synchronized String findRecord(int type, String origin, String realm) {
        Login login = find(type, origin, realm, null);
        return login != null ? recordOf(login) : null;
    }

    /**
     * The form logins of origin as the JSON array the password script reads, each with login,
     * password and action; null when there is none. Single quotes are escaped, since the app puts
     * the text between single quotes.
     */
    public static synchronized String lookup(int type, String origin) {
        JSONArray array = new JSONArray();
        for (Login login : logins) {
            if (login.type == type && login.origin != null && login.origin.equals(origin)) {
                try {
                    array.put(new JSONObject().put("login", login.username)
                            .put("password", login.password)
                            .put("action", login.action != null ? login.action : ""));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return array.length() == 0 ? null : array.toString().replace("'", "\\u0027");
    }

    /**
     * Compares a form login with what origin has stored: NO_CHANGE when it is stored already,
     * UPDATE when the user name is stored with another password, else NEW. Unless prompt is set
     * (the app asks the user first), a new or changed login is stored at once when passwords are
     * saved.
     */
    public static synchronized int check(String origin, String username, String password,
            String action, boolean prompt) {
        Login login = find(1, origin, null, username);
        int result;
        if (login == null) {
            result = NEW;
        } else if (login.password != null && login.password.equals(password)) {
            result = NO_CHANGE;
        } else {
            result = UPDATE;
        }
        if (result != NO_CHANGE && !prompt && savePasswords) {
            store(1, origin, action, null, username, password);
        }
        return result;
    }

    public static String usernameOf(String record) {
        return field(record, "username");
    }

    public static String passwordOf(String record) {
        return field(record, "password");
    }

    private static String field(String record, String name) {
        if (record == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(record);
            return object.isNull(name) ? null : object.getString(name);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String recordOf(Login login) {
        try {
            JSONObject object = new JSONObject();
            object.put("username", login.username != null ? login.username : JSONObject.NULL);
            object.put("password", login.password != null ? login.password : JSONObject.NULL);
            return object.toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The login of type at origin; realm and username narrow it down when given. */
    private static Login find(int type, String origin, String realm, String username) {
        for (Login login : logins) {
            if (login.type == type && same(login.origin, origin)
                    && (realm == null || login.realm == null || realm.equals(login.realm))
                    && (username == null || username.equals(login.username))) {
                return login;
            }
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    static synchronized void reset() {
        logins.clear();
        savePasswords = true;
    }
}
