package unnamed;

/**
 * A view whose tint follows the app's theme colour; onColorChanged re-reads it.
 */
public interface ColorChangeListener {
    void onColorChanged();
}
