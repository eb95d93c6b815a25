package unnamed;

/**
 * Adds no members to DisplayItem.
 */
@Deprecated
public interface LegacyInterface extends DisplayItem {
}
