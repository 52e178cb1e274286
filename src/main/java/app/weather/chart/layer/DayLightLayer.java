package app.weather.chart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

/**
 * Shades the columns of the night points from the top to the baseline; day columns stay clear.
 */
public class DayLightLayer extends ChartLayer {
    public DayLightLayer(Paint paint, ChartStyle style) {
        super(paint, style);
    }

    public void draw(Canvas canvas, ChartData data, int height, int padding) {
        float step = style.columnWidth;
        fill(style.nightColor);
        for (int i = 0; i < data.size(); i++) {
            if (!data.daylight[i]) {
                float left = padding + i * step;
                canvas.drawRect(left, padding, left + step, height - padding, paint);
            }
        }
    }
}
