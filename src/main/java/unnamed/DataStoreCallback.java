package unnamed;

final class DataStoreCallback implements RecordStoreCallback {
	@Override
	public final void onRecord(StorageType storageType, String key, byte[] data) {
		// Each legacy store goes to the data section of the same name; the tabs store is the
		// engine's saved state.
		DataSection section = storageType == StorageType.TABS ? DataSection.STATE : DataSection.valueOf(storageType.name());
		ContentStorage.write(section, key, data);
	}
}
