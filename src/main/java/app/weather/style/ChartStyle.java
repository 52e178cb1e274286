package app.weather.style;

import android.graphics.Color;

/**
 * Colours and sizes of a weather chart's layers.
 */
public class ChartStyle {
    public int lineColor = Color.rgb(255, 193, 7);
    public int warmColor = Color.argb(160, 255, 87, 34);
    public int coldColor = Color.argb(160, 33, 150, 243);
    public int gridColor = Color.argb(96, 158, 158, 158);
    public int rainColor = Color.rgb(66, 165, 245);
    public int cloudColor = Color.rgb(176, 190, 197);
    public int windColor = Color.rgb(128, 203, 196);
    public int nightColor = Color.argb(64, 26, 35, 126);
    public int sunColor = Color.rgb(255, 179, 0);
    public int moonColor = Color.rgb(224, 224, 224);
    public int textColor = Color.WHITE;
    /** Width of one point's column, for the layers that are not given the chart's width. */
    public float columnWidth = 48f;
    /** Height of the cloud band at the top and the wind band at the bottom. */
    public float bandHeight = 24f;
    public float strokeWidth = 3f;
    public float textSize = 24f;
    public float iconRadius = 16f;
    public int gridLines = 4;
}
