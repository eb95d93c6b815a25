/*
 * Integer constants for ExpandableWebView.scrollState: NORMAL after a settled scroll position or
 * max-scroll change, OVERSCROLL during a pull or overscroll.
 */
package unnamed;

final class ScrollState {
  public static final int NORMAL = 1;
  public static final int OVERSCROLL = 2;
  private static final int[] ALL_STATES = {
      NORMAL,
      OVERSCROLL
  };

  protected ScrollState() {
  }
}
