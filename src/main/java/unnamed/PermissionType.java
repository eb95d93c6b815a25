package unnamed;

/**
 * The kinds of permission a page can ask for.
 */
public enum PermissionType {
    GeolocationPermission,
    UserMediaPermission,
    QuotaPermission
}
