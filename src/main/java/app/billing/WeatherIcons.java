/*
 * Maps a weather condition code, given as a string, to a drawable resource id, choosing a day or
 * night variant where the icon set has both. A single switch sorts the codes into families, and
 * any code outside the listed cases falls back to the generic cloud icon.
 */
package app.billing;

import com.symelor.weather.R;

public final class WeatherIcons {

    /** Returns the resource id of the correct icon for the given weather condition.
     *
     * @param icon weather condition code
     * @param isNight whether to use the night variant where one exists
     * @return icon resource
     */
    public static int getIconResource(final String icon, final boolean isNight) {
        // Every branch, default included, assigns result before the single return.
        int result;

        // A switch on a String compares with equals, so codes must match exactly with no padding
        // or leading zeros; a null icon throws NullPointerException here.
        switch (icon) {
            case "800":
                // Example: getIconResource("800", true) returns vd_weather_clear_night, and with
                // isNight false it returns vd_weather_clear_day.
                result = isNight ? R.drawable.vd_weather_clear_night : R.drawable.vd_weather_clear_day;
                break;
            case "801":
            case "802":
                result = isNight ? R.drawable.vd_weather_cloudy_night : R.drawable.vd_weather_cloudy_day;
                break;
            // These two codes share one icon and ignore isNight.
            case "803":
            case "804":
                result = R.drawable.vd_weather_cloudy;
                break;
            case "200":
            case "201":
            case "202":
            case "230":
            case "231":
            case "232":
                result = isNight ? R.drawable.vd_weather_thunder_rain_night : R.drawable.vd_weather_thunder_rain_day;
                break;
            case "210":
            case "211":
            case "212":
            case "221":
                result = isNight ? R.drawable.vd_weather_thunder_night : R.drawable.vd_weather_thunder_day;
                break;
            case "300":
            case "301":
            case "302":
            case "310":
            case "311":
            case "312":
            case "313":
            case "314":
            case "321":
                result = isNight ? R.drawable.vd_weather_drizzle_night : R.drawable.vd_weather_drizzle_day;
                break;
            // 611 and 613 map to hail while 612 gets the lighter hail icon; the nearby 600–622
            // codes are split between snow and light snow.
            case "611":
            case "613":
                result = isNight ? R.drawable.vd_weather_hail_night : R.drawable.vd_weather_hail_day;
                break;
            case "612":
                result = isNight ? R.drawable.vd_weather_hail_light_night : R.drawable.vd_weather_hail_light_day;
                break;
            case "601":
            case "602":
            case "616":
            case "621":
            case "622":
                result = isNight ? R.drawable.vd_weather_snow_night : R.drawable.vd_weather_snow_day;
                break;
            case "600":
            case "615":
            case "620":
                result = isNight ? R.drawable.vd_weather_snow_light_night : R.drawable.vd_weather_snow_light_day;
                break;
            case "731":
            case "771":
                result = isNight ? R.drawable.vd_weather_windy_night : R.drawable.vd_weather_windy_day;
                break;
            case "741":
                result = isNight ? R.drawable.vd_weather_fog_night : R.drawable.vd_weather_fog_day;
                break;
            // The tornado icon here and the wind icon in the next case have no night variant, so
            // isNight is ignored.
            case "781":
                result = (R.drawable.vd_weather_tornado);
                break;
            case "751":
            case "761":
            case "762":
                result = (R.drawable.vd_weather_wind_2);
                break;
            case "701":
            case "711":
            case "721":
                result = isNight ? R.drawable.vd_weather_fog_light_night : R.drawable.vd_weather_fog_light_day;
                break;
            // Rain is split by code: 500 gives the light rain icon, 501 the plain rain icon, and
            // the remaining listed 5xx codes the showers icon.
            case "500":
                result = isNight ? R.drawable.vd_weather_rain_light_night : R.drawable.vd_weather_rain_light_day;
                break;
            case "501":
                result = isNight ? R.drawable.vd_weather_rain_night : R.drawable.vd_weather_rain_day;
                break;
            case "502":
            case "503":
            case "504":
            case "511":
            case "520":
            case "521":
            case "522":
            case "531":
                result = isNight ? R.drawable.vd_weather_showers_night : R.drawable.vd_weather_showers_day;
                break;
            // Unlisted codes, for example "999", get vd_weather_cloud whatever isNight is.
            default:
                result = (R.drawable.vd_weather_cloud);
                break;
        }
        return result;
    }
}
