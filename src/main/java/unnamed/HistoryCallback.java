/*
 * Writes each migrated record, under its own key, to the data section named after its storage
 * type.
 */
package unnamed;

final class HistoryCallback implements RecordStoreCallback {
	@Override
	public final void onRecord(StorageType storageType, String key, byte[] data) {
		ContentStorage.write(DataSection.valueOf(storageType.name()), key, data);
	}
}
