package unnamed;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Lets a LayoutInflaterFactory serve as the inflater's factory; it is asked with no parent view.
 */
class InflaterFactoryBase implements LayoutInflater.Factory {
    final LayoutInflaterFactory factory;

    InflaterFactoryBase(LayoutInflaterFactory factory) {
        this.factory = factory;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return this.factory.onCreateView(null, name, context, attrs);
    }
}
