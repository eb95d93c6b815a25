/*
 * Callback that receives the key chosen in ChoiceDialogFragment when it is dismissed with a
 * selection.
 */
package unnamed;

public interface ChoiceListener {
    void onChoiceSelected(CaseInsensitivePair key);
}
