/*
 * Binds the Current Alt widget configuration screen with the same steps as
 * ActivityWidgetConfigCurrentBinding. inflate builds activity_appwidget_config_current_alt with no
 * parent, and the constructor fetches each control through the statically imported find. The
 * preview is looked up as widget_current_weather and bound by WeatherWidgetDetailBinding. Any
 * missing view throws a NullPointerException naming it, so construction yields either every field
 * or nothing.
 */
package databinding;

import static databinding.ActivityWidgetConfigCurrentBinding.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symelor.weather.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import app.binding.WeatherWidgetDetailBinding;

/**
 * Holds the views of activity_appwidget_config_current_alt. The included preview is the Current
 * Alt widget's own layout, bound by WeatherWidgetDetailBinding.
 */
public final class CurrentAltWidgetConfigBinding {

    private final LinearLayout rootView;

    public final FrameLayout adViewContainer;

    public final ExtendedFloatingActionButton addToHomeScreenButton;

    public final LinearLayout layoutHideSettings;

    public final LinearLayout layoutLocation;

    public final LinearLayout layoutPermission;

    public final LinearLayout layoutWidgetTheme;

    public final ImageView previewBackground;

    public final Slider opacitySlider;

    public final CheckBox hideSettingsSwitch;

    public final MaterialTextView forecastLocationText;

    public final MaterialTextView opacityText;

    public final MaterialTextView widgetThemeText;

    public final WeatherWidgetDetailBinding currentWeather;

    /**
     * Apart from the preview, this looks up the same resource IDs as
     * ActivityWidgetConfigCurrentBinding, under different field names.
     */
    private CurrentAltWidgetConfigBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.adViewContainer = find(root, R.id.ad_view_container);
        this.addToHomeScreenButton = find(root, R.id.btn_add_to_home_screen);
        this.layoutHideSettings = find(root, R.id.layout_hide_settings);
        this.layoutLocation = find(root, R.id.layout_location);
        this.layoutPermission = find(root, R.id.layout_permission);
        this.layoutWidgetTheme = find(root, R.id.layout_widget_theme);
        this.previewBackground = find(root, R.id.preview_background);
        this.opacitySlider = find(root, R.id.slider_opacity);
        // hideSettingsSwitch is typed CheckBox and bound to chk_hide_settings. Because find's cast
        // is unchecked, a view of another class fails at this assignment with ClassCastException.
        this.hideSettingsSwitch = find(root, R.id.chk_hide_settings);
        this.forecastLocationText = find(root, R.id.tv_forecast_location);
        this.opacityText = find(root, R.id.tv_opacity);
        this.widgetThemeText = find(root, R.id.tv_widget_theme);
        // find must return the preview root before WeatherWidgetDetailBinding.bind checks that
        // widget's own children, so a missing preview fails on widget_current_weather first.
        this.currentWeather = WeatherWidgetDetailBinding.bind(find(root, R.id.widget_current_weather));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CurrentAltWidgetConfigBinding inflate(LayoutInflater inflater) {
        return new CurrentAltWidgetConfigBinding(
                inflater.inflate(R.layout.activity_appwidget_config_current_alt, null, false));
    }
}
