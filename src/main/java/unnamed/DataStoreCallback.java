package unnamed;

final class DataStoreCallback implements RecordStoreCallback {
	@Override
	public final void onRecord(StorageType storageType, String key, byte[] data) {
		FileStore.writeData(storageType, key, data);
	}
}
