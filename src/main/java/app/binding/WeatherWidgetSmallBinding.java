package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symelor.weather.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for the small weather widget layout.
 * Holds typed references to the views of the layout; bind() fails with a
 * NullPointerException naming the first required view that is missing.
 */
public final class WeatherWidgetSmallBinding {
    private final FrameLayout rootView;        // Root view container
    
    // UI elements
    public final FrameLayout container;       // Main container for widget
    /**
     * Unlike the detail and compact bindings, main_layout is cast to FrameLayout here. This layout
     * must declare it as one, or bind() throws ClassCastException.
     */
    public final FrameLayout mainLayout;      // Layout for small widget state
    public final ImageView alertIcon;         // Alert indicator icon
    public final ImageView climaconIcon;      // Weather condition icon
    public final TextView temperatureText;    // Current temperature text
    public final ImageView widgetBaseImage;   // Widget background image
    /** The same views under the names the Current Small widget's configuration screen uses. */
    public final ImageView cardBackground, weatherIcon;

    /**
     * Private constructor for WeatherWidgetSmallBinding.
     * Called only by the bind() method in this class.
     * 
     * @param rootView The root view of the layout
     * @param container The FrameLayout container view
     * @param alertIcon ImageView for alert indicator
     * @param climaconIcon ImageView for weather condition icon
     * @param smallLayout FrameLayout for small widget state
     * @param temperatureText TextView for current temperature
     * @param widgetBaseImage ImageView for widget background
     */
    private WeatherWidgetSmallBinding(FrameLayout rootView,
                                      FrameLayout container,
                                      ImageView alertIcon,
                                      ImageView climaconIcon,
                                      FrameLayout smallLayout,
                                      TextView temperatureText,
                                      ImageView widgetBaseImage) {
        // bind() passes the same root FrameLayout as rootView and container.
        this.rootView = rootView;
        this.container = container;
        this.alertIcon = alertIcon;
        this.climaconIcon = climaconIcon;
        // The smallLayout parameter is stored as mainLayout.
        this.mainLayout = smallLayout;
        this.temperatureText = temperatureText;
        this.widgetBaseImage = widgetBaseImage;
        this.cardBackground = widgetBaseImage;
        this.weatherIcon = climaconIcon;
    }

    /**
     * Binds the given root view to this binding class.
     * 
     * @param rootView The root view of the layout file
     * @return A new instance of WeatherWidgetSmallBinding
     * @throws NullPointerException If any required view is missing in the layout
     */
    public static WeatherWidgetSmallBinding bind(View rootView) {
        // Cast before any lookup, so a root that is not a FrameLayout fails with
        // ClassCastException rather than the missing-view message.
        FrameLayout container = (FrameLayout) rootView;
        ImageView alertIcon;
        ImageView climaconIcon;
        FrameLayout smallLayout;
        TextView temperatureText;
        ImageView widgetBaseImage;

        // ID of the lookup in progress. If the block is left without returning, it names the view
        // that was null.
        int id;
        missingId:
        {
            // Checks stop at the first null in this order, so when several views are missing only
            // the earliest is reported.
            id = R.id.iv_alert;
            alertIcon = ViewBindings.findChildViewById(rootView, R.id.iv_alert);
            if (alertIcon != null) {
                id = R.id.iv_climacon;
                climaconIcon = ViewBindings.findChildViewById(rootView, R.id.iv_climacon);
                if(climaconIcon != null) {
                    id = R.id.main_layout;
                    smallLayout = ViewBindings.findChildViewById(rootView, R.id.main_layout);
                    if(smallLayout != null) {
                        id = R.id.tv_temperature;
                        temperatureText = ViewBindings.findChildViewById(rootView, R.id.tv_temperature);
                        if(temperatureText != null) {
                            id = R.id.widget_base;
                            widgetBaseImage = ViewBindings.findChildViewById(rootView, R.id.widget_base);
                            if (widgetBaseImage != null)
                                return new WeatherWidgetSmallBinding(container, container, alertIcon, climaconIcon, smallLayout, temperatureText, widgetBaseImage);
                        }
                    }
                }
            }
        }

        // Reached only after a null result. The message holds the full entry name, e.g.
        // "<package>:id/widget_base".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
