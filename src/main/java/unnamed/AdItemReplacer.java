package unnamed;

import java.util.Collections;

/**
 * An {@link AdReplaceListener} that swaps an ad item in place
 * within the owning wrapper's item list and notifies the observers
 * about the changed position.
 */
final class AdItemReplacer implements AdReplaceListener {
    final AdsAdapterWrapper owner;

    private AdItemReplacer(AdsAdapterWrapper owner) {
        this.owner = owner;
    }

    /**
     * The byte argument only selects this constructor. Its value is ignored.
     */
    AdItemReplacer(AdsAdapterWrapper owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onItemReplaced(AdItem oldItem, AdItem newItem) {
        // oldItem must be in adItems. Otherwise indexOf returns -1 and set throws
        // IndexOutOfBoundsException.
        int index = this.owner.adItems.indexOf(oldItem);
        this.owner.adItems.set(index, newItem);
        this.owner.changeSet.notifyChanged(index, Collections.singletonList(newItem));
    }
}
