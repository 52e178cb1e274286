/*
 * Writes the chart's highest and lowest temperatures as rounded degree labels at the left edge,
 * the maximum just inside the top padding and the minimum just above the bottom padding.
 */
package app.weather.chart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Locale;

import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

/**
 * The highest temperature in the top left corner and the lowest in the bottom left corner.
 */
public class CornerLayer extends ChartLayer {
    public CornerLayer(Paint paint, ChartStyle style) {
        super(paint, style);
    }

    public void draw(Canvas canvas, ChartData data, int height, int padding) {
        fill(style.textColor);
        paint.setTextSize(style.textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Subtracting the negative ascent puts the text's top at padding; with padding 16 and
        // ascent -22 the baseline lands at 38.
        canvas.drawText(label(data.maxTemperature()), padding, padding - metrics.ascent, paint);
        canvas.drawText(label(data.minTemperature()), padding, height - padding - metrics.descent, paint);
    }

    private static String label(float temperature) {
        // Math.round rounds half up, so 21.5 shows as 22° and -0.5 as 0°.
        return String.format(Locale.getDefault(), "%d°", Math.round(temperature));
    }
}
