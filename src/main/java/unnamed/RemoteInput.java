/*
 * Holds a remote input's result key, label, choices, free-form flag and extras in private fields
 * that the overridden getters return as stored; loading the class also picks the SDK-specific IMPL
 * and creates a shared FACTORY.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.RemoteInputCompatBase;

public final class RemoteInput extends RemoteInputCompatBase.RemoteInput
{
	private static Impl IMPL;

	/**
	 * Set once in the static initializer, right after IMPL is chosen.
	 */
	public static final RemoteInputCompatBase.RemoteInput.Factory FACTORY;
	private Bundle f;
	private CharSequence d[];
	/**
	 * Backs getAllowFreeFormInput, which reads false until the field is set.
	 */
	private boolean e;
	private String b;
	private CharSequence c;


	/**
	 * IMPL is picked once at class load by SDK level: 20 and up, 16 to 19, else below 16.
	 */
	static
	{
		if (Build.VERSION.SDK_INT >= 20)
			IMPL = new ImplApi20();
		else if (Build.VERSION.SDK_INT >= 16)
			IMPL = new ImplJellybean();
		else
			IMPL = new ImplBase();
		FACTORY = new RemoteInputCompatBase.RemoteInput.Factory();

	}

	@Override
	public final String getResultKey()
	{
		return b;
	}

	@Override
	public final CharSequence getLabel()
	{
		return c;
	}

	/**
	 * Returns the stored array itself.
	 */
	@Override
	public final CharSequence[] getChoices()
	{
		return d;
	}

	@Override
	public final boolean getAllowFreeFormInput()
	{
		return e;
	}

	@Override
	public final Bundle getExtras()
	{
		return f;
	}
}
