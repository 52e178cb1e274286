/*
 * Draws a day or night icon in a square of radius iconRadius touching the top and right padding: a
 * crescent moon when isNight, otherwise a filled sun disc with eight rays around it.
 */
package app.weather.chart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.weather.style.ChartStyle;

/**
 * A sun with rays by day, a crescent moon at night, in the top right corner inside the padding.
 */
public class SunLayer extends ChartLayer {
    public SunLayer(Paint paint, ChartStyle style) {
        super(paint, style);
    }

    public void draw(Canvas canvas, int width, boolean isNight, int height, int padding) {
        float r = style.iconRadius;
        float cx = width - padding - r;
        float cy = padding + r;
        if (isNight) {
            fill(style.moonColor);
            Path moon = new Path();
            moon.addCircle(cx, cy, r, Path.Direction.CW);
            Path shadow = new Path();
            // The moon is the full disc minus a smaller disc shifted right and up, leaving the
            // crescent on the lower left.
            shadow.addCircle(cx + r / 2, cy - r / 3, r * 0.8f, Path.Direction.CW);
            moon.op(shadow, Path.Op.DIFFERENCE);
            canvas.drawPath(moon, paint);
            return;
        }
        fill(style.sunColor);
        canvas.drawCircle(cx, cy, r * 0.55f, paint);
        stroke(style.sunColor);
        // Rays are 45 degrees apart; with r 16 and stroke 3 each runs from 11.2 to 14.5 from the
        // centre, so it stops half a stroke inside the icon radius.
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI / 4 * i;
            float dx = (float) Math.cos(angle);
            float dy = (float) Math.sin(angle);
            canvas.drawLine(cx + dx * r * 0.7f, cy + dy * r * 0.7f, cx + dx * (r - style.strokeWidth / 2),
                    cy + dy * (r - style.strokeWidth / 2), paint);
        }
    }
}
