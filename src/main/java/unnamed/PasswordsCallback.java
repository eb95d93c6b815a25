/*
 * Writes each migrated record to its type's data section under the fixed key legacy_wand, ignoring
 * the given key.
 */
package unnamed;

final class PasswordsCallback implements RecordStoreCallback {
	@Override
	public final void onRecord(StorageType storageType, String key, byte[] data) {
		ContentStorage.write(DataSection.valueOf(storageType.name()), "legacy_wand", data);
	}
}
