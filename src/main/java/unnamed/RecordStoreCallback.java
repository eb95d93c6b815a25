/*
 * Receives each named record found by RecordStoreReader.readAll, together with its store type, its
 * name and the record bytes that come before the name.
 */
package unnamed;

public interface RecordStoreCallback extends BaseCallback {
    void onRecord(StorageType storageType, String name, byte[] data);
}
