/*
 * Binds a smaller weather detail layout with a ConstraintLayout root, a grid, an icon, a toolbar
 * and six text views, keeping each as a final public field. bind checks nine children in a fixed
 * order and throws, naming the first absent id. Otherwise it passes them to the private
 * constructor, which stores the root as detailsLayout. It reads several of the same ids as the
 * full detail layout, but not tv_temperature, tv_feels_like, tv_precipitation or tv_visibility.
 * There is no inflate or getRoot, so the caller supplies an inflated tree and reaches the root
 * through detailsLayout.
 */
package app.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.symelor.weather.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class WeatherDetailCompactBinding {
    @NonNull
    public final ConstraintLayout detailsLayout;

    @NonNull
    public final GridLayout gridLayout;

    @NonNull
    public final ImageView weatherIcon;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView centerText;

    @NonNull
    public final MaterialTextView humidity;

    /**
     * Holds the view with id tv_temperature_minmax, since bind never reads tv_temperature.
     */
    @NonNull
    public final MaterialTextView temperature;

    @NonNull
    public final MaterialTextView toolbarTitleText;

    /**
     * Holds the view with id tv_weather_condition.
     */
    @NonNull
    public final MaterialTextView description;

    @NonNull
    public final MaterialTextView windSpeed;

    private WeatherDetailCompactBinding(@NonNull ConstraintLayout rootView,
            @NonNull GridLayout gridLayout, @NonNull ImageView climaconIcon,
            @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView centerText,
            @NonNull MaterialTextView humidityText,
            @NonNull MaterialTextView temperatureMinmaxText,
            @NonNull MaterialTextView toolbarTitleText,
            @NonNull MaterialTextView weatherConditionText,
            @NonNull MaterialTextView windSpeedText) {
        // Fields take other names than the parameters: humidityText goes to humidity,
        // temperatureMinmaxText to temperature, weatherConditionText to description and
        // windSpeedText to windSpeed.
        this.detailsLayout = rootView;
        this.gridLayout = gridLayout;
        this.weatherIcon = climaconIcon;
        this.toolbar = toolbar;
        this.centerText = centerText;
        this.humidity = humidityText;
        this.temperature = temperatureMinmaxText;
        this.toolbarTitleText = toolbarTitleText;
        this.description = weatherConditionText;
        this.windSpeed = windSpeedText;
    }

    @NonNull
    public static WeatherDetailCompactBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes id first, so a break leaves id naming the child that failed; the
        // first failure wins even if later children are absent too.
        missingId: {
            id = R.id.grid_layout;
            GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
            if (gridLayout == null) {
                break missingId;
            }

            id = R.id.iv_climacon;
            ImageView climaconIcon = ViewBindings.findChildViewById(rootView, id);
            if (climaconIcon == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_center;
            MaterialTextView centerText = ViewBindings.findChildViewById(rootView, id);
            if (centerText == null) {
                break missingId;
            }

            id = R.id.tv_humidity;
            MaterialTextView humidityText = ViewBindings.findChildViewById(rootView, id);
            if (humidityText == null) {
                break missingId;
            }

            id = R.id.tv_temperature_minmax;
            MaterialTextView temperatureMinmaxText = ViewBindings.findChildViewById(rootView, id);
            if (temperatureMinmaxText == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            MaterialTextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleText == null) {
                break missingId;
            }

            id = R.id.tv_weather_condition;
            MaterialTextView weatherConditionText = ViewBindings.findChildViewById(rootView, id);
            if (weatherConditionText == null) {
                break missingId;
            }

            id = R.id.tv_wind_speed;
            MaterialTextView windSpeedText = ViewBindings.findChildViewById(rootView, id);
            if (windSpeedText == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout happens only after all nine children are found; a
            // root of another type then throws ClassCastException instead of the missing-view
            // error.
            return new WeatherDetailCompactBinding((ConstraintLayout) rootView, gridLayout,
                    climaconIcon, toolbar, centerText, humidityText, temperatureMinmaxText,
                    toolbarTitleText, weatherConditionText, windSpeedText);
        }
        // Converts id to a package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
