package unnamed;

/**
 * Posted when the user chose to clear cookies and site data in the clear-data dialog.
 */
public class ClearCookiesEvent {
}
