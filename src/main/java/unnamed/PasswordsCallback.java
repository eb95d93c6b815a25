package unnamed;

final class PasswordsCallback implements RecordStoreCallback {
	@Override
	public final void onRecord(StorageType storageType, String key, byte[] data) {
		FileStore.writeData(storageType, "legacy_wand", data);
	}
}
