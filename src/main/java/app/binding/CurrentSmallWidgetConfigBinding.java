/*
 * Ties the views of the small current-weather widget configuration screen to typed fields, so
 * callers can use them without calling findViewById. Both inflate methods inflate
 * activity_appwidget_config_current_small and hand the root to bind. bind finds ten required views
 * and one included layout by id, then builds the immutable holder through the private constructor.
 * A missing view stops binding with a NullPointerException naming that id, so a partly filled
 * holder is never returned. Both root getters return the same LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symelor.weather.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class CurrentSmallWidgetConfigBinding {

    /**
     * The layout's outermost view, cast from the view passed to bind; it is kept private and
     * exposed through getRoot and getRootView.
     */
    private final LinearLayout rootView;

    public final FrameLayout adViewContainer;

    public final ExtendedFloatingActionButton addToHomeScreenButton;

    public final LinearLayout layoutLocation;

    public final LinearLayout layoutPermission;

    public final LinearLayout layoutWidgetTheme;

    public final ImageView previewBackground;

    public final Slider opacitySlider;

    public final MaterialTextView forecastLocationText;

    public final MaterialTextView opacityText;

    public final MaterialTextView widgetThemeText;

    /**
     * The included layout of widget_current_weather_small
     */
    public final WeatherWidgetSmallBinding currentWeatherSmall;

    /**
     * Private, so instances come only from bind, which supplies every argument non-null. The
     * arguments are positional, so the call in bind must list them in this same order.
     */
    private CurrentSmallWidgetConfigBinding(
            LinearLayout rootView,
            FrameLayout adViewContainer,
            ExtendedFloatingActionButton addToHomeScreenButton,
            LinearLayout layoutLocation,
            LinearLayout layoutPermission,
            LinearLayout layoutWidgetTheme,
            ImageView previewBackground,
            Slider opacitySlider,
            MaterialTextView forecastLocationText,
            MaterialTextView opacityText,
            MaterialTextView widgetThemeText,
            WeatherWidgetSmallBinding currentWeatherSmall
    ) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.addToHomeScreenButton = addToHomeScreenButton;
        this.layoutLocation = layoutLocation;
        this.layoutPermission = layoutPermission;
        this.layoutWidgetTheme = layoutWidgetTheme;
        this.previewBackground = previewBackground;
        this.opacitySlider = opacitySlider;
        this.forecastLocationText = forecastLocationText;
        this.opacityText = opacityText;
        this.widgetThemeText = widgetThemeText;
        this.currentWeatherSmall = currentWeatherSmall;
    }

    /**
     * Returns the same object as getRoot; neither getter does any lookup.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static CurrentSmallWidgetConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CurrentSmallWidgetConfigBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates against parent but with attach false. The parent still supplies the root's
        // layout params, while the inflater returns the layout's own root rather than the parent,
        // which is what bind needs.
        View root = inflater.inflate(R.layout.activity_appwidget_config_current_small, parent, false);
        // Attaching here by hand keeps the returned root the layout's own view. With
        // attachToParent true and parent null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated root. The view must be the LinearLayout at the top of this
     * layout, or the cast at the end throws ClassCastException.
     */
    public static CurrentSmallWidgetConfigBinding bind(View view) {
        // id holds the last id attempted, so when a lookup returns null the exception below names
        // exactly that view rather than the first one in the list.
        int id = R.id.ad_view_container;
        // findChildViewById searches beneath view, not view itself, and returns null when no
        // descendant has the id.
        FrameLayout adViewContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (adViewContainer != null) {
            id = R.id.btn_add_to_home_screen;
            ExtendedFloatingActionButton addToHomeScreenButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (addToHomeScreenButton != null) {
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
                                                id = R.id.widget_current_weather_small;
                                                View currentWeatherSmall = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (currentWeatherSmall != null) {
                                                    // The include's root is passed on to
                                                    // WeatherWidgetSmallBinding.bind, and the nested
                                                    // binding it returns is stored as
                                                    // currentWeatherSmall.
                                                    WeatherWidgetSmallBinding currentWeatherSmallBinding = WeatherWidgetSmallBinding.bind(currentWeatherSmall);
                                                    return new CurrentSmallWidgetConfigBinding((LinearLayout) view, adViewContainer, addToHomeScreenButton, layoutLocation, layoutPermission, layoutWidgetTheme, previewBackground, opacitySlider, forecastLocationText, opacityText, widgetThemeText, currentWeatherSmallBinding);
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
        // Reached only when some lookup returned null. For example, if tv_opacity is absent, eight
        // lookups succeed, id is R.id.tv_opacity, and the message ends in the full resource name
        // that getResourceName returns for it, ending in id/tv_opacity.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }
}
