package unnamed;

import android.os.AsyncTask;

/**
 * Writes bytes already serialized by DelayedCardSave. Clearing saveTask afterwards allows the next
 * delayed save to start a write.
 */
final class SaveTask extends AsyncTask {
	final CardStorage storage;
	
    SaveTask(CardStorage cardstorage) {
        storage = cardstorage;
    }
    
    @Override
    protected final Object doInBackground(Object all[]) {
        return saveInBackground((byte[][])all);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        storage.saveTask = null;
    }

    private Void saveInBackground(byte params[][]) {
        storage.saveCards(params[0]);
        return null;
    }
}
