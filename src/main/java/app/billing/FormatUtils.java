/*
 * Static formatters that turn weather values (temperature, wind, visibility, humidity, UV, AQI,
 * moon phase, timestamps) into display strings, drawables, colors and resource IDs from the app's
 * resources. Units arrive as a string compared with the metric preference value, while the 12 or
 * 24 hour choice is read from SharedPreferences. Timestamps are Unix seconds, multiplied by 1000
 * for Java dates and formatted in the given timezone ID. Text, tint and color for one AQI or UV
 * value share band boundaries, except the AQI thumb drawable, which splits the top band at 400.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.symelor.weather.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class FormatUtils {

    // First letter of every word in a sentence is capitalised
    public static String capitalizeWords(String str){
        // Null or empty input yields an empty string rather than null.
        if (str == null || str.length() == 0)
            return "";

        StringBuilder sb = new StringBuilder();
        String[] words;

        // Splitting on single spaces keeps empty entries for runs of spaces; they pass through
        // unchanged and trim only removes the outer spaces, so "new  york" becomes "New  York".
        words = str.split(" ");

        for (int i = 0; i < words.length; i++){
            // String has been split in an array of words.
            // Combine first letter in upper case with the rest of the word.
            if (!words[i].isEmpty()) {
                // Only the first character changes and the rest keeps its case, so "hELLO" becomes
                // "HELLO".
                words[i] = Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1);
            }
            sb.append(words[i]).append(" ");
        }

        return sb.toString().trim();
    }

    // Returns a description of what the aqi value means
    public static String getAqiDescription(Context context, int aqi) {
        // Bands are up to 50, 51 to 100, 101 to 150, 151 to 200, 201 to 300 and above 300;
        // negatives fall in the first band, and 120, for example, gives the orange text.
        if (aqi <= 50) {
            return context.getString(R.string.aqi_green);
        } else if ((aqi > 50) && (aqi <= 100)) {
            return context.getString(R.string.aqi_yellow);
        } else if ((aqi > 100) && (aqi <= 150)) {
            return context.getString(R.string.aqi_orange);
        } else if ((aqi > 150) && (aqi <= 200)) {
            return context.getString(R.string.aqi_red);
        } else if ((aqi > 200) && (aqi <= 300)) {
            return context.getString(R.string.aqi_purple);
        } else {
            return context.getString(R.string.aqi_maroon);
        }
    }

    // Returns a formatted date as a string.
    public static String formatDate(long timestamp, String timezone){
        // A new formatter is built on each call, so no instance is shared between threads; the
        // pattern gives a weekday, month and two-digit day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("E, MMM dd", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        // Seconds times 1000 give milliseconds, passed as a Long, which DateFormat.format accepts
        // as a Number.
        return dateFormat.format(timestamp * 1000);
    }


    // Returns a formatted datetime as a string according to the user-selected 12 or 24 hour format
    public static String formatDateTime(Context context, SharedPreferences sp, long timestamp, String timezone) {
        SimpleDateFormat dateFormat;

        // 12-hour format is chosen only when the stored value equals the 12-hour value; a missing
        // key falls back to the default format string, and any other value gives 24-hour.
        if (Objects.equals(sp.getString(context.getString(R.string.pref_time_format_key),
                context.getString(R.string.pref_default_time_format)),
                context.getString(R.string.pref_time_12hour_value))) {
            // In an English locale this gives for example "Mar 05 3:07 PM", while the 24-hour
            // pattern below gives "Mar 05 15:07".
            dateFormat = new SimpleDateFormat("MMM dd h:mm a", Locale.getDefault());
        }else{
            dateFormat = new SimpleDateFormat("MMM dd H:mm", Locale.getDefault());
        }

        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat.format(new Date(timestamp * 1000));

    }

    // Removes content after first comma of string.
    public static String getFirstPart(String place) {
        // Input without a comma comes back unchanged, "Paris, France" gives "Paris", and a null
        // place throws.
        int i = place.indexOf(",");
        if(i == -1) return place;
        else return place.substring(0, i);
    }

    // Formats and returns string with text representing the main AQI pollutant
    public static String formatMainPollutant(Context context, String main_pollutant) {
        // Null is replaced by the localized n/a string, which is then upper-cased like any other
        // value.
        if (main_pollutant == null) main_pollutant = context.getString(R.string.na);
        main_pollutant = main_pollutant.toUpperCase();
        // The check runs after upper-casing, so "pm25" is also shown as PM2.5.
        if (main_pollutant.equals("PM25")) main_pollutant = "PM2.5";
        return context.getString(R.string.aqi_main_pol) + " " + main_pollutant;
    }

    // Formats and returns string with text representing the humidity value
    public static String formatHumidity(Context context, int humidity) {
        // A negative humidity means no value and shows n/a; 65 gives 65 followed by the percentage
        // symbol.
        if (humidity < 0) return context.getString(R.string.na);
        return humidity + context.getString(R.string.percentage_symbol);
    }

    // Formats temperature value to reflect user-selected units
    public static String formatTemperature(Context context, String units, double temp) {
        // The input is Celsius: metric just rounds it, and any other units string converts with F
        // = 1.8C + 32, so 20.0 gives 68.
        if (units.equals(context.getString(R.string.pref_units_metric_value))) {
            long deg = Math.round(temp);
            return deg + context.getString(R.string.degree_symbol);
        } else {
            double tempF = 1.8 * temp + 32;

            // Math.round rounds halves upward, so 21.5 gives 22 and -0.5 gives 0.
            long deg = Math.round(tempF);
            return deg + context.getString(R.string.degree_symbol);
        }
    }

    // Formats time as a string. 12hr if user-selected, 24hr otherwise.
    public static String formatTime(Context context, SharedPreferences sp, long timestamp, String timezone){
        SimpleDateFormat hourFormat;

        // Same preference test as formatDateTime, so date-time and time strings always use the
        // same clock style.
        if (Objects.equals(sp.getString(context.getString(R.string.pref_time_format_key),
                context.getString(R.string.pref_default_time_format)),
                context.getString(R.string.pref_time_12hour_value))) {
            // In an English locale this gives for example "3:07 PM", while H:mm gives "15:07".
            hourFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        }else{
            hourFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
        }

        hourFormat.setTimeZone(TimeZone.getTimeZone(timezone));

        return hourFormat.format(new Date(timestamp * 1000));
    }

    // Returns the UV index descriptive label
    public static String getUvIndexLabel(Context context, int uv) {
        String uvLabel;
        // Integer bands: up to 2 low, 3 to 5 moderate, 6 and 7 high, 8 to 10 very high, above 10
        // extreme.
        if (uv <= 2) {
            uvLabel = context.getString(R.string.uv_index_low);
        } else if ((uv > 2) && (uv <= 5)) {
            uvLabel = context.getString(R.string.uv_index_moderate);
        } else if ((uv > 5) && (uv <= 7)) {
            uvLabel = context.getString(R.string.uv_index_high);
        } else if ((uv > 7) && (uv <= 10)) {
            uvLabel = context.getString(R.string.uv_index_very_high);
        } else {
            uvLabel = context.getString(R.string.uv_index_extreme);
        }
        return uvLabel;
    }

    // Returns the UV pointer drawable tinted according to the UV index level; mutated, so the tint
    // stays on this pointer and not on the shared drawable state
    public static Drawable getUvPointerDrawable(Context context, int uv) {
        Drawable d = ContextCompat.getDrawable(context, R.drawable.vd_uv_pointer).mutate();
        // Same bands as getUvIndexLabel, so label and tint agree; uv 6, for example, is high and
        // tinted orange.
        if (uv <= 2) {
            d.setTint(ContextCompat.getColor(context, R.color.aqi_green));
        } else if ((uv > 2) && (uv <= 5)) {
            d.setTint(ContextCompat.getColor(context, R.color.aqi_yellow));
        } else if ((uv > 5) && (uv <= 7)) {
            d.setTint(ContextCompat.getColor(context, R.color.aqi_orange));
        } else if ((uv > 7) && (uv <= 10)) {
            d.setTint(ContextCompat.getColor(context, R.color.aqi_red));
        } else {
            d.setTint(ContextCompat.getColor(context, R.color.aqi_purple));
        }
        return d;
    }

    // Formats visibility value to reflect user-selected units
    public static String formatVisibility(Context context, String units, double visibility) {
        // A negative visibility means no value and shows n/a.
        if (visibility < 0) return context.getString(R.string.na);

        String vis;
        if (units.equals(context.getString(R.string.pref_units_metric_value))) {
            vis = Math.round(visibility) + " " + context.getString(R.string.km);
        } else {
            // The input is kilometres; dividing by 1.609 gives miles, so 10 km shows as 6.
            vis = Math.round(visibility/1.609) + " " + context.getString(R.string.miles);
        }
        return vis;
    }

    // Returns the bearing angle of wind direction as a string (North, North-East, East, ...)
    public static String getWindDirection(Context context, double deg) {
        // Eight 45-degree sectors centred on the compass points; 337.5 up to 360 wraps back to
        // north, as do negatives, NaN and values of 360 or more.
        if ((deg >= 0) && (deg < 22.5)) return context.getString(R.string.wind_N);
        else if ((deg >= 22.5) && (deg < 67.5)) return context.getString(R.string.wind_NE);
        else if ((deg >= 67.5) && (deg < 112.5)) return context.getString(R.string.wind_E);
        else if ((deg >= 112.5) && (deg < 157.5)) return context.getString(R.string.wind_SE);
        else if ((deg >= 157.5) && (deg < 202.5)) return context.getString(R.string.wind_S);
        else if ((deg >= 202.5) && (deg < 247.5)) return context.getString(R.string.wind_SW);
        else if ((deg >= 247.5) && (deg < 292.5)) return context.getString(R.string.wind_W);
        else if ((deg >= 292.5) && (deg < 337.5)) return context.getString(R.string.wind_NW);
        else return context.getString(R.string.wind_N);
    }

    // Formats wind speed value to reflect user-selected units
    public static String formatWindSpeed(Context context, String units, double windSpeed) {
        String wind;
        if (units.equals(context.getString(R.string.pref_units_metric_value))) {
            // The input is metres per second: times 3.6 gives km/h and times 2.23694 gives mph, so
            // 10 m/s shows 36 kph or 22 mph.
            wind = (Math.round(windSpeed*3.6)) + " " + context.getString(R.string.kph);
        } else {
            wind = (Math.round(windSpeed*2.23694)) + " " + context.getString(R.string.mph);
        }
        return wind;
    }

    // Returns the drawable to use for the AQI value based on what the aqi value means
    public static Drawable getAqiThumbDrawable(Context context, int aqi) {
        Drawable d;
        // The first five bands match getAqiColor, but 301 to 400 gets its own sixth drawable and
        // only values above 400 use the seventh.
        if (aqi <= 50) {
            d = ContextCompat.getDrawable(context, R.drawable.layer_aqi_thumb_1);
        } else if ((aqi > 50) && (aqi <= 100)) {
            d = ContextCompat.getDrawable(context, R.drawable.layer_aqi_thumb_2);
        } else if ((aqi > 100) && (aqi <= 150)) {
            d = ContextCompat.getDrawable(context, R.drawable.layer_aqi_thumb_3);
        } else if ((aqi > 150) && (aqi <= 200)) {
            d = ContextCompat.getDrawable(context, R.drawable.layer_aqi_thumb_4);
        } else if ((aqi > 200) && (aqi <= 300)) {
            d = ContextCompat.getDrawable(context, R.drawable.layer_aqi_thumb_5);
        } else if ((aqi > 300) && (aqi <= 400)) {
            d = ContextCompat.getDrawable(context, R.drawable.layer_aqi_thumb_6);
        } else {
            d = ContextCompat.getDrawable(context, R.drawable.layer_aqi_thumb_7);
        }
        return d;
    }

    // Returns the color integer to use for the AQI value based on what the aqi value means
    public static int getAqiColor(Context context, int aqi) {
        int aqiColor;
        // Same bands as getAqiDescription, so the text and color for one AQI value always match.
        if (aqi <= 50) {
            aqiColor = context.getColor(R.color.aqi_green);
        } else if ((aqi > 50) && (aqi <= 100)) {
            aqiColor = context.getColor(R.color.aqi_yellow);
        } else if ((aqi > 100) && (aqi <= 150)) {
            aqiColor = context.getColor(R.color.aqi_orange);
        } else if ((aqi > 150) && (aqi <= 200)) {
            aqiColor = context.getColor(R.color.aqi_red);
        } else if ((aqi > 200) && (aqi <= 300)) {
            aqiColor = context.getColor(R.color.aqi_purple);
        } else {
            aqiColor = context.getColor(R.color.aqi_maroon);
        }
        return aqiColor;
    }

    // Returns the drawable to use for the moon phase image resource.
    public static Drawable getMoonPhaseDrawable(Context context, double moonPhase) {
        // The cast binds before the division, so a phase of 0.5 gives 50/4 = 12 and the name
        // moon_12; phases from 0 to 1 map to moon_0 through moon_25.
        String moonIconId = "moon_" + (int)(moonPhase*100)/4;
        // getIdentifier returns 0 when no drawable has that name, for example for a phase above 1.
        int moonIconDrawable = context.getResources().getIdentifier(moonIconId, "drawable", context.getPackageName());

        return ContextCompat.getDrawable(context, moonIconDrawable);
    }

    // Returns the phase label for the phase value
    public static String getMoonPhaseName(Context context, double moonPhase) {
        // Starting as new moon means NaN, which fails every comparison below, still returns the
        // new-moon label.
        String moonPhaseString = context.getString(R.string.moon_new);
        // New below 0.05 and above 0.95, moon_fq from 0.2 to 0.3, moon_full from 0.45 to 0.55,
        // moon_lq from 0.7 to 0.8, with the other labels in the gaps; 0.6, for example, gives
        // moon_wng.
        if (moonPhase < 0.05) {
            moonPhaseString = context.getString(R.string.moon_new);
        } else if ((moonPhase >= 0.05) && (moonPhase < 0.2)) {
            moonPhaseString = context.getString(R.string.moon_wxc);
        } else if ((moonPhase >= 0.2) && (moonPhase <= 0.3)) {
            moonPhaseString = context.getString(R.string.moon_fq);
        } else if ((moonPhase > 0.3) && (moonPhase < 0.45)) {
            moonPhaseString = context.getString(R.string.moon_wxg);
        } else if ((moonPhase >= 0.45) && (moonPhase <= 0.55)) {
            moonPhaseString = context.getString(R.string.moon_full);
        } else if ((moonPhase > 0.55) && (moonPhase < 0.7)) {
            moonPhaseString = context.getString(R.string.moon_wng);
        } else if ((moonPhase >= 0.7) && (moonPhase <= 0.8)) {
            moonPhaseString = context.getString(R.string.moon_lq);
        } else if ((moonPhase > 0.8) && (moonPhase <= 0.95)) {
            moonPhaseString = context.getString(R.string.moon_wnc);
        } else if (moonPhase > 0.95) {
            moonPhaseString = context.getString(R.string.moon_new);
        }
        return moonPhaseString;
    }

    // Formats and returns string with text representing the percentage
    public static String formatPercent(Context context, int percent) {
        return (percent + context.getString(R.string.percentage_symbol));
    }

    // Shifts indices above 5 up by one
    public static int adjustIndex(int index) {
        // 5 stays 5 and 6 becomes 7, so 6 is never returned for any index up to Integer.MAX_VALUE
        // - 1.
        int i = index;
        if (index > 5) i++;
        return i;
    }

    // Returns the ID drawable resource for the wind compass based on wind bearing
    public static int getWindCompassDrawable(double angle) {
        int windCompassDrawable;
        // Same sectors as getWindDirection, so icon and text agree; negative, NaN and
        // 337.5-or-more angles also give the north icon.
        if ((angle >= 0) && (angle < 22.5)) {
            windCompassDrawable = R.drawable.vd_weather_compass_north;
        } else if ((angle >= 22.5) && (angle < 67.5)) {
            windCompassDrawable = R.drawable.vd_weather_compass_north_east;
        } else if ((angle >= 67.5) && (angle < 112.5)) {
            windCompassDrawable = R.drawable.vd_weather_compass_east;
        } else if ((angle >= 112.5) && (angle < 157.5)) {
            windCompassDrawable = R.drawable.vd_weather_compass_south_east;
        } else if ((angle >= 157.5) && (angle < 202.5)) {
            windCompassDrawable = R.drawable.vd_weather_compass_south;
        } else if ((angle >= 202.5) && (angle < 247.5)) {
            windCompassDrawable = R.drawable.vd_weather_compass_south_west;
        } else if ((angle >= 247.5) && (angle < 292.5)) {
            windCompassDrawable = R.drawable.vd_weather_compass_west;
        } else if ((angle >= 292.5) && (angle < 337.5)) {
            windCompassDrawable = R.drawable.vd_weather_compass_north_west;
        } else {
            windCompassDrawable = R.drawable.vd_weather_compass_north;
        }
        return windCompassDrawable;
    }
}
