/*
 * Empty class implementing LegacyInterface, with no members of its own.
 */
package unnamed;

final class AdBlockResourcesStub implements LegacyInterface {
}
