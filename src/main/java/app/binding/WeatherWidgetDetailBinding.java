package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symelor.weather.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for the detailed weather widget layout.
 * Holds typed references to the views of the layout; bind() fails with a
 * NullPointerException naming the first required view that is missing.
 */
public final class WeatherWidgetDetailBinding {
    /**
     * bind() passes the same FrameLayout as both rootView and container, so these two fields
     * always refer to one object.
     */
    private final FrameLayout rootView;        // Root view container
    
    /**
     * Bound from R.id.main_layout as a LinearLayout. The small widget binding casts the same ID to
     * FrameLayout, so each layout must use the type its own binding expects, or bind() throws
     * ClassCastException.
     */
    public final LinearLayout mainLayout;      // Main content layout
    
    // UI elements
    public final FrameLayout container;       // Main container for widget
    public final ImageView alertIcon;         // Alert indicator icon
    public final ImageView climaconIcon;      // Weather condition icon
    public final ImageView humidityIcon;      // Humidity icon
    public final ImageView settingsIcon;      // Settings button
    public final TextView feelsLikeText;      // "Feels like" temperature text
    /**
     * feelsLikeText comes from tv_feels_like and feelText from tv_feel. The constructor takes
     * feelText first, and bind() passes them in that order, although the fields are declared the
     * other way round.
     */
    public final TextView feelText;           // "Feels like" label text
    public final TextView humidityText;       // Humidity percentage text
    public final TextView locationText;       // Location name text
    public final TextView maxTempText;        // Maximum temperature text
    public final TextView minTempText;        // Minimum temperature text
    public final TextView temperatureText;    // Current temperature text
    public final ImageView widgetBaseImage;   // Widget background image
    /** The same views under the names the Current Alt widget's configuration screen uses. */
    public final ImageView cardBackground, weatherIcon, windIcon;
    public final TextView timeText;

    /**
     * Private constructor for WeatherWidgetDetailBinding.
     * Called only by the bind() method in this class.
     *
     * @param rootView The root view of the layout
     * @param container The FrameLayout container view
     * @param alertIcon ImageView for alert indicator
     * @param climaconIcon ImageView for weather condition icon
     * @param humidityIcon ImageView for humidity icon
     * @param settingsIcon ImageView for settings button
     * @param mainLayout LinearLayout holding the main content
     * @param feelText TextView for "Feels like" label
     * @param feelsLikeText TextView for "Feels like" temperature
     * @param humidityText TextView for humidity percentage
     * @param locationText TextView for location name
     * @param maxTempText TextView for maximum temperature
     * @param minTempText TextView for minimum temperature
     * @param temperatureText TextView for current temperature
     * @param widgetBaseImage ImageView for widget background
     */
    private WeatherWidgetDetailBinding(FrameLayout rootView,
                                       FrameLayout container,
                                       ImageView alertIcon,
                                       ImageView climaconIcon,
                                       ImageView humidityIcon,
                                       ImageView settingsIcon,
                                       LinearLayout mainLayout,
                                       TextView feelText,
                                       TextView feelsLikeText,
                                       TextView humidityText,
                                       TextView locationText,
                                       TextView maxTempText,
                                       TextView minTempText,
                                       TextView temperatureText,
                                       ImageView widgetBaseImage
    ) {
        // Every argument is non-null here, because bind() calls this constructor only after all
        // thirteen lookups have returned a view.
        this.rootView = rootView;
        this.container = container;
        this.alertIcon = alertIcon;
        this.climaconIcon = climaconIcon;
        this.humidityIcon = humidityIcon;
        this.settingsIcon = settingsIcon;
        this.mainLayout = mainLayout;
        this.feelText = feelText;
        this.feelsLikeText = feelsLikeText;
        this.humidityText = humidityText;
        this.locationText = locationText;
        this.maxTempText = maxTempText;
        this.minTempText = minTempText;
        this.temperatureText = temperatureText;
        this.widgetBaseImage = widgetBaseImage;
        this.cardBackground = widgetBaseImage;
        this.weatherIcon = climaconIcon;
        this.windIcon = humidityIcon;
        this.timeText = feelText;
    }

    /**
     * Binds the given root view to this binding class.
     * 
     * @param rootView The root view of the layout file
     * @return A new instance of WeatherWidgetDetailBinding
     * @throws NullPointerException If any required view is missing in the layout
     */
    public static WeatherWidgetDetailBinding bind(View rootView) {
        // The root is cast before any lookup. A root that is not a FrameLayout therefore fails
        // with ClassCastException instead of the missing-view NullPointerException.
        FrameLayout container = (FrameLayout) rootView;
        ImageView alertIcon;
        ImageView climaconIcon;
        ImageView humidityIcon;
        ImageView settingsIcon;
        TextView feelsLikeText;
        LinearLayout mainLayout;
        TextView temperatureText;
        TextView feelText;
        TextView humidityText;
        TextView locationText;
        TextView maxTempText;
        TextView minTempText;
        ImageView widgetBaseImage;
        // Holds the ID of the lookup in progress. If the labelled block is left without returning,
        // it names the view that came back null.
        int id;
        missingId:
        {
            // Each ID is stored before its lookup, and the checks stop at the first null. When
            // several views are missing, only the earliest in this order is reported, so
            // reordering the chain changes the message.
            id = R.id.iv_alert;
            alertIcon = ViewBindings.findChildViewById(rootView, R.id.iv_alert);
            if (alertIcon != null) {
                id = R.id.iv_climacon;
                climaconIcon = ViewBindings.findChildViewById(rootView, R.id.iv_climacon);
                if (climaconIcon != null) {
                    id = R.id.iv_humidity;
                    humidityIcon = ViewBindings.findChildViewById(rootView, R.id.iv_humidity);
                    if (humidityIcon != null) {
                        id = R.id.iv_settings;
                        settingsIcon = ViewBindings.findChildViewById(rootView, R.id.iv_settings);
                        if (settingsIcon != null) {
                            id = R.id.main_layout;
                            mainLayout = ViewBindings.findChildViewById(rootView, R.id.main_layout);
                            if (mainLayout != null) {
                                id = R.id.tv_feel;
                                feelText = ViewBindings.findChildViewById(rootView, R.id.tv_feel);
                                if (feelText != null) {
                                    id = R.id.tv_feels_like;
                                    feelsLikeText = ViewBindings.findChildViewById(rootView, R.id.tv_feels_like);
                                    if (feelsLikeText != null) {
                                        id = R.id.tv_humidity;
                                        humidityText = ViewBindings.findChildViewById(rootView, R.id.tv_humidity);
                                        if (humidityText != null) {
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
                                                            // Reached only when all thirteen results are
                                                            // non-null. The root is passed twice, as rootView
                                                            // and as container.
                                                            if (widgetBaseImage != null)
                                                                return new WeatherWidgetDetailBinding(
                                                                        container, container, alertIcon, climaconIcon, humidityIcon, settingsIcon, mainLayout,
                                                                        feelText, feelsLikeText, humidityText, locationText, maxTempText, minTempText,
                                                                        temperatureText, widgetBaseImage);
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
                }
            }
        }
        // Reached only after a null result. getResourceName gives the full entry name, for example
        // "<package>:id/tv_feels_like" when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
