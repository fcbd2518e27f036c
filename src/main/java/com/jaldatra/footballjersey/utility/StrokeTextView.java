/*
 * Draws the text twice each frame: first the layout stroked in the outline colour, then TextView's
 * normal fill on top, so the outline shows only beyond the glyph edges. Each setter stores its
 * value and requests a redraw.
 */
package com.jaldatra.footballjersey.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that draws its text with an outline of strokeWidth in strokeColor, under the fill in
 * its own text colour. With no stroke width it draws as a plain TextView.
 */
public class StrokeTextView extends TextView {

    /**
     * Stays 0, which is fully transparent, until setStrokeColor is called.
     */
    private int strokeColor;
    private float strokeWidth;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            // Drawn from the layout, as TextView places it, but without TextView's clip to the
            // padding, so the outline can reach past the glyphs.
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            // save and restore undo the padding translation, so super.onDraw starts from an
            // untouched canvas.
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            // Restoring FILL matters because super.onDraw fills the text with this same paint; if
            // it were left on STROKE, the second pass would only draw more outline.
            paint.setStyle(Paint.Style.FILL);
        }
        // TextView sets the paint back to its own text colour.
        super.onDraw(canvas);
    }
}
