package unnamed;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ScratchT5Test {
    static void dump(View v, String indent) {
        String text = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
        if (v.isShown()) System.out.println(indent + v.getClass().getSimpleName() + " " + id + text + (v.isEnabled() ? "" : " DISABLED"));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + " ");
        }
    }
    @Test public void a() throws Exception {
        LoopbackBrowser b = LoopbackBrowser.start();
        try {
            b.open(LoopbackBrowser.page("/a.html", "Page A"));
            b.open(LoopbackBrowser.page("/b.html", "Page B"));
            System.out.println("HM " + HistoryManager.getInstance().entries.size());
            EventBus.dispatchEvent(StyleKind.ZERO);
            b.run(1000);
            dump(b.activity.findViewById(R.id.drag_area), "");
        } catch (Throwable t) { t.printStackTrace(System.out); } finally { b.stop(); }
    }
}
