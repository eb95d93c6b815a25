/*
 * Simple Page whose title and URL carry its index. Every page from one TestPageProvider shares
 * that provider's container and label, so only the shown page's text is visible.
 */
package unnamed;

import android.view.View;

final class TestPage implements Page {

    final TestPageProvider provider;
    private final int index;
    private PageCallback listener;

    public TestPage(TestPageProvider provider, int index) {
        this.provider = provider;
        this.index = index;
    }

    @Override
    public final void setListener(PageCallback listener) {
        this.listener = listener;
    }

    @Override
    public final View getView() {
        return this.provider.container;
    }

    @Override
    public final String getTitle() {
        return "Test " + this.index;
    }

    @Override
    public final String getUrl() {
        // The index is the URL's query, which TestPageProvider.resolve parses back into the same
        // index.
        return "operaui://test?" + this.index;
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void onShow() {
        this.provider.label.setText("Test " + this.index);
    }

    /**
     * Hiding or closing clears the shared label; the next page shown sets its own text.
     */
    @Override
    public final void onHide() {
        this.provider.label.setText("");
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onClose() {
        this.provider.label.setText("");
    }

    @Override
    public final void captureView(ResultCallback res) {
        BitmapUtils.captureViewTo(this.provider.container, res);
    }
}
