package unnamed;

final class ThresholdListener implements ChoiceCallback {
    final ScrollView2 owner;

    ThresholdListener(final ScrollView2 owner) {
        super();
        this.owner = owner;
    }

    /**
     * Reports only whether the choice was positive; no text is passed.
     */
    @Override
    public final void onChoice(final int n) {
        this.owner.onPromptResult(n == DialogResult.POSITIVE, null);
    }
}
