/*
 * Cuts a circle from the middle of a bitmap. It draws a filled circle on a transparent square and
 * then draws the source over it with SRC_IN, which keeps source pixels only where the circle was
 * drawn.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public final class BitmapUtils {

    /**
     * A square of the smaller side, with the centre circle of the source and transparent corners.
     * Null in gives null out.
     */
    public static Bitmap cropCircle(Bitmap source) {
        if (source == null) return null;
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source's centred square is used. For a 40x20 image, size is 20, left is 10 and top
        // is 0.
        int left = (source.getWidth() - size) / 2;
        int top = (source.getHeight() - size) / 2;
        canvas.drawBitmap(source, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
