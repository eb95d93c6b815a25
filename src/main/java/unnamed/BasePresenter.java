/*
 * A TabEvent base whose protected constructor always passes null to TabEvent.
 */
package unnamed;

public class BasePresenter extends TabEvent {
    protected BasePresenter() {
        super(null);
    }
}
