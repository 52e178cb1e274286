package app.weather.chart.layer;

import android.graphics.Paint;

import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

/**
 * What every layer shares: the renderer's one Paint (each layer sets the colour and style it
 * draws with) and the position of a point's column.
 */
abstract class ChartLayer {
    final Paint paint;
    final ChartStyle style;

    ChartLayer(Paint paint, ChartStyle style) {
        this.paint = paint;
        this.style = style;
    }

    /** Centre of column i when each column is step wide and the first starts at padding. */
    static float columnX(int i, float step, int padding) {
        return padding + (i + 0.5f) * step;
    }

    /** The temperature's height between padding (warmest) and height - padding (coldest). */
    static float temperatureY(ChartData data, float temperature, int height, int padding) {
        float range = data.maxTemperature() - data.minTemperature();
        float fraction = range == 0 ? 0.5f : (data.maxTemperature() - temperature) / range;
        return padding + fraction * (height - 2 * padding);
    }

    void fill(int color) {
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    void stroke(int color) {
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(style.strokeWidth);
        paint.setColor(color);
    }
}
