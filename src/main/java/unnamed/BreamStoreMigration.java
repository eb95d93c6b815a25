package unnamed;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Hands one named record of the legacy record store to the callback, without its trailing name.
 * Without a legacy database there is nothing to move, which counts as done.
 */
final class BreamStoreMigration implements Migration {
    private final StorageType storageType;
    private final String name;

    BreamStoreMigration(StorageType storageType, String name) {
        this.storageType = storageType;
        this.name = name;
    }

    @Override
    public final int migrate(Context context, BaseCallback callback) {
        try {
            byte[] record = new RecordStoreReader(storageType).readRecord(context, name);
            if (IoUtils.hasRecordName(record)) {
                record = Arrays.copyOfRange(record, 0, IoUtils.recordNameOffset(record));
            }
            ((RecordStoreCallback) callback).onRecord(storageType, name, record);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            return FeatureResult.FAILED;
        }
        return FeatureResult.DONE;
    }
}
