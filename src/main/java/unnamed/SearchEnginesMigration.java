package unnamed;

/**
 * Copies the legacy search engines store into ContentStorage, where the engine reads it.
 */
final class SearchEnginesMigration extends DataStoreMigration {
    SearchEnginesMigration() {
        super(StorageType.SEARCH_ENGINES);
    }
}
