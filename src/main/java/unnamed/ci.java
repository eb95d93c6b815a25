package unnamed;

import android.os.Build;
import android.os.Bundle;

public final class ci extends cn
{
	private static cj g;

	public static final co a;
	private Bundle f;
	private CharSequence d[];
	private boolean e;
	private String b;
	private CharSequence c;


	/**
	 * g is picked once at class load by SDK level: 20 and up, 16 to 19, else below 16.
	 */
	static
	{
		if (Build.VERSION.SDK_INT >= 20)
			g = new ck();
		else if (Build.VERSION.SDK_INT >= 16)
			g = new cm();
		else
			g = new cl();
		a = new co();

	}

	@Override
	public final String a()
	{
		return b;
	}

	@Override
	public final CharSequence b()
	{
		return c;
	}

	/**
	 * Returns the stored array itself.
	 */
	@Override
	public final CharSequence[] c()
	{
		return d;
	}

	@Override
	public final boolean d()
	{
		return e;
	}

	@Override
	public final Bundle e()
	{
		return f;
	}
}
