/*
 * Callbacks a Card sends to its listeners when its enabled flag or contents change.
 */
package unnamed;

public interface CardListener {
    public abstract void onEnabledChanged(Card card);
    public abstract void onUpdated(Card card);
}
