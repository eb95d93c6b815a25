/*
 * Counter attribute that adds up the steps between successive values and sends that sum to the
 * current Appboy user as an increment, not an absolute value, once enough changes have built up or
 * a flush is forced.
 */
package unnamed;

class AppboyCounterAttribute extends AttributeSetting {
	private final Integer initialValue;
	private int pending = 0;

	@Override
	public final boolean setValue(Object newValue)
	{
		return addDelta((Integer) newValue);
	}

	AppboyCounterAttribute(AttributeManager manager, Metric key, Integer initialValue, int commitThreshold)
	{
		super(manager, key, initialValue, commitThreshold);
		this.initialValue = initialValue;
	}

	public final boolean addDelta(Integer newValue)
	{
		// The old value is read before super.setValue is called, so going from 3 to 5 adds 2 to
		// pending.
		pending += newValue - (Integer) value;
		return super.setValue(newValue);
	}

	@Override
	public boolean commit(boolean flush)
	{
		if (owner.appboy != null && pending != 0) {
			if (changeCount >= threshold || flush) {
				owner.appboy.getCurrentUser().incrementCustomUserAttribute(attributeKey, pending);
				changeCount = 0;
				pending = 0;
				owner.log(2, getName());
				return true;
			}
		}

		return false;
	}
}
