/*
 * Draws a bar chart of per-day columns with a title and text labels, and animates each bar's
 * height and fade-in. Callers fill the public history list with columns that point back at a view.
 * onDraw spreads the columns across the width left between two side gutters and mirrors their
 * order in right-to-left layouts. It keeps invalidating while any column's tweens are pending or
 * running. Each column owns two Tweens that start when the column is built, and all Tweens share
 * one static interpolator. The four text layouts are built once in the constructor from a single
 * shared paint.
 */
package com.opera.android.datasavings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import com.opera.android.R;

import unnamed.IoUtils;
import unnamed.SmoothInterpolator;

public class DataHistoryView extends View {

	/**
	 * Shared by every Tween and returned by getInterpolator.
	 */
	private static final Interpolator interpolator = new SmoothInterpolator();

	private final Paint barPaint = new Paint();
	/**
	 * Drawn in list order from left to right, or from right to left in RTL layouts; the number of
	 * entries sets each column's width.
	 */
	public final List<DataHistoryColumn> history = new ArrayList<DataHistoryColumn>();
	/**
	 * Colour of the upper part of each bar, above the positive-coloured part.
	 */
	private final int labelColorOne = IoUtils.getInactiveBarColor();
	private final int positiveColor = ContextCompat.getColor(getContext(), R.color.label_blue);
	private final int negativeColor = ContextCompat.getColor(getContext(), R.color.label_orange);
	private final int lineColor = positiveColor;
	private final StaticLayout titleLayout;
	private final StaticLayout startLayout;
	private final StaticLayout label50Layout;
	private final StaticLayout label100Layout;
	/**
	 * Gap in pixels between the bars and the side labels; it is also added to the gutter width on
	 * each side.
	 */
	private final int labelPadding;

	public DataHistoryView(Context context) {
		this(context, null);
	}

