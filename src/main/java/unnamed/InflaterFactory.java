/*
 * Adapts a support-library inflater factory to the platform Factory2 interface. View creation that
 * includes a parent is forwarded unchanged to the wrapped factory.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public final class InflaterFactory extends InflaterFactoryBase implements LayoutInflater.Factory2 {
	public InflaterFactory(LayoutInflaterFactory factory2) {
		super(factory2);
	}

	@Override
	public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		// The factory field is inherited from InflaterFactoryBase.
		return factory.onCreateView(parent, name, context, attrs);
	}
}
