/*
 * Draws a colored outline around a logo bitmap off the UI thread, then restyles two stroke text
 * views to match. getFinalBitmap starts an AsyncTask that shows a progress dialog and builds the
 * outlined bitmap in the background. Back on the UI thread, it puts the bitmap into the given
 * image view, calls the listener and sets the text strokes. The listener must be set before the
 * task finishes. All sizes derive from glowRadius.
 */
package com.jaldatra.footballjersey.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.ImageView;

import java.io.IOException;

public class BitmapOutLiner {

    Context context;
    OutLineListener outLineListener;

    StrokeTextView textView, textViewBack;
    /**
     * With glowRadius 22, margin is 66 and halfMargin is 33: the output grows by 66 px in each
     * dimension and the logo sits 33 px in, leaving room for the glow on every side.
     */
    int glowRadius = 22, margin = glowRadius * 3, halfMargin = margin / 2;
    /**
     * 22 / 2.5 gives an 8.8 px downward offset for the back text view.
     */
    float scaledPosition = (glowRadius / 2.5f);

    public BitmapOutLiner(Context context, StrokeTextView textView, StrokeTextView textViewBack) {
        this.context = context;
        this.textView = textView;
        this.textViewBack = textViewBack;
    }

    /**
     * Returns at once; the outlined bitmap, the listener call and the text restyling all arrive
     * later on the UI thread.
     */
    public void getFinalBitmap(Bitmap logoBitmap, int blurColor, int mainColor, ImageView mainImgView) throws IOException {

        class OutlineCreator extends AsyncTask<Void ,Void, Bitmap>{

            private ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setMessage("Processing...");
                dialog.show();
            }

            @Override
            protected Bitmap doInBackground(Void... voids) {
                // Runs on a worker thread and touches no views; all view work waits for
                // onPostExecute.
                return borderedBitmap(logoBitmap, blurColor);
            }

            @Override
            protected void onPostExecute(Bitmap resultBitmap) {
                dialog.dismiss();
                mainImgView.setImageBitmap(resultBitmap);
                outLineListener.onOutLineDone();
                // The text strokes change after the listener has been told the outline is done.
                setTextOutline(blurColor, mainColor);
            }
        }
        OutlineCreator outlineCreator = new OutlineCreator();
        outlineCreator.execute();


    }

    private Bitmap borderedBitmap(Bitmap original, int blurColor) {

        // extractAlpha yields a mask of the logo's shape, which a colored paint draws as a
        // silhouette in blurColor.
        Bitmap extractAlpha = original.extractAlpha();
        // For example, a 200x100 logo gives a 266x166 canvas.
        Bitmap outerGlowImage = Bitmap.createBitmap(original.getWidth() + margin, original.getHeight() + margin, Bitmap.Config.ARGB_8888);

        // Repeated solid-blur passes build up an opaque outline around the image
        for (int i = 0; i < 50; ++i) {
            Canvas canvas = new Canvas(outerGlowImage);

            Paint paint = new Paint();
            paint.setColor(blurColor);
            // Integer division gives a blur radius of 11 for glowRadius 22; each pass draws onto
            // the same bitmap, so the solid blur's soft edge builds up toward opaque.
            paint.setMaskFilter(new BlurMaskFilter(glowRadius / 2, BlurMaskFilter.Blur.SOLID));

            canvas.drawBitmap(extractAlpha, halfMargin, halfMargin, paint);
            // The unmodified logo is drawn over the silhouette on every pass, so the glow stays
            // behind it and never covers it.
            canvas.drawBitmap(original, halfMargin, halfMargin, null);
        }

        return outerGlowImage;
    }


    public void setOutLineListener(OutLineListener outLineListener) {
        this.outLineListener = outLineListener;
    }


    public interface OutLineListener {
        void onOutLineDone();
    }

    private void setTextOutline(int outLinerColor, int mainTextColor) {
        textView.setTextColor(mainTextColor);
        // The front text gets a 22 px black stroke, while the back copy gets a 44 px stroke in the
        // outline color, offset 8.8 px lower so its wider colored stroke shows around and below
        // the front text.
        textView.setStrokeColor(Color.BLACK);
        textView.setStrokeWidth(glowRadius);

        textViewBack.setStrokeColor(outLinerColor);
        textViewBack.setStrokeWidth(glowRadius * 2);
        textViewBack.setTranslationY(textView.getTranslationY() + scaledPosition);
    }


}
