/*
 * Tests the layout-direction, text-direction and icon helpers through the classes that use them,
 * and tests how SyncTabUpdater buffers tab invalidations. Views are built on the Robolectric
 * application context and read back at once. SyncTabUpdater's listener is static, so the sync test
 * detaches every listener it attaches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;
import com.opera.android.custom_views.LayoutDirectionFrameLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared helpers, through the project classes that use them. */
@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void layoutDirectionIsInheritedFromTheNearestOwnerAndFollowsItsChanges() {
    LayoutDirectionFrameLayout parent = new LayoutDirectionFrameLayout(context);
    LayoutDirectionFrameLayout child = new LayoutDirectionFrameLayout(context);
    View leaf = new View(context);
    parent.addView(child);
    child.addView(leaf);
    // After mode 1 is set on the outer layout, the inner layout and the plain leaf report RTL.
    // Setting mode 0 clears it for the leaf, so the direction follows the owner's later changes.
    parent.getDirectionHelper().setMode(1);
    assertTrue(child.getDirectionHelper().isRtl());
    assertTrue(IoUtils.isRtl(leaf));
    parent.getDirectionHelper().setMode(0);
    assertFalse(IoUtils.isRtl(leaf));
  }

  @Test
  public void textCountsAsRightToLeftOnlyWithRtlCharactersAndNotAsAPassword() {
    TextView hebrew = new TextView(context);
    hebrew.setText("abc \u05e9\u05dc\u05d5\u05dd");
    assertTrue(TextDirectionHelper.create(hebrew).hasRtlText);
    TextView latin = new TextView(context);
    latin.setText("hello");
    assertFalse(TextDirectionHelper.create(latin).hasRtlText);
    // The same text stops counting once it is masked, so the helper checks the transformation
    // method as well as the characters.
    hebrew.setTransformationMethod(PasswordTransformationMethod.getInstance());
    assertFalse(TextDirectionHelper.create(hebrew).hasRtlText);
  }

  @Test
  public void glyphIconResolvesToTheDrawableItsStringNames() {
    assertEquals(context.getString(R.string.settings_user_icon), "settings_user_icon");
    int expected = ContextCompat.getDrawable(context, R.drawable.settings_user_icon).getIntrinsicWidth();
    assertEquals(expected, new CircleIconDrawable(context).getIntrinsicWidth());
  }

  /**
   * Records each callback in the order it arrives. postRunnable runs the task at once, so anything
   * the updater posts has run before the call returns.
   */
  static class Listener implements SyncCallbackListener {
    final List<Object> calls = new ArrayList<>();

    @Override
    public void onSyncRequested() {
      calls.add("full sync");
    }

    @Override
    public void onTabsUpdated(List list) {
      calls.add(new ArrayList<Object>(list));
    }

    @Override
    public void postRunnable(Runnable runnable) {
      runnable.run();
    }
  }

  @Test
  public void syncInvalidationsWaitInPreferencesUntilAListenerAttaches() {
    SyncTabUpdater.load(context, "tab-a");
    Listener first = new Listener();
    SyncTabUpdater.attach(context, first);
    SyncTabUpdater.load(context, "tab-b");
    SyncTabUpdater.detach();
    SyncTabUpdater.load(context, "tab-c");
    // With no listener attached, tab-c and then a null load reach the second listener only as one
    // full-sync request. tab-a, loaded before the first attach, is delivered as its own list.
    SyncTabUpdater.load(context, null);
    Listener second = new Listener();
    SyncTabUpdater.attach(context, second);
    SyncTabUpdater.detach();
    assertEquals(List.of(List.of("tab-a"), List.of("tab-b")), first.calls);
    assertEquals(List.of("full sync"), second.calls);
  }
}
