/*
 * Renders a weather chart as separate layers that share one Paint and one ChartStyle. The
 * constructor builds all ten layers once. setDimensions stores the width, height and padding that
 * the draw methods pass on, so it must run before drawing or the layers receive zeros. Each draw
 * method delegates to one layer behind a null check. The caller chooses which layers to draw and
 * in what order, and each layer paints over the ones drawn before it.
 */
package app.weather.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.weather.chart.layer.ArcLayer;
import app.weather.chart.layer.CloudLayer;
import app.weather.chart.layer.CornerLayer;
import app.weather.chart.layer.DayLightLayer;
import app.weather.chart.layer.GridLayer;
import app.weather.chart.layer.LineLayer;
import app.weather.chart.layer.RainLayer;
import app.weather.chart.layer.SunLayer;
import app.weather.chart.layer.ThermalLayer;
import app.weather.chart.layer.WindLayer;
import app.weather.data.ChartData;
import app.weather.style.ChartStyle;

public class WeatherChartRenderer {
    private SunLayer sunLayer;
    private ArcLayer arcLayer;
    private GridLayer gridLayer;
    private DayLightLayer dayLayer;
    private CloudLayer cloudLayer;
    private RainLayer rainLayer;
    private WindLayer windLayer;
    private CornerLayer cornerLayer;
    private ThermalLayer thermalLayer;
    private LineLayer lineLayer;

    private int width;
    private int height;
    private int padding;

    public WeatherChartRenderer(ChartStyle style) {
        // All ten layers receive this same Paint, so if one layer changes its color or style, that
        // change stays in effect for layers drawn later unless they set it again.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // 抗锯齿

        sunLayer = new SunLayer(paint, style);
        arcLayer = new ArcLayer(paint, style);
        gridLayer = new GridLayer(paint, style);
        dayLayer = new DayLightLayer(paint, style);
        cloudLayer = new CloudLayer(paint, style);
        rainLayer = new RainLayer(paint, style);
        windLayer = new WindLayer(paint, style);
        cornerLayer = new CornerLayer(paint, style);
        thermalLayer = new ThermalLayer(paint, style);
        lineLayer = new LineLayer(paint, style);
    }

    public void drawSun(Canvas canvas, boolean isNight) {
        if (arcLayer != null) {
            // The sun layer takes a night flag between width and height instead of chart data.
            sunLayer.draw(canvas, width, isNight, height, padding);
        }
    }

    public void drawArc(Canvas canvas, ChartData chartData) {
        if (arcLayer != null) {
            arcLayer.draw(canvas, chartData, width, height, padding);
        }
    }

    public void drawCorner(Canvas canvas, ChartData chartData) {
        if (cornerLayer != null) {
            // The corner, cloud, wind and daylight layers receive only height and padding, not
            // width.
            cornerLayer.draw(canvas, chartData, height, padding);
        }
    }

    public void drawRain(Canvas canvas, ChartData chartData) {
        if (rainLayer != null) {
            rainLayer.draw(canvas, chartData, width, height, padding);
        }
    }

    public void drawGrid(Canvas canvas, ChartData chartData) {
        if (gridLayer != null) {
            gridLayer.draw(canvas, chartData, width, height, padding);
        }
    }

    public void drawLine(Canvas canvas, ChartData chartData) {
        if (lineLayer != null) {
            lineLayer.draw(canvas, chartData, width, height, padding);
        }
    }

    public void drawCloud(Canvas canvas, ChartData chartData) {
        if (cloudLayer != null) {
            cloudLayer.draw(canvas, chartData, height, padding);
        }
    }

    public void drawThermal(Canvas canvas, ChartData chartData) {
        if (thermalLayer != null) {
            thermalLayer.draw(canvas, chartData, width, height, padding);
        }
    }

    public void drawWind(Canvas canvas, ChartData chartData) {
        if (windLayer != null) {
            windLayer.draw(canvas, chartData, height, padding);
        }
    }

    public void drawDayLight(Canvas canvas, ChartData chartData) {
        if (dayLayer != null) {
            dayLayer.draw(canvas, chartData, height, padding);
        }
    }

    /**
     * Every draw method reads these fields at draw time, so call this again after the view size
     * changes.
     */
    public void setDimensions(int width, int height, int padding) {
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}
