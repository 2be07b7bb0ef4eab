/*
 * Draws a 270-degree gauge: a gray track, a coloured arc over the progress share of it, the
 * percentage in the middle and a caption near the bottom. Both setters store their value and call
 * invalidate so onDraw repaints, and onDraw sizes everything from the current view size, resetting
 * the one shared Paint before each draw.
 */
package cm.mosh.com.rambooster.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open arc for 0 to 100, the progress part in another colour, the percentage in its middle
 * and the bottom text under it.
 */
public class ArcProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String bottomText = "";

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    public String getBottomText() {
        return bottomText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // A 240 px wide view gets a 20 px stroke and an oval inset 20 px on each side.
        float stroke = width / 12;
        oval.set(stroke, stroke, width - stroke, height - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.GRAY);
        // Angles run clockwise from 3 o'clock, so a start of 135 and a sweep of 270 leave the
        // bottom quarter open.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        // The sweep is computed in float, so progress 62 gives 270 × 0.62 = 167.4 degrees.
        canvas.drawArc(oval, 135, 270 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(height / 5);
        canvas.drawText(progress + "%", width / 2, height / 2 + height / 14, paint);
        paint.setTextSize(height / 11);
        canvas.drawText(bottomText, width / 2, height - stroke, paint);
    }
}
