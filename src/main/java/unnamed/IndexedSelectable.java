/*
 * TextureHandle whose id is its fixed index and whose validity is the mutable selected flag, which
 * starts true.
 */
package unnamed;

public final
class IndexedSelectable implements TextureHandle {

    public boolean selected;
    public final int index;

    public IndexedSelectable(int index) {
        selected = true;
        this.index = index;
    }
    @Override
    public final int getId() {
        return index;
    }
    @Override
    public final boolean isValid() {
        return selected;
    }
    
}
