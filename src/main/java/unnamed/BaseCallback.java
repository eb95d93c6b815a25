package unnamed;

/**
 * What a Migration hands the migrated data to; null where the migration keeps it itself.
 */
public interface BaseCallback {
}
