/*
 * Told by ConcatAdapter of each non-null holder right after creation.
 */
package unnamed;

public interface ViewHolderCreatedListener {
    void onViewHolderCreated(BaseItemViewHolder itemViewHolder);
}
