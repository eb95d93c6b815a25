package unnamed;

/**
 * Receives a choice outcome: positive separates confirm from cancel; selected holds list
 * positions.
 */
public interface SelectionCallback2 {

  public void onSelected(boolean positive, int[] selected);
}
