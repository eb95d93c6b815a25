/*
 * Declares an empty class implementing LegacyInterface, with no members.
 */
package unnamed;

final class AdResourcesHolder implements LegacyInterface {
}
