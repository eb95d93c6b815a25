/*
 * Lays out a dialog as a vertical stack: header at the top, button container at the bottom, an
 * optional view just above the buttons when it is not GONE, and the body filling the space
 * between. onMeasure narrows the width to what the header and buttons need and, when the content
 * is taller than the space offered, shrinks the gap between children toward a minimum; onLayout
 * reuses that gap from currentSpacing. The four child views and both spacings are read in
 * onFinishInflate, and measuring dereferences every child, so the inflated layout must contain all
 * four ids.
 */
package com.opera.android.rateus;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.nativn.R;

public class RateDialogLayout extends ViewGroup {

    private View headerView;
    private View bodyView;
    private View optionalView;
    private ViewGroup buttonContainer;

    private int minSpacing;
    private int spacing;
    private int currentSpacing;


    public RateDialogLayout(Context context) {
        super(context);
    }

    public RateDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RateDialogLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.rate_dialog_result_header);
        bodyView = findViewById(R.id.rate_dialog_result_body);
        optionalView = findViewById(R.id.rate_dialog_result_optional);
        buttonContainer = (ViewGroup) findViewById(R.id.rate_dialog_result_button_container);
        Resources resources = getContext().getResources();
        minSpacing = resources.getDimensionPixelSize(R.dimen.rate_dialog_element_padding_min);
        spacing= resources.getDimensionPixelSize(R.dimen.rate_dialog_element_padding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Do a dummy measure of the header and button container
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        // This first pass uses the parent's specs only to learn the natural widths of the header
        // and buttons.
        measureChild(buttonContainer, widthMeasureSpec, heightMeasureSpec);

        // Calculate desired width
        int minWidth = getContext().getResources()
                .getDimensionPixelSize(R.dimen.rate_dialog_body_min_width);
        int desiredWidth = Math.max(headerView.getMeasuredWidth(), minWidth);
        desiredWidth = Math.max(buttonContainer.getMeasuredWidth(), desiredWidth);
        // Width is the widest of header, buttons and minWidth plus padding, capped by the offered
        // size: header 300, buttons 500, minWidth 400, padding 24+24 and 1000 offered give 548.
        width = Math.min(width, desiredWidth + getPaddingLeft() + getPaddingRight());
        int contentWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        // Actual measure children again
        measureChild(headerView, contentWidthSpec, heightMeasureSpec);
        measureChild(bodyView, contentWidthSpec, heightMeasureSpec);
        measureChild(buttonContainer, contentWidthSpec, heightMeasureSpec);
        // Gaps sit between header and body and between body and buttons; a visible optional view
        // adds a third.
        int numSpaces = 2; // Spaces between child views
        if (optionalView.getVisibility() != GONE) {
            measureChild(optionalView, contentWidthSpec, heightMeasureSpec);
            numSpaces++;
        }

        int desiredHeight = headerView.getMeasuredHeight() + buttonContainer.getMeasuredHeight() +
                bodyView.getMeasuredHeight() +
                (optionalView.getVisibility() != GONE ? optionalView.getMeasuredHeight() : 0) +
                getPaddingTop() + getPaddingBottom() + spacing * numSpaces;
        if (desiredHeight > height) {
            // The overflow is spread over the gaps: desired 900, available 800, three gaps,
            // spacing 40 and minSpacing 16 give delta 33 and max(16, 7) = 16. The height stays at
            // the offered size even if the content still does not fit.
            int deltaHeight = (desiredHeight - height) / numSpaces;
            currentSpacing = Math.max(minSpacing, spacing - deltaHeight);
        } else  {
            currentSpacing = spacing;
            // When everything fits, the view shrinks to its content height.
            height = desiredHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();

        // Place header
        int popTop = getPaddingTop();
        int popBottom = popTop + headerView.getMeasuredHeight();
        headerView.layout(getPaddingLeft(), popTop, getPaddingLeft() + width, popBottom);

        // Place button container
        int buttonTop = getPaddingTop() + height - buttonContainer.getMeasuredHeight();
        int buttonBottom = buttonTop + buttonContainer.getMeasuredHeight();
        buttonContainer.layout(getPaddingLeft(), buttonTop, getPaddingLeft() + width, buttonBottom);

        // Now for that optional view
        if (optionalView.getVisibility() != GONE) {
            // buttonTop now marks the top of the optional view, so the body ends above whichever
            // of the two sits higher.
            buttonTop -= optionalView.getMeasuredHeight() + currentSpacing;
            optionalView.layout(getPaddingLeft(), buttonTop, getPaddingLeft() + width,
                    buttonTop + optionalView.getMeasuredHeight());
        }

        // Place body view
        int bodyBottom = buttonTop - currentSpacing;
        // The body takes whatever remains between the header and that bound, so it absorbs any
        // shortfall in height.
        bodyView.layout(getPaddingLeft(), popBottom + currentSpacing, width + getPaddingLeft(),
                bodyBottom);
    }
}
