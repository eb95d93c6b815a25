package unnamed;

/**
 * Lets a Themeable view take the colours of the theme again.
 */
final class ThemeRefreshConsumer implements Consumer {
    @Override
    public final void accept(Object object) {
        ((Themeable) object).refreshColors();
    }
}
