/*
 * Draws the temperature series as a polyline through each point's column centre and temperature
 * height, then a dot of radius strokeWidth on every point, both in lineColor.
 */
package app.weather.chart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

/**
 * The temperature line through the points, with a dot on each point.
 */
public class LineLayer extends ChartLayer {
    public LineLayer(Paint paint, ChartStyle style) {
        super(paint, style);
    }

    public void draw(Canvas canvas, ChartData data, int width, int height, int padding) {
        float step = (width - 2f * padding) / data.size();
        Path line = new Path();
        for (int i = 0; i < data.size(); i++) {
            float x = columnX(i, step, padding);
            float y = temperatureY(data, data.temperatures[i], height, padding);
            // The first point starts the path; every later point adds a segment from the one
            // before it.
            if (i == 0) line.moveTo(x, y);
            else line.lineTo(x, y);
        }
        stroke(style.lineColor);
        canvas.drawPath(line, paint);
        // stroke left the shared paint in stroke style, so fill switches it back before the
        // circles are drawn solid.
        fill(style.lineColor);
        for (int i = 0; i < data.size(); i++) {
            canvas.drawCircle(columnX(i, step, padding), temperatureY(data, data.temperatures[i], height, padding),
                    style.strokeWidth, paint);
        }
    }
}
