package unnamed;

/**
 * A marker with no members, shared by unrelated types (saved tab state, cache keys, ad
 * mediation extras).
 */
@Deprecated
public interface LegacyInterface {
}
