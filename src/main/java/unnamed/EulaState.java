package unnamed;

/**
 * The user's answer to the EULA.
 */
public enum EulaState {
    ACCEPTED,
    DECLINED
}
