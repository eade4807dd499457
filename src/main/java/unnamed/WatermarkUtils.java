package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a text watermark across a copy of a picture.
 */
public class WatermarkUtils {
    /** A copy of the bitmap with the text drawn in its middle; the original stays unchanged. */
    public static Bitmap addTextWatermark(Context context, Bitmap src, String text, int textSize, int color) {
        if (src == null) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        float x = (result.getWidth() - paint.measureText(text)) / 2;
        canvas.drawText(text, Math.max(0, x), result.getHeight() / 2f, paint);
        return result;
    }
}
