package unnamed;

/**
 * Copies the legacy tabs store into FileStore, where the engine reads it.
 */
final class TabsMigration extends DataStoreMigration {
    TabsMigration() {
        super(StorageType.TABS);
    }
}
