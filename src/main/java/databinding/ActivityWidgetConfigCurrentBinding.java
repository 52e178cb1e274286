/*
 * Binds the Current widget configuration screen. inflate builds activity_appwidget_config_current
 * with no parent, and the constructor looks up each control by ID through find. The last lookup is
 * the embedded preview, which WeatherWidgetCompactBinding binds in turn.
 * CurrentAltWidgetConfigBinding imports find statically for its own lookups. The first missing
 * view aborts construction with a NullPointerException naming its resource, so a half-filled
 * binding is never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.symelor.weather.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import app.binding.WeatherWidgetCompactBinding;

/**
 * Holds the views of activity_appwidget_config_current. The included preview is the Current
 * widget's own layout, bound by WeatherWidgetCompactBinding.
 */
public final class ActivityWidgetConfigCurrentBinding {

    private final LinearLayout rootView;

    public final FrameLayout adViewContainer;

    public final ExtendedFloatingActionButton btnAddToHomeScreen;

    public final LinearLayout layoutHideSettings;

    public final LinearLayout layoutLocation;

    public final LinearLayout layoutPermission;

    public final LinearLayout layoutWidgetTheme;

    public final ImageView previewBackground;

    public final Slider sliderOpacity;

    public final CheckBox checkboxHideSettings;

    public final MaterialTextView textLocation;

    public final MaterialTextView textOpacity;

    public final MaterialTextView textTheme;

    public final WeatherWidgetCompactBinding widgetPreview;

    private ActivityWidgetConfigCurrentBinding(View root) {
        // The root must be a LinearLayout, or this cast throws ClassCastException before any
        // lookup runs.
        this.rootView = (LinearLayout) root;
        this.adViewContainer = find(root, R.id.ad_view_container);
        this.btnAddToHomeScreen = find(root, R.id.btn_add_to_home_screen);
        this.layoutHideSettings = find(root, R.id.layout_hide_settings);
        this.layoutLocation = find(root, R.id.layout_location);
        this.layoutPermission = find(root, R.id.layout_permission);
        this.layoutWidgetTheme = find(root, R.id.layout_widget_theme);
        this.previewBackground = find(root, R.id.preview_background);
        this.sliderOpacity = find(root, R.id.slider_opacity);
        this.checkboxHideSettings = find(root, R.id.chk_hide_settings);
        this.textLocation = find(root, R.id.tv_forecast_location);
        this.textOpacity = find(root, R.id.tv_opacity);
        this.textTheme = find(root, R.id.tv_widget_theme);
        // find returns the preview's root, typed by inference to what
        // WeatherWidgetCompactBinding.bind accepts; that bind then checks the preview's own
        // children.
        this.widgetPreview = WeatherWidgetCompactBinding.bind(find(root, R.id.widget_preview));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWidgetConfigCurrentBinding inflate(LayoutInflater inflater) {
        // A null parent with attach set to false leaves the root unattached; the caller decides
        // where to place it.
        return new ActivityWidgetConfigCurrentBinding(
                inflater.inflate(R.layout.activity_appwidget_config_current, null, false));
    }

    /**
     * Like the other bindings, a missing view fails with its resource name.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        // Only views below root are searched, so an ID that exists elsewhere in the window is
        // still reported as missing.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    root.getResources().getResourceName(id)));
        }
        // The cast is unchecked: a view of the wrong class for a field fails only at the
        // assignment in the caller, with ClassCastException.
        return (T) view;
    }
}
