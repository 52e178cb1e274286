/*
 * Draws one precipitation bar per point, scaled against the largest value so the wettest point
 * reaches the top padding.
 */
package app.weather.chart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

/**
 * A precipitation bar per point, rising from the baseline; the wettest point fills the height.
 */
public class RainLayer extends ChartLayer {
    public RainLayer(Paint paint, ChartStyle style) {
        super(paint, style);
    }

    public void draw(Canvas canvas, ChartData data, int width, int height, int padding) {
        float max = 0;
        for (float p : data.precipitation) max = Math.max(max, p);
        // With no rain anywhere nothing is drawn, which also keeps the division below from using
        // zero.
        if (max <= 0) {
            return;
        }
        float step = (width - 2f * padding) / data.size();
        float base = height - padding;
        fill(style.rainColor);
        for (int i = 0; i < data.size(); i++) {
            float x = columnX(i, step, padding);
            // A point with 2 mm when the maximum is 8 mm rises a quarter of the way from the
            // baseline to the top.
            float top = base - data.precipitation[i] / max * (base - padding);
            // Each bar is half a column wide, centred on its column.
            canvas.drawRect(x - step / 4, top, x + step / 4, base, paint);
        }
    }
}
