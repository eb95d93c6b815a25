/*
 * AppInitializer subclass whose initialize only runs the inherited initialization.
 */
package unnamed;

public final class ThinWrapper extends AppInitializer {

	@Override
	public final void initialize() {
		super.initialize();
	}

}
