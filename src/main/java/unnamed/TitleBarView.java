/*
 * A plain view in the web view background colour that serves as the embedded title bar.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.support.v4.content.ContextCompat;

final class TitleBarView extends View {
  final TitleBarWebView view;

  public TitleBarView(TitleBarWebView host, Context context) {
    super(context);
    view = host;
    setBackgroundColor(ContextCompat.getColor(context, R.color.webview_bg));
  }

  @Override
  public final void onMeasure(int x, int y) {
    // Takes whatever width is offered and exactly spinnerHeight of height.
    setMeasuredDimension(MeasureSpec.getSize(x), view.spinnerHeight);
  }
}
