/*
 * Checks FormatUtils' unit conversion and rounding for stored metric values, its time formatting
 * in a place's zone under the time-format preference, and the day and night icon choice of
 * WeatherIcons.
 */
package app.billing;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.symelor.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void storedMetricValuesShowInTheChosenUnit() {
        String metric = context.getString(R.string.pref_units_metric_value);
        String imperial = context.getString(R.string.pref_units_imperial_value);
        // 20.6 rounds to 21. 20 °C × 9/5 + 32 gives 68 °F, and −40 reads the same in both scales.
        assertEquals("21°", FormatUtils.formatTemperature(context, metric, 20.6));
        assertEquals("68°", FormatUtils.formatTemperature(context, imperial, 20.0));
        assertEquals("-40°", FormatUtils.formatTemperature(context, imperial, -40.0));
        // Exact halves after conversion round up: 12.5 °C is 54.5 °F, 1.25 m/s is 4.5 km/h.
        assertEquals("55°", FormatUtils.formatTemperature(context, imperial, 12.5));
        assertEquals("5 km/h", FormatUtils.formatWindSpeed(context, metric, 1.25));
        // 10 m/s × 3.6 = 36 km/h; 10 m/s is about 22.37 mph, which shows as 22.
        assertEquals("36 km/h", FormatUtils.formatWindSpeed(context, metric, 10.0));
        assertEquals("22 mph", FormatUtils.formatWindSpeed(context, imperial, 10.0));
        // 10 km stays 10 in metric and is about 6.21 mi in imperial, shown as 6.
        assertEquals("10 km", FormatUtils.formatVisibility(context, metric, 10.0));
        assertEquals("6 mi", FormatUtils.formatVisibility(context, imperial, 10.0));
    }

    @Test
    public void timesShowInThePlacesZoneAndTheChosenFormat() {
        // Subtracting the remainder modulo 86,400 gives midnight UTC of that day, and adding 12 ×
        // 3600 gives noon UTC. Paris then shows 13:00 and New York shows 7:00 under those zones'
        // offsets.
        long noonUtc = 1_700_000_000L - 1_700_000_000L % 86_400 + 12 * 3600;
        assertEquals("13:00", FormatUtils.formatTime(context, sp, noonUtc, "Europe/Paris"));
        assertEquals("7:00", FormatUtils.formatTime(context, sp, noonUtc, "America/New_York"));
        // commit writes synchronously, so the next formatTime call already sees the 12-hour value.
        sp.edit().putString(context.getString(R.string.pref_time_format_key),
                context.getString(R.string.pref_time_12hour_value)).commit();
        assertEquals("1:00 PM", FormatUtils.formatTime(context, sp, noonUtc, "Europe/Paris"));
    }

    @Test
    public void weatherIconsHaveDayAndNightVariants() {
        // The same code gives different drawables by the night flag, while "804" gives one cloudy
        // drawable even at night.
        assertEquals(R.drawable.vd_weather_clear_day, WeatherIcons.getIconResource("800", false));
        assertEquals(R.drawable.vd_weather_clear_night, WeatherIcons.getIconResource("800", true));
        assertEquals(R.drawable.vd_weather_cloudy, WeatherIcons.getIconResource("804", true));
    }
}
