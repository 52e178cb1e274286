/*
 * Shows a list of daily forecasts in a RecyclerView, one row per DailyWeather, with a detail grid
 * that each row keeps hidden until it is tapped. The unit preference is read from the default
 * SharedPreferences when the adapter is built and again in clearItems, and every bind formats
 * temperatures and wind speed with that stored value. onCreateViewHolder inflates a row binding
 * into a DetailsHolder, onBindViewHolder fills it from the item at that index, and a tap on the
 * row fades the grid in or out. setItems replaces the list, and clearItems empties the current
 * list in place, each followed by a range notification.
 */
package app.weather.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.symelor.weather.R;

import app.binding.WeeklyForecastItemBinding;

import java.util.List;

import entities.DailyWeather;

import app.billing.WeatherIcons;
import app.billing.FormatUtils;

public class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    private final SharedPreferences prefs;

    /**
     * Unit setting passed to the temperature and wind formatters; a changed preference only
     * reaches the rows after clearItems reads it again.
     */
    private String units;

    /**
     * Held by reference, so clearItems empties this same list object, including when the caller
     * still holds it.
     */
    private List<DailyWeather> items;

    public DetailsAdapter(
            Context context,
            List<DailyWeather> items
    ) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
        this.items = items;
        this.units = prefs.getString(
                context.getString(R.string.pref_units_key),
                context.getString(R.string.pref_default_unit)
        );
    }

    /**
     * Switches the detail grid between VISIBLE and GONE with a 250 ms fade, begun before the change
     * so the transition captures it. The row's parent must be the RecyclerView, or the cast throws.
     */
    private static void toggleDetails(DetailsHolder holder, View view) {
        var fade = new Fade();
        fade.setDuration(250);

        TransitionManager.beginDelayedTransition(
                (RecyclerView) holder.rowView.getParent(), fade);

        if (holder.detailsGrid.getVisibility() == View.GONE)
            holder.detailsGrid.setVisibility(View.VISIBLE);
        else
            holder.detailsGrid.setVisibility(View.GONE);
    }

    public void setItems(List<DailyWeather> items) {
        this.items = items;
        // Reports every position from 0 to size-1 as inserted; for example, seven days gives
        // positions 0 to 6.
        notifyItemRangeInserted(0, items.size());
    }

    public void clearItems() {
        this.units = prefs.getString(
                context.getString(R.string.pref_units_key),
                context.getString(R.string.pref_default_unit)
        );
        // The size is taken before clear(), because afterwards it is 0 and the removal notice
        // would cover no rows.
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        var holder = (DetailsHolder) viewHolder;
        var item = items.get(index);

        // The date is a string of Unix time digits; a non-numeric value throws
        // NumberFormatException here.
        long unixDate = Long.parseLong(item.getDate());
        String dayOfWeek = FormatUtils.formatDate(unixDate, item.getTimeZone());
        String summary = capitalize(item.getDescription());

        holder.dateView.setText(dayOfWeek);
        holder.summaryView.setText(summary);
        // false requests the day variant of the icon, so unlike the hourly list, daily rows never
        // use a night icon.
        holder.iconView.setImageResource(
                WeatherIcons.getIconResource(item.getIcon(), false)
        );

        // Each view shows exactly what is bound here: max temperature, min
        // temperature, precipitation chance, wind speed, humidity and dew point.
        holder.maxTemperatureView.setText(
                FormatUtils.formatTemperature(context, units, item.getMaxTemperature())
        );
        holder.minTemperatureView.setText(
                FormatUtils.formatTemperature(context, units, item.getMinTemperature())
        );
        holder.precipitationView.setText(
                FormatUtils.formatPercent(context, item.getPrecipitation())
        );
        holder.windSpeedView.setText(
                FormatUtils.formatWindSpeed(context, units, item.getWindSpeed())
        );
        holder.humidityView.setText(
                FormatUtils.formatHumidity(context, item.getHumidity())
        );
        holder.dewPointView.setText(FormatUtils.formatTemperature(context, units, item.getDewPoint()));

        // A recycled holder may come from an expanded row, so each bound row starts collapsed. The
        // listener is set again on each bind so it captures the holder currently showing this row.
        holder.detailsGrid.setVisibility(View.GONE);
        holder.rowView.setOnClickListener(v -> toggleDetails(holder, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the adapter's context, and attachToParent is false because
        // RecyclerView adds the row itself.
        var inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        var binding = WeeklyForecastItemBinding.inflate(inflater, parent, false);

        return new DetailsHolder(binding);
    }

    /**
     * Upper-cases only the first character and keeps the rest, so "light rain" becomes "Light
     * rain"; null yields an empty string.
     */
    private String capitalize(String line) {
        if (line == null) return "";
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once at creation so each bind only sets values; rowView is the
     * binding root and receives the click.
     */
    private static class DetailsHolder extends RecyclerView.ViewHolder {

        private final TextView dateView, summaryView,
                maxTemperatureView, minTemperatureView, precipitationView,
                windSpeedView, humidityView, dewPointView;

        private final GridLayout detailsGrid;

        private final ImageView iconView;

        private final View rowView;

        DetailsHolder(WeeklyForecastItemBinding binding) {
            super(binding.getRoot());
            this.rowView = binding.getRoot();
            this.detailsGrid = binding.gridLayout;
            this.dateView = binding.dayText;
            this.summaryView = binding.weatherText;
            this.maxTemperatureView = binding.temperatureMaxText;
            this.minTemperatureView = binding.temperatureMinText;
            this.precipitationView = binding.precipitationText;
            this.windSpeedView = binding.windSpeedText;
            this.humidityView = binding.humidityText;
            this.dewPointView = binding.dewPointText;
            this.iconView = binding.weatherImage;
        }
    }
}
