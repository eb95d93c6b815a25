/*
 * Maps a dialog choice to a display mode: POSITIVE sets mode 2 and any other value sets mode 0. A
 * DisplayModeEvent then carries whether the choice was positive.
 */
package unnamed;

final class ModeChangeListener implements ChoiceCallback {
    final ScrollView2 owner;

    ModeChangeListener(final ScrollView2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onChoice(final int n) {
        final int positive = DialogResult.POSITIVE;
        boolean b = true;
        final boolean b2 = n == positive;
        final ScrollView2 owner = this.owner;
        if (!b2) {
            b = false;
        }
        owner.setDisplayMode(b ? 2 : 0);
        EventBus.dispatchEvent(new DisplayModeEvent(b2));
    }
}
