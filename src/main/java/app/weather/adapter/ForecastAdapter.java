/*
 * Shows hourly forecast items as rows of time, temperature and weather icon, and picks a night
 * icon for times outside a daily window. updateItems stores the list together with a start time
 * and an end time in Unix seconds, and each bind compares the item's time against them. The
 * weather provider and unit preferences are read into units when the adapter is built and read
 * again in clearItems. Only the unit entry is used when binding.
 */
package app.weather.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.R;

import app.binding.HourlyForecastItemBinding;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import entities.ForecastItem;

import app.billing.WeatherIcons;
import app.billing.FormatUtils;

public class ForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    private final SharedPreferences prefs;

    /**
     * Two entries: index 0 holds the weather provider and index 1 holds the unit setting passed to
     * formatTemperature.
     */
    private String[] units;

    /**
     * Unix seconds bounding the window whose times get day icons; both stay 0 until updateItems is
     * called.
     */
    private long endTime, startTime;

    private List<ForecastItem> items;

    public ForecastAdapter(
            Context context,
            List<ForecastItem> items
    ) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
        this.items = items;

        String provider = prefs.getString(
                context.getString(R.string.pref_weather_provider_key),
                context.getString(R.string.pref_default_weather_provider)
        );
        this.units = new String[]{
                provider,
                prefs.getString(
                        context.getString(R.string.pref_units_key),
                        context.getString(R.string.pref_default_unit)
                )
        };
    }

    public void updateItems(List<ForecastItem> items, long start, long end) {
        this.startTime = start;
        this.endTime = end;
        this.items = items;
        // Reports the whole new list as inserted at positions 0 to size-1; the times are stored
        // before the notice, so rows bound afterwards use them.
        notifyItemRangeInserted(0, items.size());
    }

    public void clearItems() {
        units = new String[]{
                prefs.getString(
                        context.getString(R.string.pref_weather_provider_key),
                        context.getString(R.string.pref_default_weather_provider)
                ),
                prefs.getString(
                        context.getString(R.string.pref_units_key),
                        context.getString(R.string.pref_default_unit)
                )
        };
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        var item = items.get(index);

        long utcTime = Long.parseLong(item.getTime());

        // The calendar uses the item's time zone, so adding one day follows that zone's calendar
        // and spans 23 or 25 hours across a daylight-saving change instead of a fixed 86400
        // seconds.
        var startCal = Calendar.getInstance(TimeZone.getTimeZone(item.getTimeZone()));
        startCal.setTimeInMillis(getStartTime() * 1000); // Convert to milliseconds

        // Add one day to startCal
        startCal.add(Calendar.DAY_OF_MONTH, 1);
        long updatedCalutcTime = startCal.getTimeInMillis() / 1000; // Convert back to seconds

        // A time counts as night when it is before start, or after end but before the same start
        // one day later. With start 1000 and end 5000 in a zone with no shift, the next start is
        // 87400, so 500 and 6000 are night while 3000 and 90000 are not.
        boolean isNight = (utcTime < getStartTime())
                || (utcTime > getEndTime() && utcTime < updatedCalutcTime);


        var holder = (ForecastHolder) viewHolder;
        holder.timeView.setText(
                FormatUtils.formatTime(context, prefs, utcTime, item.getTimeZone())
        );
        holder.temperatureView.setText(
                FormatUtils.formatTemperature(context, units[1], item.getTemperature())
        );
        holder.iconView.setImageResource(
                WeatherIcons.getIconResource(item.getIcon(), isNight)
        );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        var binding = HourlyForecastItemBinding.inflate(inflater, parent, false);

        return new ForecastHolder(binding);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class ForecastHolder extends RecyclerView.ViewHolder {

        private final TextView timeView, temperatureView;

        private final ImageView iconView;

        ForecastHolder(HourlyForecastItemBinding binding) {
            super(binding.getRoot());
            this.timeView = binding.hourText;
            this.temperatureView = binding.temperatureText;
            this.iconView = binding.weatherIcon;
        }
    }
}
