/*
 * Describes an empty-state panel by title, text and icon resources, and binds them into a layout.
 * The title view gets the title with the icon above it. The text view gets the Spanned text when
 * one was given, otherwise the fallback text resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class EmptyStateContent {

	private final int titleRes;
	private final int fallbackTextRes;
	private final int iconRes;
	private final Spanned text;

	public EmptyStateContent(int titleRes, int fallbackTextRes, int iconRes, Spanned text) {
		this.titleRes = titleRes;
		this.fallbackTextRes = fallbackTextRes;
		this.iconRes = iconRes;
		this.text = text;
	}

	/**
	 * Uses the shared empty_state_title as the title, while the first argument becomes the text
	 * and the second the icon.
	 */
	public static EmptyStateContent ofTitleAndIcon(int textRes, int iconRes) {
		return new EmptyStateContent(R.string.empty_state_title, textRes, iconRes, null);
	}

	/**
	 * Keeps the given title and text, paired with a fixed icon resource.
	 */
	public static EmptyStateContent ofTextAndIcon(int titleRes, int textRes) {
		return new EmptyStateContent(titleRes, textRes, 2131559025, null);
	}

	public final View inflate2(ViewGroup parent) {
		// With attachToRoot true, inflate returns parent itself, so bind searches parent for the
		// empty_state view.
		return bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_state, parent, true));
	}

	public final View bind(View view) {
		Context context = view.getContext();
		View container = view.findViewById(R.id.empty_state);
		TextView titleView = findTitleView(container);
		Drawable drawable = DrawableUtils.getDrawable(context, iconRes);
		titleView.setText(titleRes);
		// The icon goes in the top compound slot at its intrinsic size, so it appears above the
		// title text.
		titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		TextView textView = (TextView)container.findViewById(R.id.empty_state_text_view);
		if (text != null) {
			textView.setText(text);
		} else {
			textView.setText(fallbackTextRes);
		}
		return container;
	}

	public static TextView findTitleView(View view) {
		return (TextView) view.findViewById(R.id.empty_state_title_view);
	}
}
