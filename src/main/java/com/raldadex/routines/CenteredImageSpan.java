package com.raldadex.routines;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * A span which changes the vertical alignment of the image so that it
 * appears centered on the line of text.
 *
 * Transforme une ImageSpan en CenteredImageSpan, elle herite d'ImageSpan et l'utilise
 * Elle permet d'obtenir un meilleur alignement des images ses aux smileys
 *
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int drawableId) {
        super(context, drawableId);
    }

    private WeakReference<Drawable> drawableRef;

    // Kept between calls: reused when the image is smaller than the line
    private int cachedDescent = 0;
    private int cachedHeight = 0;

    /**
     * Reports the drawable width and enlarges the line metrics to the image height.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            if (rect.bottom - (fm.descent - fm.ascent) >= 0) {
                cachedDescent = fm.descent;
                cachedHeight = rect.bottom - (fm.descent - fm.ascent);
            }
            // Example: ascent -20, descent 5 and image bottom 45 give extra height 20. Descent
            // then becomes 10+5=15 and ascent becomes -45+15=-30.
            fm.descent = cachedHeight / 2 + cachedDescent;
            fm.bottom = fm.descent;
            fm.ascent = -rect.bottom + fm.descent;
            fm.top = fm.ascent;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // Aligns the image bottom with the line bottom. It then moves the image up by half the
        // font descent and down by a fixed 8 pixels.
        int transY = bottom - b.getBounds().bottom;
        transY -= paint.getFontMetricsInt().descent/2 - 8;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * Holds the drawable weakly and reloads it from ImageSpan once it has been collected.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
