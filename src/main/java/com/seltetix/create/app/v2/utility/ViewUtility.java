package com.seltetix.create.app.v2.utility;

import android.graphics.Paint;
import android.graphics.Typeface;

public class ViewUtility {

    /* The largest text size, in pixels, at which a line in this typeface fits the height */
    public static int determineTextSize(Typeface typeface, int height) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        int size = 0;
        do {
            paint.setTextSize(++size);
        } while (size <= height && paint.getFontMetricsInt(null) <= height);
        return size - 1;
    }
}
