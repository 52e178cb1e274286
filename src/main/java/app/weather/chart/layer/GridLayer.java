/*
 * Draws the grid: gridLines + 1 horizontal lines from the top padding to the baseline, then a
 * short tick per data point rising from the baseline at each column centre.
 */
package app.weather.chart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

/**
 * Evenly spaced horizontal lines from the top to the baseline, and a tick at each point.
 */
public class GridLayer extends ChartLayer {
    public GridLayer(Paint paint, ChartStyle style) {
        super(paint, style);
    }

    public void draw(Canvas canvas, ChartData data, int width, int height, int padding) {
        stroke(style.gridColor);
        paint.setStrokeWidth(1f);
        // With height 200, padding 20 and 4 lines, gap is 40, so lines fall at 20, 60, 100, 140
        // and 180.
        float gap = (height - 2f * padding) / style.gridLines;
        for (int i = 0; i <= style.gridLines; i++) {
            float y = padding + i * gap;
            canvas.drawLine(padding, y, width - padding, y, paint);
        }
        float step = (width - 2f * padding) / data.size();
        float base = height - padding;
        for (int i = 0; i < data.size(); i++) {
            float x = columnX(i, step, padding);
            // Each tick is a quarter of the line gap tall.
            canvas.drawLine(x, base - gap / 4, x, base, paint);
        }
    }
}
