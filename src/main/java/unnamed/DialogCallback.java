/*
 * Bridges a text prompt to onPromptResult: a submit passes true with the entered string, and a
 * cancel passes false with null.
 */
package unnamed;

final class DialogCallback implements TabListener {
    final ScrollView2 owner;

    DialogCallback(final ScrollView2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSubmit(final String s) {
        this.owner.onPromptResult(true, s);
    }

    @Override
    public final void onCancel() {
        this.owner.onPromptResult(false, null);
    }
}
