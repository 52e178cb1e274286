/*
 * Collects the fourteen views of a weather detail layout into one object of final public fields: a
 * ConstraintLayout root plus a grid, an icon, a toolbar and ten text views. bind is the only
 * factory. It looks up thirteen children in a fixed order and, at the first one missing, jumps to
 * the error path, which throws with that id's resource name. Several fields are named differently
 * from the ids they are read from, so the constructor maps each lookup onto its field by position.
 * There is no getRoot; the root is reachable through backgroundView.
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

public final class WeatherDetailBinding {
    /**
     * Holds the root view itself, not a child, so it is never looked up and never reported as
     * missing.
     */
    @NonNull
    public final ConstraintLayout backgroundView;

    @NonNull
    public final GridLayout gridLayout;

    /**
     * Filled from the view with id iv_climacon.
     */
    @NonNull
    public final ImageView weatherIconView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView centerText;

    @NonNull
    public final MaterialTextView feelsLikeText;

    @NonNull
    public final MaterialTextView humidityText;

    @NonNull
    public final MaterialTextView precipitationText;

    @NonNull
    public final MaterialTextView temperatureText;

    /**
     * Filled from tv_temperature_minmax, separate from temperatureText, which comes from
     * tv_temperature.
     */
    @NonNull
    public final MaterialTextView temperatureRangeText;

    /**
     * Filled from tv_toolbar_title, a text view looked up separately from toolbar.
     */
    @NonNull
    public final MaterialTextView locationNameText;

    @NonNull
    public final MaterialTextView visibilityText;

    /**
     * Filled from tv_weather_condition.
     */
    @NonNull
    public final MaterialTextView conditionText;

    @NonNull
    public final MaterialTextView windSpeedText;

    private WeatherDetailBinding(@NonNull ConstraintLayout rootView, @NonNull GridLayout gridLayout,
            @NonNull ImageView climaconIcon, @NonNull MaterialToolbar toolbar,
            @NonNull MaterialTextView centerText, @NonNull MaterialTextView feelsLikeText,
            @NonNull MaterialTextView humidityText, @NonNull MaterialTextView precipitationText,
            @NonNull MaterialTextView temperatureText, @NonNull MaterialTextView temperatureMinmaxText,
            @NonNull MaterialTextView toolbarTitleText, @NonNull MaterialTextView visibilityText,
            @NonNull MaterialTextView weatherConditionText,
            @NonNull MaterialTextView windSpeedText) {
        // Parameter names follow the ids while fields do not: rootView becomes backgroundView,
        // climaconIcon becomes weatherIconView, temperatureMinmaxText becomes
        // temperatureRangeText, toolbarTitleText becomes locationNameText and weatherConditionText
        // becomes conditionText.
        this.backgroundView = rootView;
        this.gridLayout = gridLayout;
        this.weatherIconView = climaconIcon;
        this.toolbar = toolbar;
        this.centerText = centerText;
        this.feelsLikeText = feelsLikeText;
        this.humidityText = humidityText;
        this.precipitationText = precipitationText;
        this.temperatureText = temperatureText;
        this.temperatureRangeText = temperatureMinmaxText;
        this.locationNameText = toolbarTitleText;
        this.visibilityText = visibilityText;
        this.conditionText = weatherConditionText;
        this.windSpeedText = windSpeedText;
    }

    @NonNull
    public static WeatherDetailBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id still holds the id just searched. For example, if tv_humidity is absent,
        // grid_layout through tv_feels_like have passed and the message names tv_humidity.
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

            id = R.id.tv_feels_like;
            MaterialTextView feelsLikeText = ViewBindings.findChildViewById(rootView, id);
            if (feelsLikeText == null) {
                break missingId;
            }

            id = R.id.tv_humidity;
            MaterialTextView humidityText = ViewBindings.findChildViewById(rootView, id);
            if (humidityText == null) {
                break missingId;
            }

            id = R.id.tv_precipitation;
            MaterialTextView precipitationText = ViewBindings.findChildViewById(rootView, id);
            if (precipitationText == null) {
                break missingId;
            }

            id = R.id.tv_temperature;
            MaterialTextView temperatureText = ViewBindings.findChildViewById(rootView, id);
            if (temperatureText == null) {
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

            id = R.id.tv_visibility;
            MaterialTextView visibilityText = ViewBindings.findChildViewById(rootView, id);
            if (visibilityText == null) {
                break missingId;
            }

            id = R.id.tv_weather_condition;
            MaterialTextView weatherConditionText = ViewBindings.findChildViewById(rootView, id);
            if (weatherConditionText == null) {
                break missingId;
            }

            // tv_wind_speed is the last check; passing it means all thirteen children exist.
            id = R.id.tv_wind_speed;
            MaterialTextView windSpeedText = ViewBindings.findChildViewById(rootView, id);
            if (windSpeedText == null) {
                break missingId;
            }

            // Ten MaterialTextView arguments sit side by side, so their order must match the
            // constructor's parameters exactly; a swap compiles and shows text in the wrong view.
            return new WeatherDetailBinding((ConstraintLayout) rootView, gridLayout, climaconIcon,
                    toolbar, centerText, feelsLikeText, humidityText, precipitationText,
                    temperatureText, temperatureMinmaxText, toolbarTitleText, visibilityText,
                    weatherConditionText, windSpeedText);
        }
        // getResourceName gives the package:id/name form, which is appended to the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
