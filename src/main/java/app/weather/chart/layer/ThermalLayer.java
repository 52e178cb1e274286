/*
 * Fills the region between the temperature line and the baseline with a vertical gradient from
 * warmColor at the top padding to coldColor at the baseline.
 */
package app.weather.chart.layer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

/**
 * The area under the temperature line down to the baseline, shaded from warm at the top to cold
 * at the bottom.
 */
public class ThermalLayer extends ChartLayer {
    public ThermalLayer(Paint paint, ChartStyle style) {
        super(paint, style);
    }

    public void draw(Canvas canvas, ChartData data, int width, int height, int padding) {
        float step = (width - 2f * padding) / data.size();
        float base = height - padding;
        Path area = new Path();
        // The outline starts on the baseline under the first point, climbs through every point and
        // drops back under the last, so close() seals it along the baseline.
        area.moveTo(columnX(0, step, padding), base);
        for (int i = 0; i < data.size(); i++) {
            area.lineTo(columnX(i, step, padding), temperatureY(data, data.temperatures[i], height, padding));
        }
        area.lineTo(columnX(data.size() - 1, step, padding), base);
        area.close();
        // fill sets the fill style and clears any earlier shader before the gradient is attached.
        fill(style.warmColor);
        paint.setShader(new LinearGradient(0, padding, 0, base, style.warmColor, style.coldColor, Shader.TileMode.CLAMP));
        canvas.drawPath(area, paint);
        // The shader is cleared because the Paint is shared and later layers would otherwise draw
        // with this gradient.
        paint.setShader(null);
    }
}
