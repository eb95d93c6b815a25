package unnamed;

import android.view.LayoutInflater;

final class FactoryInstaller2 extends FactoryInstallerBase {
	@Override
	public final void install(LayoutInflater inflater, InflaterFactory2 factory) {
		// A null factory is passed on as null rather than wrapped.
		inflater.setFactory2(factory != null ? new InflaterFactory(factory) : null);
	}
}
