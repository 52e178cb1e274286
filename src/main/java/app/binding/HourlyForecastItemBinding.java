/*
 * Holds the three children of one hourly-forecast card under a MaterialCardView root: a weather
 * icon, an hour label and a temperature label. inflate builds the card from its layout and hands
 * it to bind. bind looks up each child in order and either constructs the holder or throws, naming
 * the missing id. getRoot returns the card so it can be added to a list or parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symelor.weather.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class HourlyForecastItemBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView weatherIcon;

    @NonNull
    public final MaterialTextView hourText;

    @NonNull
    public final MaterialTextView temperatureText;

    private HourlyForecastItemBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView weatherIcon, @NonNull MaterialTextView hourText,
            @NonNull MaterialTextView temperatureText) {
        this.rootView = rootView;
        this.weatherIcon = weatherIcon;
        this.hourText = hourText;
        this.temperatureText = temperatureText;
    }

    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static HourlyForecastItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater give the card the
        // parent's layout params but leaves attaching to the next step; parent must be non-null
        // when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.recycler_view_item_hourly_forecast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HourlyForecastItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_weather;
            ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
            if (weatherIcon == null) {
                break missingId;
            }

            id = R.id.tv_hour;
            MaterialTextView hourText = ViewBindings.findChildViewById(rootView, id);
            if (hourText == null) {
                break missingId;
            }

            id = R.id.tv_temperature;
            MaterialTextView temperatureText = ViewBindings.findChildViewById(rootView, id);
            if (temperatureText == null) {
                break missingId;
            }

            return new HourlyForecastItemBinding((MaterialCardView) rootView, weatherIcon,
                    hourText, temperatureText);
        }
        // Turns the int id into its full resource name, e.g. package:id/tv_hour, so the exception
        // text says which child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
