/*
 * Fills a table once, at class load, that turns a 1-based pivot position into a case number from 1
 * to 4.
 */
package unnamed;

// Maps each pivot position constant to its case in ScaleAnimations.
final class PivotPositionMap {
   static final int[] caseIndex = new int[PivotPosition.values().length];

   static {
      try {
         // Each write is guarded on its own, so a constant that cannot be resolved leaves its slot
         // at 0, which ScaleAnimations treats as its default.
         caseIndex[PivotPosition.TOP_LEFT - 1] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         caseIndex[PivotPosition.TOP_RIGHT - 1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         caseIndex[PivotPosition.BOTTOM_LEFT - 1] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         caseIndex[PivotPosition.BOTTOM_RIGHT - 1] = 4;
      } catch (NoSuchFieldError e) {
      }
   }
}
