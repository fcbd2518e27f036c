/*
 * Frame layout that makes itself square by reusing its measured width as its height.
 * super.onMeasure still measures the children against the original height spec.
 */
package com.jaldatra.footballjersey.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout extends FrameLayout {
    public CustomSquareFrameLayout(Context context) {
        super(context);
    }

    public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Height always follows the measured width to keep the layout square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes w as both new dimensions, matching the square size set in onMeasure.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
