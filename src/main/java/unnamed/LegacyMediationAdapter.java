/*
 * Base for legacy mediation adapters: cleanup plus the classes for extra and server parameters.
 */
package unnamed;

@Deprecated
public interface LegacyMediationAdapter {
    void destroy();

    Class getAdditionalParametersType();

    Class getServerParametersType();
}
