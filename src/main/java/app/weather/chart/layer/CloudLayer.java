package app.weather.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

/**
 * A mark per point in the top band, as opaque as the sky is cloudy (clear sky shows nothing).
 */
public class CloudLayer extends ChartLayer {
    public CloudLayer(Paint paint, ChartStyle style) {
        super(paint, style);
    }

    public void draw(Canvas canvas, ChartData data, int height, int padding) {
        float step = style.columnWidth;
        float r = Math.min(step, style.bandHeight) / 2;
        for (int i = 0; i < data.size(); i++) {
            int color = style.cloudColor;
            fill(Color.argb(Color.alpha(color) * data.cloudCover[i] / 100, Color.red(color), Color.green(color),
                    Color.blue(color)));
            float x = columnX(i, step, padding);
            canvas.drawRoundRect(x - step / 2 + 2, padding, x + step / 2 - 2, padding + style.bandHeight, r, r, paint);
        }
    }
}
