package app.weather.chart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

/**
 * An arrow per point in the bottom band, pointing where the wind blows to; the strongest wind
 * gets the longest arrow.
 */
public class WindLayer extends ChartLayer {
    public WindLayer(Paint paint, ChartStyle style) {
        super(paint, style);
    }

    public void draw(Canvas canvas, ChartData data, int height, int padding) {
        float max = 0;
        for (float s : data.windSpeeds) max = Math.max(max, s);
        if (max <= 0) {
            return;
        }
        float step = style.columnWidth;
        float reach = Math.min(step, style.bandHeight) / 2 - style.strokeWidth;
        float cy = height - padding - style.bandHeight / 2;
        stroke(style.windColor);
        for (int i = 0; i < data.size(); i++) {
            float cx = columnX(i, step, padding);
            float length = reach * data.windSpeeds[i] / max;
            // From-direction in degrees clockwise from north; the arrow points the other way.
            double to = Math.toRadians(data.windDirections[i] + 180);
            float dx = (float) Math.sin(to) * length;
            float dy = (float) -Math.cos(to) * length;
            canvas.drawLine(cx - dx, cy - dy, cx + dx, cy + dy, paint);
            canvas.drawCircle(cx + dx, cy + dy, style.strokeWidth / 2, paint);
        }
    }
}
