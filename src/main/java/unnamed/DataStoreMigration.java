package unnamed;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands every named record of one legacy store to the callback, or copies them into ContentStorage
 * under their names when there is none. Without a legacy database there is nothing to move, which
 * counts as done.
 */
class DataStoreMigration implements Migration {
    private final StorageType storageType;

    DataStoreMigration(StorageType storageType) {
        this.storageType = storageType;
    }

    @Override
    public final int migrate(Context context, BaseCallback callback) {
        try {
            new RecordStoreReader(storageType).readAll(context,
                    callback != null ? (RecordStoreCallback) callback : new DataStoreCallback());
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            return FeatureResult.FAILED;
        }
        return FeatureResult.DONE;
    }
}
