package com.opera.android.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.custom_views.ThumbnailImageView;

/**
 * Extended image view defining square element.
 */
public class HeightExpandingImageView extends ThumbnailImageView {

    /*
     * Extended image view defining square element.
     * @param context The application's environment.
     */
    public HeightExpandingImageView(Context context) {
        super(context);
    }

    /*
     * Extended image view defining square element.
     * @param context The application's environment.
     * @param attrs Collection of attributes.
     */
    public HeightExpandingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * Extended image view defining square element.
     * @param context The application's environment.
     * @param attrs Collection of attributes.
     * @param defStyle An attribute in the theme that contains a
     *        reference to a style resource that supplies defaults values for
     *        the view.
     */
    public HeightExpandingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Squares the view only when the height is unconstrained and a width is known. Exact or
        // at-most heights go to the superclass, so those constraints are respected.
        if (heightMode == MeasureSpec.UNSPECIFIED && width > 0) {
            setMeasuredDimension(width, width);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
