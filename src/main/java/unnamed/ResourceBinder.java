/*
 * Empty class implementing LegacyInterface; it declares no members.
 */
package unnamed;

final class ResourceBinder implements LegacyInterface
{
}
