package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Reads the device contacts for the OBML engine, which asks for them when a page wants to pick a
 * contact. The read runs on the background executor; exportContacts waits for its result. Callers
 * check the READ_CONTACTS permission first.
 */
public final class ContactsProvider {
    private final Context context;

    /**
     * The running or finished read. Setting it to null makes the next startFetch read again, as
     * is done once the contacts permission has been granted.
     */
    FutureTask<String> future;

    public ContactsProvider(Context context) {
        this.context = context;
    }

    /**
     * Starts a read unless one is running or has finished.
     */
    public final synchronized void startFetch() {
        if (future == null) {
            future = new FutureTask<String>(new ContactsReader(context));
            AppServices.getBackgroundExecutor().execute(future);
        }
    }

    /**
     * Returns the contacts as a JSON array in display-name order, one object per contact with its
     * "name" and its "phones" and "emails" arrays, for example
     * [{"name":"Ann","phones":["+4612345"],"emails":[]}]. A failed read gives "".
     */
    public final String exportContacts() {
        FutureTask<String> task;
        synchronized (this) {
            startFetch();
            task = future;
        }
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        } catch (ExecutionException e) {
            return "";
        }
    }

    private static final class ContactsReader implements Callable<String> {
        private final Context context;

        ContactsReader(Context context) {
            this.context = context;
        }

        @Override
        public String call() throws JSONException {
            String[] projection = {
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.Data.DATA1
            };
            String selection = ContactsContract.Data.MIMETYPE + " IN (?, ?)";
            String[] selectionArgs = {
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
            };
            Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    projection, selection, selectionArgs, ContactsContract.Data.DISPLAY_NAME);
            // Rows of one contact share its id; the map keeps the order of the first row of each.
            Map<Long, JSONObject> contacts = new LinkedHashMap<Long, JSONObject>();
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        String value = cursor.getString(3);
                        if (value == null) {
                            continue;
                        }
                        JSONObject contact = contacts.get(id);
                        if (contact == null) {
                            contact = new JSONObject();
                            String name = cursor.getString(1);
                            contact.put("name", name != null ? name : "");
                            contact.put("phones", new JSONArray());
                            contact.put("emails", new JSONArray());
                            contacts.put(id, contact);
                        }
                        boolean phone = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                                .equals(cursor.getString(2));
                        contact.getJSONArray(phone ? "phones" : "emails").put(value);
                    }
                } finally {
                    cursor.close();
                }
            }
            JSONArray result = new JSONArray();
            for (JSONObject contact : contacts.values()) {
                result.put(contact);
            }
            return result.toString();
        }
    }
}
