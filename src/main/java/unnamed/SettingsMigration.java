package unnamed;

/**
 * Copies the legacy settings store into ContentStorage, where the engine reads it.
 */
final class SettingsMigration extends DataStoreMigration {
    SettingsMigration() {
        super(StorageType.SETTINGS);
    }
}
