package app.weather.data;

/**
 * The hourly series a weather chart draws, one entry per point from left to right.
 */
public class ChartData {
    public final float[] temperatures;
    /** Precipitation per point, in mm. */
    public final float[] precipitation;
    /** Cloud cover per point, in percent. */
    public final int[] cloudCover;
    public final float[] windSpeeds;
    /** Direction the wind blows from, in degrees clockwise from north. */
    public final float[] windDirections;
    public final boolean[] daylight;
    /** Sunrise and sunset as positions on the series, e.g. 6.5 is half way between points 6 and 7. */
    public final float sunrise;
    public final float sunset;

    public ChartData(float[] temperatures, float[] precipitation, int[] cloudCover, float[] windSpeeds,
                     float[] windDirections, boolean[] daylight, float sunrise, float sunset) {
        this.temperatures = temperatures;
        this.precipitation = precipitation;
        this.cloudCover = cloudCover;
        this.windSpeeds = windSpeeds;
        this.windDirections = windDirections;
        this.daylight = daylight;
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    public int size() {
        return temperatures.length;
    }

    public float maxTemperature() {
        float max = -Float.MAX_VALUE;
        for (float t : temperatures) max = Math.max(max, t);
        return max;
    }

    public float minTemperature() {
        float min = Float.MAX_VALUE;
        for (float t : temperatures) min = Math.min(min, t);
        return min;
    }
}
