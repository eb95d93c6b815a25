package unnamed;

/**
 * Copies the legacy tabs store into ContentStorage, where the engine reads it.
 */
final class TabsMigration extends DataStoreMigration {
    TabsMigration() {
        super(StorageType.TABS);
    }
}
