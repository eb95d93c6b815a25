package unnamed;

/**
 * The last private tab was closed, so the data of private browsing is to be cleared.
 */
public class PrivateDataClearedEvent {
}
