package cm.mosh.com.rambooster.util;

import android.graphics.Paint;
import android.graphics.Typeface;

public class TimeUtils {

    // Both are millisecond strings; gives now minus then.
    public static long timeDifference(String now, String then) {
        // Null or non-numeric text throws NumberFormatException; "5000" and "2000" give 3000.
        return Long.parseLong(now) - Long.parseLong(then);
    }

    // The text size in px at which one line in the typeface is the given number of px tall.
    public static float scaledTextSize(Typeface typeface, int height) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(height);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        return lineHeight > 0 ? height * height / lineHeight : height;
    }
}
