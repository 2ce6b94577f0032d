/*
 * Fits a face rectangle to an image frame, then cuts that region out and scales it to a fixed-size
 * bitmap.
 */
package com.qualara.liveness;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

public class Utils {
    public static Rect getBestRect(int width, int height, Rect rect) {
        if (rect == null) return null;
        Rect newRect = new Rect(rect);
        // max is the furthest the rect reaches past any image edge; a negative left or top counts
        // as overflow.
        int max = -newRect.left;
        max = Math.max(max, -newRect.top);
        max = Math.max(max, newRect.right - width);
        max = Math.max(max, newRect.bottom - height);
        if (max >= 0) {
            // Shrinking every side by max pulls all edges inside; in a 100-wide image, left -10
            // gives max 10 and left 0.
            newRect.inset(max, max);
            return newRect;
        }

        // The rect lies strictly inside, so try growing it by half its height per side: 40..60 in
        // 100x100 becomes 30..70.
        int padding = newRect.height() / 2;
        // if can pad child height
        if (newRect.left - padding > 0 && newRect.right + padding < width
                && newRect.top - padding > 0 && newRect.bottom + padding < height) {
            newRect.inset(-padding, -padding);
            return newRect;
        }

        int min = newRect.left;
        min = Math.min(min, width - newRect.right);
        min = Math.min(min, height - newRect.bottom);
        min = Math.min(min, newRect.top);
        // Otherwise grow by the smallest margin, so the rect meets its nearest edge.
        newRect.inset(-min, -min);
        return newRect;
    }

    public static Bitmap crop(Bitmap srcBitmap, int x, int y, int width, int height, int targetWidth, int targetHeight) {
        Matrix matrix = new Matrix();
        matrix.setScale(1.0f, 1.0f);
        // Scales the source region to the target size; a width of 200 and a target of 100 give
        // 0.5.
        matrix.postScale(((float) targetWidth) / width, ((float) targetHeight) / height);
        return Bitmap.createBitmap(srcBitmap, x, y, width, height, matrix, true);
    }
}
