package app.weather.chart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

/**
 * The sun's path: a half ellipse from the sunrise position to the sunset position, its top at the
 * padding and its ends on the baseline.
 */
public class ArcLayer extends ChartLayer {
    public ArcLayer(Paint paint, ChartStyle style) {
        super(paint, style);
    }

    public void draw(Canvas canvas, ChartData data, int width, int height, int padding) {
        float step = (width - 2f * padding) / data.size();
        // Positions are on the series, so sunrise 6.5 sits half way between the centres of 6 and 7.
        float left = columnX(0, step, padding) + data.sunrise * step;
        float right = columnX(0, step, padding) + data.sunset * step;
        float base = height - padding;
        stroke(style.sunColor);
        canvas.drawArc(new RectF(left, padding, right, base + (base - padding)), 180, 180, false, paint);
    }
}
