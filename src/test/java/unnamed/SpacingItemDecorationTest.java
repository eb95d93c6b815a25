/*
 * Lays out a real RecyclerView with a horizontal LinearLayoutManager and SpacingItemDecoration,
 * then reads the decoration width the layout manager recorded on each side of a row. laidOut
 * builds the list in either direction, and row() fetches a laid-out row by its adapter position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The real RecyclerView lays out its rows through the project's decoration override. */
@RunWith(RobolectricTestRunner.class)
public class SpacingItemDecorationTest {
  private static RecyclerView laidOut(boolean reversed) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RecyclerView list = new RecyclerView(activity);
    // The same reversed flag goes to the layout manager and to the decoration, so both agree on
    // which end comes first.
    list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, reversed));
    list.addItemDecoration(new SpacingItemDecoration(7, reversed));
    list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(20, 20));
        return new RecyclerView.ViewHolder(row) {};
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

      @Override
      public int getItemCount() {
        return 3;
      }
    });
    // Three 20-pixel rows plus at most 14 pixels of spacing take 74 of the 500 pixels. Measuring
    // and laying out by hand therefore gives every row a holder without a window.
    list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 500, 50);
    return list;
  }

  private static View row(RecyclerView list, int position) {
    // findViewHolderForAdapterPosition returns null for a row that was not laid out, which would
    // throw here.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void onlyTheOuterSidesOfTheFirstAndLastRowGetSpacing() {
    RecyclerView list = laidOut(false);
    RecyclerView.LayoutManager layout = list.getLayoutManager();
    // Forward list: row 0 gets 7 on the left only, row 1 gets nothing on the left, and row 2 gets
    // 7 on the right.
    assertEquals(7, layout.getLeftDecorationWidth(row(list, 0)));
    assertEquals(0, layout.getRightDecorationWidth(row(list, 0)));
    assertEquals(0, layout.getLeftDecorationWidth(row(list, 1)));
    assertEquals(7, layout.getRightDecorationWidth(row(list, 2)));
  }

  @Test
  public void reversedListPutsTheSpacingOnTheOtherSide() {
    RecyclerView list = laidOut(true);
    RecyclerView.LayoutManager layout = list.getLayoutManager();
    // Reversed, row 0 sits at the right end, so its 7 moves to the right side, and row 2's moves
    // to the left.
    assertEquals(7, layout.getRightDecorationWidth(row(list, 0)));
    assertEquals(7, layout.getLeftDecorationWidth(row(list, 2)));
  }
}
