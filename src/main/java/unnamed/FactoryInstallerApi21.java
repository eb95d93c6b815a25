/*
 * Sets the inflater's Factory2 to the given factory wrapped in InflaterFactory, or passes null
 * when none is given.
 */
package unnamed;

import android.support.v4.view.LayoutInflaterFactory;
import android.view.LayoutInflater;

final class FactoryInstallerApi21 extends FactoryInstallerBase {
	@Override
	public final void install(LayoutInflater inflater, LayoutInflaterFactory factory) {
		inflater.setFactory2(factory != null ? new InflaterFactory(factory) : null);
	}
}
