package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.symelor.weather.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for recycler_view_item_weekly_forecast.xml layout file.
 * Holds typed references to the views of the layout; bind() fails with a
 * NullPointerException naming the first required view that is missing.
 */
public final class WeeklyForecastItemBinding {
    /**
     * The card given to bind(). getRoot() returns it rather than gridLayout.
     */
    private final MaterialCardView rootView; // Root view container

    // UI elements for weather grid layout
    public final GridLayout gridLayout;
    public final ImageView weatherImage;
    public final MaterialTextView dayText;
    public final MaterialTextView dewPointText;
    public final MaterialTextView humidityText;
    public final MaterialTextView precipitationText;
    /**
     * temperatureMaxText and temperatureMinText are adjacent MaterialTextView constructor
     * parameters. Swapping them still compiles and shows each value in the other's view.
     */
    public final MaterialTextView temperatureMaxText;
    public final MaterialTextView temperatureMinText;
    public final MaterialTextView weatherText;
    /**
     * windSpeedText is looked up last, so it is reported only when every other view is present.
     */
    public final MaterialTextView windSpeedText;

    /**
     * Private constructor for WeeklyForecastItemBinding.
     * Called only by the bind() method in this class.
     * 
     * @param rootView The root view of the layout
     * @param gridLayout GridLayout containing weather information
     * @param weatherImage ImageView for weather condition icon
     * @param dayText TextView for day of the week
     * @param dewPointText TextView for dew point temperature
     * @param humidityText TextView for humidity percentage
     * @param precipitationText TextView for precipitation amount
     * @param temperatureMaxText TextView for maximum temperature
     * @param temperatureMinText TextView for minimum temperature
     * @param weatherText TextView for weather condition text
     * @param windSpeedText TextView for wind speed
     */
    private WeeklyForecastItemBinding(MaterialCardView rootView,
                                      GridLayout gridLayout,
                                      ImageView weatherImage,
                                      MaterialTextView dayText,
                                      MaterialTextView dewPointText,
                                      MaterialTextView humidityText,
                                      MaterialTextView precipitationText,
                                      MaterialTextView temperatureMaxText,
                                      MaterialTextView temperatureMinText,
                                      MaterialTextView weatherText,
                                      MaterialTextView windSpeedText) {
        // All arguments are non-null: bind() calls this constructor only after all ten lookups
        // succeed.
        this.rootView = rootView;

        // gridLayout is a child found by ID, not the root; the root is the card.
        this.gridLayout = gridLayout;

        this.weatherImage = weatherImage;
        this.dayText = dayText;
        this.dewPointText = dewPointText;
        this.humidityText = humidityText;
        this.precipitationText = precipitationText;
        this.temperatureMaxText = temperatureMaxText;
        this.temperatureMinText = temperatureMinText;
        this.weatherText = weatherText;
        this.windSpeedText = windSpeedText;
    }

    /**
     * Gets the root view of the layout.
     * This view is the top-level container for all other views in the layout.
     * 
     * @return The MaterialCardView that serves as the root view
     */
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Binds the given root view to this binding class.
     * 
     * @param rootView The root view of the layout file
     * @return A new instance of WeeklyForecastItemBinding
     * @throws NullPointerException If any required view is missing in the layout
     */
    public static WeeklyForecastItemBinding bind(View rootView) {
        // Declarations for all views needed from the layout
        GridLayout gridLayout;
        // These locals are assigned only inside the labelled block. Java's definite-assignment
        // rules allow the constructor call only on the path where every check passed.
        ImageView weatherImage;
        MaterialTextView dayText;
        MaterialTextView dewPointText;
        MaterialTextView humidityText;
        MaterialTextView precipitationText;
        MaterialTextView temperatureMaxText;
        MaterialTextView temperatureMinText;
        MaterialTextView weatherText;
        MaterialTextView windSpeedText;

        // ID of the view being looked up, for error reporting if it is not found
        int id;

        // Try to find each view, using early exit pattern if any view is missing
        missingId:
        {
            // Start with the grid layout and work down
            id = R.id.grid_layout;
            // Checks run in this order and stop at the first null. When several views are missing,
            // only the earliest is named, starting with grid_layout.
            gridLayout = ViewBindings.findChildViewById(rootView, R.id.grid_layout);
            if(gridLayout != null) {
                id = R.id.iv_weather;
                weatherImage = ViewBindings.findChildViewById(rootView, R.id.iv_weather);
                if(weatherImage != null) {
                    id = R.id.tv_day;
                    // Each MaterialTextView cast throws ClassCastException if the layout declares
                    // that ID as a plain TextView, since MaterialTextView is a subclass of
                    // TextView.
                    dayText = ViewBindings.findChildViewById(rootView, R.id.tv_day);
                    if(dayText != null) {
                        id = R.id.tv_dew_point;
                        dewPointText = ViewBindings.findChildViewById(rootView, R.id.tv_dew_point);
                        if(dewPointText != null) {
                            id = R.id.tv_humidity;
                            humidityText = ViewBindings.findChildViewById(rootView, R.id.tv_humidity);
                            if(humidityText != null) {
                                id = R.id.tv_precipitation;
                                precipitationText = ViewBindings.findChildViewById(rootView, R.id.tv_precipitation);
                                if(precipitationText != null) {
                                    id = R.id.tv_temperatureMax;
                                    temperatureMaxText = ViewBindings.findChildViewById(rootView, R.id.tv_temperatureMax);
                                    if(temperatureMaxText != null) {
                                        id = R.id.tv_temperatureMin;
                                        temperatureMinText = ViewBindings.findChildViewById(rootView, R.id.tv_temperatureMin);
                                        if(temperatureMinText != null) {
                                            id = R.id.tv_weather;
                                            weatherText = ViewBindings.findChildViewById(rootView, R.id.tv_weather);
                                            if(weatherText != null) {
                                                id = R.id.tv_wind_speed;
                                                windSpeedText = ViewBindings.findChildViewById(rootView, R.id.tv_wind_speed);
                                                // The root is cast to MaterialCardView only after
                                                // all ten views are found. If the root type is wrong
                                                // and a view is also missing, the missing view is
                                                // reported first.
                                                if (windSpeedText != null)
                                                    return new WeeklyForecastItemBinding((MaterialCardView) rootView, gridLayout, weatherImage, dayText, dewPointText, humidityText, precipitationText, temperatureMaxText, temperatureMinText, weatherText, windSpeedText);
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

        // If any view is missing, throw NullPointerException with the ID of the missing view
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only after a null result. The message holds the full entry name, e.g.
        // "<package>:id/tv_wind_speed".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the layout and binds it to a new WeeklyForecastItemBinding instance.
     *
     * @param inflater LayoutInflater to use for inflating the layout
     * @param parent Parent view where the inflated layout will be added if attached
     * @param attachToParent Whether to attach the inflated layout to the parent view
     * @return A new instance of WeeklyForecastItemBinding
     */
    public static WeeklyForecastItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflate the layout
        View rootView = inflater.inflate(R.layout.recycler_view_item_weekly_forecast, parent, false);

        // Optionally attach to parent view group
        if (attachToParent)
            parent.addView(rootView);

        // Bind to the inflated layout
        return bind(rootView);
    }
}