	public DataHistoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DataHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// One paint serves all four layouts, so drawLayout sets its colour right before each draw.
		TextPaint labelsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		labelsPaint.setTypeface(Typeface.DEFAULT_BOLD);
		labelsPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.data_savings_history_labels_size));
		labelPadding = getResources().getDimensionPixelSize(R.dimen.data_savings_history_labels_column_padding);
		titleLayout = createLayout(getResources().getString(R.string.savings_page_button_downloads), labelsPaint);
		startLayout = createLayout(getResources().getString(R.string.data_savings_graph_one_month_ago), labelsPaint);
		label50Layout = createLayout(getResources().getString(R.string.data_savings_graph_label, 50), labelsPaint);
		label100Layout = createLayout(getResources().getString(R.string.data_savings_graph_label, 100), labelsPaint);
	}

	/**
	 * Sizes the layout to the text's desired width, rounded up to whole pixels, so the label is
	 * laid out without wrapping.
	 */
	private static StaticLayout createLayout(String label, TextPaint paint) {
		int width = (int) Math.ceil(Layout.getDesiredWidth(label, paint));
		return new StaticLayout(label, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int length = history.size();
		// With no columns nothing is drawn at all, not even the labels.
		if (length == 0) {
			return;
		}

		// Each side gutter is as wide as the 100 label plus padding, and the top offset is that
		// label's height, so the label centred on the bar tops stays inside the view. Example: a
		// view 400 wide with a 30 px label and 10 px padding gives hpad 40 and width 320; with 32
		// columns each column is 10 px, cpad is 2 and each bar is 6 px wide.
		int hpad = label100Layout.getWidth() + labelPadding;
		int offset = label100Layout.getHeight();
		int width = getWidth() - (hpad << 1);
		int height = getHeight() - offset;
		float columnWidth = (float) width / length;
		int barHeight = height - titleLayout.getHeight();
		// Each bar is inset by a fifth of the column width on both sides.
		int cpad = (int) (columnWidth * 0.2f);

		canvas.save();
		canvas.translate(0, offset);

		boolean rtl = IoUtils.isRtl(this);
		for (int index = 0; index < length; index++) {
			int indent = (int) (index * columnWidth);
			// In RTL the slot index is mirrored, so the first list entry lands in the rightmost
			// slot.
			int i = rtl ? length - index - 1 : index;
			DataHistoryColumn day = history.get(i);
			int left = hpad + indent + cpad;
			int cw = (int) columnWidth - (cpad << 1);
			float top = barHeight;
			// The lower, positive-coloured part is the animated fraction of barHeight times (1 -
			// used / total). A total of zero or less leaves top at barHeight, so that part is
			// empty. Example: barHeight 200, used 50, total 200 and value 1 give top 50 and a
			// lower part 150 px tall.
			if (day.total > 0) {
				top -= day.heightAnimation.value * barHeight * (1 - (float) day.used / day.total);
			} else {
				top -= 0;
			}
			// Both parts take their colours and paint from the column's own view and are faded by
			// the column's alpha tween.
			day.view.barPaint.setColor(day.applyAlpha(day.view.labelColorOne));
			canvas.drawRect(left, 0, left + cw, top, day.view.barPaint);
			day.view.barPaint.setColor(day.applyAlpha(day.view.positiveColor));
			canvas.drawRect(left, top, left + cw, barHeight, day.view.barPaint);
			// isRunning is false during a start delay, so pending is checked as well; this keeps
			// frames coming until every tween has finished.
			if (day.heightAnimation.pending
					|| day.heightAnimation.isRunning()
					|| day.alphaAnimation.pending
					|| day.alphaAnimation.isRunning()) {
				day.view.invalidate();
			}
		}

		// The start label is centred under the last slot in LTR or the first slot in RTL, then
		// clamped so that it stays inside the view.
		int labelOnePosition = Math.round((rtl ? 0 : length - 1) * columnWidth + columnWidth / 2 - startLayout.getWidth() / 2);
		labelOnePosition = IoUtils.clamp(hpad + labelOnePosition, 0, getWidth() - startLayout.getWidth());

		// The title is centred over the chart area between the gutters.
		int titlePosition = (width - titleLayout.getWidth()) / 2 + hpad;
		drawLayout(canvas, startLayout, lineColor, labelOnePosition, barHeight);
		drawLayout(canvas, titleLayout, negativeColor, titlePosition, barHeight);

		// The side labels sit just outside the outer bars: left of them in RTL, right of them in
		// LTR. The 100 label is centred on the top edge of the bars and the 50 label on their mid
		// height.
		int label1xpos = hpad + cpad - labelPadding;
		int label2xpos = getWidth() - hpad - cpad + labelPadding;
		drawLayout(canvas, label100Layout, lineColor, (rtl ? label1xpos - label100Layout.getWidth() : label2xpos), -label100Layout.getHeight() / 2);
		drawLayout(canvas, label50Layout, lineColor, (rtl ? label1xpos - label50Layout.getWidth() : label2xpos), (barHeight - label50Layout.getHeight()) / 2);

		canvas.restore();
	}

	/**
	 * Translates inside a save/restore pair, so the layout, which draws at its own origin, lands
	 * at xpos, ypos without moving the caller's canvas.
	 */
	private static void drawLayout(Canvas canvas, StaticLayout layout, int color, float xpos, float ypos) {
		canvas.save();
		canvas.translate(xpos, ypos);
		layout.getPaint().setColor(color);
		layout.draw(canvas);
		canvas.restore();
	}

	public static Interpolator getInterpolator() {
		return interpolator;
	}

	/**
	 * One day of the chart: the share of used in total is drawn in the positive colour. The bar
	 * grows and fades in after the given delay, so the columns appear one after another.
	 */
	public static final class DataHistoryColumn {
		/**
		 * Durations in milliseconds of the grow and fade tweens.
		 */
		private static final long HEIGHT_DURATION = 600;
		private static final long ALPHA_DURATION = 300;

		/**
		 * Supplies the colours and paint for this column, and is the view invalidated while the
		 * column animates.
		 */
		final DataHistoryView view;
		final long used;
		final long total;
		final Tween heightAnimation;
		final Tween alphaAnimation;

		/**
		 * Both tweens are started here with the same delay, so creating a column starts its
		 * animation.
		 */
		public DataHistoryColumn(DataHistoryView view, long used, long total, long delay) {
			this.view = view;
			this.used = used;
			this.total = total;
			this.heightAnimation = new Tween(delay, HEIGHT_DURATION);
			this.alphaAnimation = new Tween(delay, ALPHA_DURATION);
		}

		/** The colour with its alpha scaled by the fade-in. */
		int applyAlpha(int color) {
			// Example: alpha 255 at value 0.5 gives round(127.5) = 128. Before the first update
			// value is 0, so the colour is fully transparent.
			return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alphaAnimation.value));
		}
	}

	/**
	 * A value going from 0 to 1 with the chart's interpolator once its delay has passed; pending
	 * holds until then.
	 */
	static final class Tween implements ValueAnimator.AnimatorUpdateListener {
		/**
		 * Runs from 0 to 1; value copies its latest frame and stays 0 until the first update.
		 */
		private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		float value;
		boolean pending = true;

		Tween(long delay, long duration) {
			animator.setStartDelay(delay);
			animator.setDuration(duration);
			animator.setInterpolator(interpolator);
			animator.addUpdateListener(this);
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					pending = false;
				}
			});
			// Started in the constructor, so callers need no separate start call.
			animator.start();
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			value = (Float) animation.getAnimatedValue();
		}

		/**
		 * Reports the animator's own state, which excludes the start delay.
		 */
		boolean isRunning() {
			return animator.isRunning();
		}
	}
}
