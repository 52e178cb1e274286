/*
 * Gives typed access to the ten children of an already-built widget view whose root is a
 * FrameLayout. There is no inflate() here, so callers supply the root to bind(), which fetches the
 * children by id one after another. bind() either returns a binding with every field set or throws
 * a NullPointerException naming the first id not found. The constructor stores each view once and
 * repeats eight of them under a second field name. The root itself is kept both as the private
 * rootView and as the public container.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symelor.weather.R;
import androidx.viewbinding.ViewBindings;

public final class WeatherWidgetCompactBinding {
    private final FrameLayout rootView;

    public final LinearLayout mainLayout;
    public final FrameLayout container;
    public final ImageView alertIcon;
    public final ImageView climaconIcon;
    public final ImageView settingsIcon;
    public final TextView conditionText;
    public final TextView locationText;
    public final TextView maxTempText;
    public final TextView minTempText;
    public final TextView temperatureText;
    public final ImageView widgetBaseImage;
    /** The same views under the names the Current widget's configuration screen uses. */
    public final ImageView widgetBackground, imageIcon, imageSettings;
    /**
     * textLocation, textCondition, textTemperature, textTempMax and textTempMin hold the very same
     * TextView objects as locationText, conditionText, temperatureText, maxTempText and
     * minTempText. Text set through one name is therefore visible through the other.
     */
    public final TextView textLocation, textCondition, textTemperature, textTempMax, textTempMin;

    /**
     * Takes the root twice, as rootView and as container; bind() passes the same FrameLayout for
     * both.
     */
    private WeatherWidgetCompactBinding(FrameLayout rootView,
                                        FrameLayout container,
                                        ImageView alertIcon,
                                        ImageView climaconIcon,
                                        ImageView settingsIcon,
                                        LinearLayout mainLayout,
                                        TextView conditionText,
                                        TextView locationText,
                                        TextView maxTempText,
                                        TextView minTempText,
                                        TextView temperatureText,
                                        ImageView widgetBaseImage) {
        this.rootView = rootView;
        this.container = container;
        this.alertIcon = alertIcon;
        this.climaconIcon = climaconIcon;
        this.settingsIcon = settingsIcon;
        this.mainLayout = mainLayout;
        this.conditionText = conditionText;
        this.locationText = locationText;
        this.maxTempText = maxTempText;
        this.minTempText = minTempText;
        this.temperatureText = temperatureText;
        this.widgetBaseImage = widgetBaseImage;
        // From here only second names are set, and each points at a view already stored above; for
        // example, widgetBackground is widgetBaseImage.
        this.widgetBackground = widgetBaseImage;
        this.imageIcon = climaconIcon;
        this.imageSettings = settingsIcon;
        this.textLocation = locationText;
        this.textCondition = conditionText;
        this.textTemperature = temperatureText;
        this.textTempMax = maxTempText;
        this.textTempMin = minTempText;
    }

    /**
     * The root is cast before any lookup, so a root that is not a FrameLayout fails with
     * ClassCastException. Missing children fail later, with NullPointerException.
     */
    public static WeatherWidgetCompactBinding bind(View rootView) {
        FrameLayout container = (FrameLayout) rootView;
        ImageView alertIcon;
        ImageView climaconIcon;
        ImageView settingsIcon;
        TextView locationText;
        LinearLayout mainLayout;
        TextView conditionText;
        TextView maxTempText;
        TextView minTempText;
        TextView temperatureText;
        ImageView widgetBaseImage;
        // id is reassigned just before each lookup, so after a null result it names the view that
        // was missing. Example: with iv_alert and iv_climacon found but iv_settings absent, the
        // chain stops at the third check and id is iv_settings when control reaches the throw.
        int id;

        missingId:
        {
            id = R.id.iv_alert;
            alertIcon = ViewBindings.findChildViewById(rootView, R.id.iv_alert);
            if (alertIcon != null) {
                id = R.id.iv_climacon;
                    climaconIcon = ViewBindings.findChildViewById(rootView, R.id.iv_climacon);
                    if (climaconIcon != null) {
                        id = R.id.iv_settings;
                        settingsIcon = ViewBindings.findChildViewById(rootView, R.id.iv_settings);
                        if (settingsIcon != null) {
                            id = R.id.main_layout;
                            // The generic lookup result is assigned to a LinearLayout, so a
                            // main_layout view of another type throws ClassCastException here.
                            mainLayout = ViewBindings.findChildViewById(rootView, R.id.main_layout);
                            if (mainLayout != null) {
                                id = R.id.tv_condition;
                                conditionText = ViewBindings.findChildViewById(rootView, R.id.tv_condition);
                                if (conditionText != null) {
                                    id = R.id.tv_location;
                                    locationText = ViewBindings.findChildViewById(rootView, R.id.tv_location);
                                    if (locationText != null) {
                                        id = R.id.tv_max_temp;
                                        maxTempText = ViewBindings.findChildViewById(rootView, R.id.tv_max_temp);
                                        if (maxTempText != null) {
                                            id = R.id.tv_min_temp;
                                            minTempText = ViewBindings.findChildViewById(rootView, R.id.tv_min_temp);
                                            if (minTempText != null) {
                                                id = R.id.tv_temperature;
                                                temperatureText = ViewBindings.findChildViewById(rootView, R.id.tv_temperature);
                                                if (temperatureText != null) {
                                                    id = R.id.widget_base;
                                                    widgetBaseImage = ViewBindings.findChildViewById(rootView, R.id.widget_base);
                                                    // Sole success path, reached only when all ten
                                                    // lookups returned non-null. container is passed for
                                                    // both the rootView and the container parameters.
                                                    if (widgetBaseImage != null)
                                                        return new WeatherWidgetCompactBinding(container, container, alertIcon, climaconIcon, settingsIcon, mainLayout, conditionText, locationText, maxTempText, minTempText, temperatureText, widgetBaseImage);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        // Reached after any null lookup; getResourceName turns the stored int id into its full
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
