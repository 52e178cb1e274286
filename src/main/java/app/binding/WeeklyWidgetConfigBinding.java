/*
 * Binds the weekly forecast widget configuration screen, inflated from
 * activity_appwidget_config_weekly, to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up twelve required views and the included weekly forecast widget in a
 * fixed order, handing the include to WeatherWidgetForecastBinding.bind. The first missing view
 * aborts with a NullPointerException naming its id; otherwise the private constructor stores all
 * thirteen results beside the LinearLayout root. It follows the same shape as the small widget
 * configuration binding, with an extra hide-settings checkbox and its row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symelor.weather.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class WeeklyWidgetConfigBinding {

    /**
     * The top view, cast from bind's argument and shared by getRoot and getRootView.
     */
    private final LinearLayout rootView;

    public final FrameLayout adViewContainer;

    public final ExtendedFloatingActionButton addToHomeScreenButton;

    /**
     * Bound from R.id.chk_hide_settings.
     */
    public final CheckBox hideSettingsCheckBox;

    /**
     * Bound from R.id.layout_hide_settings, an id separate from the checkbox, so the row and the
     * box are looked up and required independently.
     */
    public final LinearLayout layoutHideSettings;

    public final LinearLayout layoutLocation;

    public final LinearLayout layoutPermission;

    public final LinearLayout layoutWidgetTheme;

    public final ImageView previewBackground;

    /**
     * Bound from R.id.slider_opacity; it is a Material Slider rather than a SeekBar.
     */
    public final Slider opacitySlider;

    public final MaterialTextView forecastLocationText;

    public final MaterialTextView opacityText;

    public final MaterialTextView widgetThemeText;

    /**
     * The included layout of widget_weekly_weather
     */
    public final WeatherWidgetForecastBinding weeklyWeather;

    /**
     * Private, so bind is the only way to build one. The parameters are positional, and the four
     * LinearLayout parameters after the checkbox share a type, so reordering them in bind's call
     * compiles but mixes up the rows.
     */
    private WeeklyWidgetConfigBinding(
            LinearLayout rootView,
            FrameLayout adViewContainer,
            ExtendedFloatingActionButton addToHomeScreenButton,
            CheckBox hideSettingsCheckBox,
            LinearLayout layoutHideSettings,
            LinearLayout layoutLocation,
            LinearLayout layoutPermission,
            LinearLayout layoutWidgetTheme,
            ImageView previewBackground,
            Slider opacitySlider,
            MaterialTextView forecastLocationText,
            MaterialTextView opacityText,
            MaterialTextView widgetThemeText,
            WeatherWidgetForecastBinding weeklyWeather
    ) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.addToHomeScreenButton = addToHomeScreenButton;
        this.hideSettingsCheckBox = hideSettingsCheckBox;
        this.layoutHideSettings = layoutHideSettings;
        this.layoutLocation = layoutLocation;
        this.layoutPermission = layoutPermission;
        this.layoutWidgetTheme = layoutWidgetTheme;
        this.previewBackground = previewBackground;
        this.opacitySlider = opacitySlider;
        this.forecastLocationText = forecastLocationText;
        this.opacityText = opacityText;
        this.widgetThemeText = widgetThemeText;
        this.weeklyWeather = weeklyWeather;
    }

    /**
     * Returns the same object as getRoot.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout params come from no container and nothing is
     * attached.
     */
    public static WeeklyWidgetConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WeeklyWidgetConfigBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach false plus the manual addView below keeps the returned view this layout's root,
        // which bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.activity_appwidget_config_weekly, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * view must be this layout's LinearLayout root. Its descendants are searched for each id, and
     * the root itself is not matched.
     */
    public static WeeklyWidgetConfigBinding bind(View view) {
        // id tracks each attempt, so the exception names the lookup that failed.
        int id = R.id.ad_view_container;
        FrameLayout adViewContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (adViewContainer != null) {
            id = R.id.btn_add_to_home_screen;
            ExtendedFloatingActionButton addToHomeScreenButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (addToHomeScreenButton != null) {
                // The checkbox and hide-settings row are checked before the location row, so a
                // layout missing both the checkbox and the location row reports chk_hide_settings.
                id = R.id.chk_hide_settings;
                CheckBox hideSettingsCheckBox = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (hideSettingsCheckBox != null) {
                    id = R.id.layout_hide_settings;
                    LinearLayout layoutHideSettings = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (layoutHideSettings != null) {
                        id = R.id.layout_location;
                        LinearLayout layoutLocation = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (layoutLocation != null) {
                            id = R.id.layout_permission;
                            LinearLayout layoutPermission = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (layoutPermission != null) {
                                id = R.id.layout_widget_theme;
                                LinearLayout layoutWidgetTheme = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (layoutWidgetTheme != null) {
                                    id = R.id.preview_background;
                                    ImageView previewBackground = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (previewBackground != null) {
                                        id = R.id.slider_opacity;
                                        Slider opacitySlider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (opacitySlider != null) {
                                            id = R.id.tv_forecast_location;
                                            MaterialTextView forecastLocationText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (forecastLocationText != null) {
                                                id = R.id.tv_opacity;
                                                MaterialTextView opacityText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (opacityText != null) {
                                                    id = R.id.tv_widget_theme;
                                                    MaterialTextView widgetThemeText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (widgetThemeText != null) {
                                                        id = R.id.widget_weekly_weather;
                                                        View weeklyWeather = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (weeklyWeather != null) {
                                                            // The include is bound last, after all twelve plain
                                                            // views have been found.
                                                            WeatherWidgetForecastBinding weeklyWeatherBinding = WeatherWidgetForecastBinding.bind(weeklyWeather);
                                                            // The cast to LinearLayout throws ClassCastException
                                                            // for any other root type; the arguments match the
                                                            // constructor's order.
                                                            return new WeeklyWidgetConfigBinding((LinearLayout) view, adViewContainer, addToHomeScreenButton, hideSettingsCheckBox, layoutHideSettings, layoutLocation, layoutPermission, layoutWidgetTheme, previewBackground, opacitySlider, forecastLocationText, opacityText, widgetThemeText, weeklyWeatherBinding);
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
        // For example, with every view present except tv_widget_theme, eleven lookups pass and id
        // is R.id.tv_widget_theme. The message is "Missing required view with ID: " plus its full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }
}
