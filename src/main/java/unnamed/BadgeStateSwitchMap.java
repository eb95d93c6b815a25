package unnamed;

// Maps each badge state to the case label used when switching on it.
final class BadgeStateSwitchMap {
   /**
    * Indexed by state minus one. An unset entry stays 0 and falls to the default branch.
    */
   static final int[] CASES = new int[BadgeState.values().length];

   static {
      try {
         CASES[BadgeState.HIDDEN - 1] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         CASES[BadgeState.COUNTING - 1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         CASES[BadgeState.SHOWING - 1] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         CASES[BadgeState.LABEL_SHOWN - 1] = 4;
      } catch (NoSuchFieldError e) {}
   }
}
