/*
 * Draws each WeatherChartRenderer layer alone onto its own fresh bitmap. The test asserts that
 * every layer colours at least one pixel inside the chart's width × height and none in the extra
 * strip beyond it. The data has four columns, and the chart width is sized to fit them.
 */
package app.weather.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherChartRendererTest {
    @Test
    public void eachLayerDrawsOntoTheBitmapWithinItsBounds() {
        ChartStyle style = new ChartStyle();
        // Every array has four entries, one per column, matching the four column widths in the
        // chart width.
        ChartData data = new ChartData(new float[]{12, 15, 19, 17}, new float[]{0, 1.5f, 4, 0},
                new int[]{20, 80, 100, 0}, new float[]{3, 6, 9, 2}, new float[]{0, 90, 180, 270},
                new boolean[]{false, true, true, false}, 0.5f, 2.5f);
        int padding = 16;
        // Two paddings plus four columns; with a column width of 40, for example, this gives 32 +
        // 160 = 192 px.
        int width = 2 * padding + 4 * (int) style.columnWidth;
        int height = 160;
        WeatherChartRenderer renderer = new WeatherChartRenderer(style);
        renderer.setDimensions(width, height, padding);

        // A LinkedHashMap keeps the listed order, so the layers run in a fixed order and a failure
        // is repeatable.
        Map<String, Consumer<Canvas>> layers = new LinkedHashMap<>();
        layers.put("sun", canvas -> renderer.drawSun(canvas, false));
        layers.put("moon", canvas -> renderer.drawSun(canvas, true));
        layers.put("arc", canvas -> renderer.drawArc(canvas, data));
        layers.put("corner", canvas -> renderer.drawCorner(canvas, data));
        layers.put("rain", canvas -> renderer.drawRain(canvas, data));
        layers.put("grid", canvas -> renderer.drawGrid(canvas, data));
        layers.put("line", canvas -> renderer.drawLine(canvas, data));
        layers.put("cloud", canvas -> renderer.drawCloud(canvas, data));
        layers.put("thermal", canvas -> renderer.drawThermal(canvas, data));
        layers.put("wind", canvas -> renderer.drawWind(canvas, data));
        layers.put("daylight", canvas -> renderer.drawDayLight(canvas, data));
        for (Map.Entry<String, Consumer<Canvas>> layer : layers.entrySet()) {
            // The extra 40 px along the right and bottom edges catches any drawing past width or
            // height.
            Bitmap bitmap = Bitmap.createBitmap(width + 40, height + 40, Bitmap.Config.ARGB_8888);
            layer.getValue().accept(new Canvas(bitmap));
            int inside = 0;
            int outside = 0;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    // A new ARGB_8888 bitmap starts with every pixel at 0, so any nonzero pixel
                    // was painted by the layer.
                    if (bitmap.getPixel(x, y) != 0) {
                        if (x < width && y < height) inside++;
                        else outside++;
                    }
                }
            }
            // The layer's key is the assertion message, so a failure names the layer that drew
            // nothing or drew outside.
            assertTrue(layer.getKey(), inside > 0);
            assertEquals(layer.getKey(), 0, outside);
        }
    }
}
