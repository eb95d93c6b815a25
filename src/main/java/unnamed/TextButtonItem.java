/*
 * Spacer item: a text view inflated from the given layout, with a fixed id and no listener, so
 * ButtonItem.inflate clears its background.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class TextButtonItem extends ButtonItem
{
	private final int layoutRes;
	private final int textRes;
	
	TextButtonItem(int i, byte byte0)
	{
		this(i);
	}
	
	@Override
	protected final View createView(ViewGroup viewgroup,
			LayoutInflater inflater)
	{
		TextView textview =
				(TextView) inflater.inflate(layoutRes, viewgroup,
					false);
		// Text resource 0 keeps the layout's own text.
		if(textRes != 0)
			textview.setText(textRes);
		return textview;
	}
	
	private TextButtonItem(int i)
	{
		super(null, 2131492901, (byte) 0);
		layoutRes = i;
		textRes = 0;
	}
}
