/*
 * Lets the user set up a weekly forecast home-screen widget and preview it before it is placed.
 * onCreate inflates the binding, reads the widget id from the launching intent, and loads the
 * saved locations and any stored config for that id from the Room database, or builds a default
 * config. It then draws a preview over the wallpaper and shows a banner ad unless the premium flag
 * is set. The location, theme and permission dialogs report back through the listener callbacks,
 * which write into the shared widgetConfig and repaint the preview. The add button saves the
 * config, redraws every weekly widget, schedules the hourly weather work and returns RESULT_OK to
 * the widget host.
 */
package com.symelor.weather.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.symelor.weather.R;
import com.symelor.weather.appwidgetproviders.AppWidgetProviderWeekly;
import com.symelor.weather.room.WeatherHubDatabase;
import com.symelor.weather.workmanagers.WeatherWorker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.slider.Slider;

import app.binding.WeeklyWidgetConfigBinding;

import dialogs.LocationPickerDialog;
import dialogs.PermissionRationaleDialog;
import dialogs.ThemePickerDialog;

import entities.Location2;
import entities.WidgetConfig;

import app.billing.DisplayUtils;
import app.billing.FormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Activity class for weekly weather app widget config.
 *
 */
public class AppWidgetConfigWeekly extends AppCompatActivity
        implements View.OnClickListener, LocationPickerDialog.OnLocationSelectedListener,
        ThemePickerDialog.OnThemeSelectedListener, PermissionRationaleDialog.OnPermissionRequestListener {

    /**
     * View binding inflated in onCreate. Every view access in the class goes through it, so it
     * must exist before setupViews or any preview update runs.
     */
    private WeeklyWidgetConfigBinding binding;

    /**
     * Every saved location, in DAO order. locationIndex and the index returned by the location
     * picker are both positions in this list.
     */
    private List<Location2> locations;
    /**
     * The config being edited. Each UI callback writes into it, and saveAndFinish persists it.
     */
    private WidgetConfig widgetConfig;

    /**
     * Default shared preferences, assigned in setupViews. updatePreview reads the unit setting
     * from it and onCreate reads the premium flag, so both must run after setupViews.
     */
    private SharedPreferences prefs;

    /**
     * Position of the chosen location in locations. It stays 0 for a new config, so a new widget
     * defaults to the first location.
     */
    private int locationIndex = 0;
    /**
     * Stays invalid unless the launching intent carries EXTRA_APPWIDGET_ID. setupViews finishes
     * the activity in that case.
     */
    private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Starts the Mobile Ads SDK. The banner load is posted to the container's message queue so it
     * runs after layout, when the container has a measured width for computeAdSize.
     */
    private void initAds() {
        // The completion callback does nothing, so the banner request does not wait for
        // initialization to finish.
        MobileAds.initialize(this, initializationStatus -> onAdsInitialized(initializationStatus));

        binding.adViewContainer.post(this::loadBannerAd);
    }

    /**
     * Builds a new AdView, puts it in the container, sizes it to the container width and requests
     * an ad.
     */
    private void loadBannerAd() {
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Add the AdView to the view hierarchy.
        binding.adViewContainer.removeAllViews();
        // Clearing the container first keeps at most one banner in it, even if this method runs
        // again.
        binding.adViewContainer.addView(adView);

        // Calculate adaptive banner ad size and set it on the AdView.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        // Request the ad from Google.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the available width from pixels to dp for an adaptive banner. For example, 1080 px
     * at density 2.625 gives 411.43, which the int cast truncates to 411 dp.
     */
    private AdSize computeAdSize() {
        // Get current display info.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = binding.adViewContainer.getWidth();
        // The container reports width 0 if it has not been laid out yet, so the full display width
        // is used instead.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (widthPixels / density);

        // Get adaptive banner ad size for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns 0 when the config is ready and 1 when there are no saved locations. On 1 a toast is
     * shown and onCreate finishes the activity. An existing config is matched to a location by
     * name, not by id.
     */
    private int loadWidgetConfig() {
        // Get weather location and other config data
        locations = WeatherHubDatabase.getDatabase(this).getLocationDao().getAll();
        if (locations == null || locations.size() == 0) {
            Toast.makeText(this, R.string.toast_no_locations, Toast.LENGTH_LONG).show();
            return 1;
        } else {
            widgetConfig = WeatherHubDatabase.getDatabase(this).getAppWidgetDao().getByWidgetId(widgetId);
            // If config data exists, we're loading an existing config. If it doesn't exist, we're
            // creating a new one.
            if (widgetConfig != null) {
                // If several locations share the stored name, the last match wins. If none
                // matches, locationIndex keeps its prior value of 0.
                for (int i = 0; i < locations.size(); i ++) {
                    if (widgetConfig.getLocationName().equals(locations.get(i).getName())) {
                        locationIndex = i;
                    }
                }
            } else {
                // Defaults for a new widget. Type 4 is the type ConfigureWidget routes back to
                // this activity. Theme 2 shows as system default, opacity 100 gives alpha 1.0, and
                // hideSettings 0 keeps the settings icon visible.
                widgetConfig = new WidgetConfig();
                widgetConfig.setWidgetId(widgetId);
                widgetConfig.setWidgetType(4);
                widgetConfig.setLocationId(locations.get(locationIndex).getId());
                widgetConfig.setLocationName(locations.get(locationIndex).getName());
                widgetConfig.setTheme(2);
                widgetConfig.setOpacity(100);
                widgetConfig.setHideSettings(0);
            }

            return 0;
        }
    }

    /**
     * Syncs every control and the whole preview with widgetConfig. It needs both prefs and
     * widgetConfig to be set first.
     */
    @SuppressLint("MissingPermission")
    private void updatePreview() {
        // Check for permission to read external storage
        boolean hasPermission = false;
        // When storage read access is granted, the permission row is hidden and the real wallpaper
        // can be shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
            binding.layoutPermission.setVisibility(View.GONE);
        }

        // Display text values
        switch (widgetConfig.getTheme()) {
            // Theme values 0 to 2 map to labels. Any other value leaves the label text unchanged.
            case 0: {
                binding.widgetThemeText.setText(getString(R.string.theme_light));
                break;
            }

            case 1: {
                binding.widgetThemeText.setText(getString(R.string.theme_dark));
                break;
            }

            case 2: {
                binding.widgetThemeText.setText(getString(R.string.theme_system_default));
                break;
            }
        }

        // Use the wallpaperManager to get an instance of available wallpaper
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

        Drawable wallpaperDrawable;
        // With permission the current wallpaper is used; without it, the system's built-in
        // wallpaper is used.
        if (hasPermission) {
            wallpaperDrawable = wallpaperManager.getDrawable();
        } else {
            wallpaperDrawable = wallpaperManager.getBuiltInDrawable();
        }

        binding.previewBackground.setImageDrawable(wallpaperDrawable);
        binding.previewBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

        binding.forecastLocationText.setText(widgetConfig.getLocationName());
        binding.opacitySlider.setValue(widgetConfig.getOpacity());
        // The checkbox is ticked only when the flag is exactly 1.
        binding.hideSettingsCheckBox.setChecked(widgetConfig.getHideSettings() == 1);

        ((GradientDrawable)binding.weeklyWeather.background.getDrawable()).setColor(
                DisplayUtils.getTextColorForMode(this, widgetConfig.getTheme()));

        // The preview fill and the foreground color are both derived from the theme, so icons and
        // text always contrast with the background drawn above.
        int textColor = DisplayUtils.getInverseTextColor(this, widgetConfig.getTheme());

        // Set icon colors
        binding.weeklyWeather.icon1.setColorFilter(textColor);
        binding.weeklyWeather.icon2.setColorFilter(textColor);
        binding.weeklyWeather.icon3.setColorFilter(textColor);
        binding.weeklyWeather.icon4.setColorFilter(textColor);
        binding.weeklyWeather.icon5.setColorFilter(textColor);

        // Day label colors
        binding.weeklyWeather.dayLabel1.setTextColor(textColor);
        binding.weeklyWeather.dayLabel2.setTextColor(textColor);
        binding.weeklyWeather.dayLabel3.setTextColor(textColor);
        binding.weeklyWeather.dayLabel4.setTextColor(textColor);
        binding.weeklyWeather.dayLabel5.setTextColor(textColor);

        // Max temperature colors
        binding.weeklyWeather.maxTemp1.setTextColor(textColor);
        binding.weeklyWeather.maxTemp2.setTextColor(textColor);
        binding.weeklyWeather.maxTemp3.setTextColor(textColor);
        binding.weeklyWeather.maxTemp4.setTextColor(textColor);
        binding.weeklyWeather.maxTemp5.setTextColor(textColor);

        // Min temperature colors
        binding.weeklyWeather.minTemp1.setTextColor(textColor);
        binding.weeklyWeather.minTemp2.setTextColor(textColor);
        binding.weeklyWeather.minTemp3.setTextColor(textColor);
        binding.weeklyWeather.minTemp4.setTextColor(textColor);
        binding.weeklyWeather.minTemp5.setTextColor(textColor);

        // Settings color
        binding.weeklyWeather.settingsIcon.setColorFilter(textColor);

        // Opacity
        binding.weeklyWeather.background.setAlpha(
                widgetConfig.getOpacity() / 100.0F);

        // Settings
        if (widgetConfig.getHideSettings() == 1) {
            // INVISIBLE keeps the icon's layout space, so hiding it does not shift the other
            // preview views.
            binding.weeklyWeather.settingsIcon.setVisibility(View.INVISIBLE);
        } else {
            binding.weeklyWeather.settingsIcon.setVisibility(View.VISIBLE);
        }

        // Temperatures
        String unitValue = prefs.getString(getString(R.string.pref_units_key),
                getString(R.string.pref_default_unit));
        // The preference has a default, so it is non-null here. Any value other than the imperial
        // one gets the metric sample temperatures. All five day slots show the same sample text.
        if (Objects.requireNonNull(unitValue).equals(getString(R.string.pref_units_imperial_value))) {
            binding.weeklyWeather.maxTemp1.setText(getString(R.string.widget_preview_temp_max_imperial));
            binding.weeklyWeather.minTemp1.setText(getString(R.string.widget_preview_temp_min_imperial));
            binding.weeklyWeather.maxTemp2.setText(getString(R.string.widget_preview_temp_max_imperial));
            binding.weeklyWeather.minTemp2.setText(getString(R.string.widget_preview_temp_min_imperial));
            binding.weeklyWeather.maxTemp3.setText(getString(R.string.widget_preview_temp_max_imperial));
            binding.weeklyWeather.minTemp3.setText(getString(R.string.widget_preview_temp_min_imperial));
            binding.weeklyWeather.maxTemp4.setText(getString(R.string.widget_preview_temp_max_imperial));
            binding.weeklyWeather.minTemp4.setText(getString(R.string.widget_preview_temp_min_imperial));
            binding.weeklyWeather.maxTemp5.setText(getString(R.string.widget_preview_temp_max_imperial));
            binding.weeklyWeather.minTemp5.setText(getString(R.string.widget_preview_temp_min_imperial));
        } else {
            binding.weeklyWeather.maxTemp1.setText(getString(R.string.widget_preview_temp_max_metric));
            binding.weeklyWeather.minTemp1.setText(getString(R.string.widget_preview_temp_min_metric));
            binding.weeklyWeather.maxTemp2.setText(getString(R.string.widget_preview_temp_max_metric));
            binding.weeklyWeather.minTemp2.setText(getString(R.string.widget_preview_temp_min_metric));
            binding.weeklyWeather.maxTemp3.setText(getString(R.string.widget_preview_temp_max_metric));
            binding.weeklyWeather.minTemp3.setText(getString(R.string.widget_preview_temp_min_metric));
            binding.weeklyWeather.maxTemp4.setText(getString(R.string.widget_preview_temp_max_metric));
            binding.weeklyWeather.minTemp4.setText(getString(R.string.widget_preview_temp_min_metric));
            binding.weeklyWeather.maxTemp5.setText(getString(R.string.widget_preview_temp_max_metric));
            binding.weeklyWeather.minTemp5.setText(getString(R.string.widget_preview_temp_min_metric));
        }
    }

    /**
     * Fetches prefs, takes the widget id from the intent and registers the row click listeners
     * plus the slider change listener.
     */
    private void setupViews() {
        // Preference manager
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Setup intent values
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the extra is absent, the id falls back to INVALID_APPWIDGET_ID, which triggers
            // the check below.
            widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If no widget ID has been provided, return
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        binding.layoutPermission.setOnClickListener(this);
        binding.layoutLocation.setOnClickListener(this);
        binding.layoutWidgetTheme.setOnClickListener(this);
        binding.opacitySlider.addOnChangeListener(createSliderListener());
        binding.layoutHideSettings.setOnClickListener(this);
        binding.addToHomeScreenButton.setOnClickListener(this);
    }

    /**
     * Wraps onSliderChanged as a Material Slider change listener.
     */
    private Slider.OnChangeListener createSliderListener() {
        return (slider, value, fromUser) -> onSliderChanged(slider, value, fromUser);
    }

    /**
     * The float is truncated to an int, so 72.6 stores 72 and the preview alpha becomes 72 / 100 =
     * 0.72. fromUser is ignored, so value changes made in code are written back as well.
     */
    private void onSliderChanged(@NonNull Slider slider, float value, boolean fromUser) {
        widgetConfig.setOpacity((int)value);

        binding.opacityText.setText(FormatUtils.formatPercent(this, widgetConfig.getOpacity()));

        binding.weeklyWeather.background.setAlpha(
                widgetConfig.getOpacity() / 100.0F);
    }

    /**
     * Called when a button is clicked.
     *
     * @param view The view that was clicked.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked row. Rows either open a dialog, toggle a flag or
        // save.
        int id = view.getId();
        if (id == R.id.layout_permission) {
            // The rationale dialog calls back into requestStoragePermission when the user agrees.
            DialogFragment permissionFragment = new PermissionRationaleDialog();
            permissionFragment.show(getSupportFragmentManager(),"tag");
        } else if (id == R.id.layout_location) {
            // Names are added in the same order as locations, so the index the picker returns maps
            // straight back into that list in onLocationSelected.
            Bundle bundle = new Bundle();
            ArrayList<String> locationsList = new ArrayList<>();
            for (Location2 location : locations) {
                locationsList.add(location.getName());
            }
            bundle.putStringArrayList("extra_locations", locationsList);
            // Passing the current index lets the picker show the present choice.
            bundle.putInt("extra_locationIndex", locationIndex);

            DialogFragment locationFragment = new LocationPickerDialog();
            locationFragment.setArguments(bundle);
            locationFragment.show(getSupportFragmentManager(),"tag");
        } else if (id == R.id.layout_widget_theme) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_theme_selection", widgetConfig.getTheme());
            DialogFragment themeFragment = new ThemePickerDialog();
            themeFragment.setArguments(bundle);
            themeFragment.show(getSupportFragmentManager(),"tag");
        } else if (id == R.id.layout_hide_settings) {
            // Settings
            widgetConfig.setHideSettings(widgetConfig.getHideSettings() == 0 ? 1 : 0);
            // The flip above turns 0 into 1 and any other value into 0. The click lands on the
            // row, so the checkbox and the icon are resynced from the flag by hand.
            binding.hideSettingsCheckBox.setChecked(widgetConfig.getHideSettings() == 1);

            if (widgetConfig.getHideSettings() == 1) {
                binding.weeklyWeather.settingsIcon.setVisibility(View.INVISIBLE);
            } else {
                binding.weeklyWeather.settingsIcon.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_add_to_home_screen) {
            // Saving is the only path that sets RESULT_OK.
            saveAndFinish();
        }
    }

    /**
     * Persists the config, redraws the widgets and schedules background refresh, then returns the
     * widget id to the caller.
     */
    private void saveAndFinish() {
        // Haptic feedback for the button press.
        DisplayUtils.vibrateTap(this);

        // Save widget config
        WeatherHubDatabase.getDatabase(this).getAppWidgetDao().update(widgetConfig);

        // Update widgets
        updateWidgets();

        // Create periodic work request
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(WeatherWorker.class, 1,
                TimeUnit.HOURS).addTag("WEATHER_WORK_TAG").build();

        // Send the work request to the work manager
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("WEATHER_WORK_TAG",
                ExistingPeriodicWorkPolicy.KEEP, request);

        // An app widget host adds the widget only if its configuration activity returns RESULT_OK
        // with EXTRA_APPWIDGET_ID. Finishing any other way cancels the placement.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);

        finish();
    }

    /**
     * Requests permission to read external storage.
     */
    @Override
    public void requestStoragePermission() {
        // Request code 200 is the same code that onRequestPermissionsResult and onActivityResult
        // check for.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    /**
     * Called with the result of a permission request.
     *
     * @param requestCode requestCode for respective permission requests.
     * @param permissions Permissions that were requested.
     * @param grantResults Results of permission grants.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passing the result to super keeps fragments that requested permissions informed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 200, the storage request, is handled here.
        switch (requestCode) {
            case 200: {
                // If the permission is granted, update the background object with the the
                // wallpaper image
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant the preview switches to the real wallpaper and the permission row
                    // goes away.
                    Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
                    binding.previewBackground.setImageDrawable(wallpaperDrawable);
                    binding.previewBackground.setScaleType(ImageView.ScaleType.CENTER);
                    binding.layoutPermission.setVisibility(View.GONE);
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Reached on a denial where the system will show no rationale, such as after
                    // the user chose not to be asked again. The app's settings page is opened so
                    // the permission can be granted by hand, and the return is handled in
                    // onActivityResult under code 200.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // These flags keep the settings screen out of the back stack and the recents
                    // list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivityForResult(intent, 200);
                }

                break;
            }
        }
    }

    /**
     * Called when the user selects a new location in the {@link LocationPickerDialog} fragment.
     *
     * @param selectedLocationIndex Index of the selected location.
     */
    @Override
    public void onLocationSelected(int selectedLocationIndex) {
        // The index is expected to be a valid position in locations, because the picker's list was
        // built from it. Both the name and the id are copied so the saved config identifies the
        // location.
        locationIndex = selectedLocationIndex;
        widgetConfig.setLocationName(locations.get(locationIndex).getName());
        widgetConfig.setLocationId(locations.get(locationIndex).getId());
        binding.forecastLocationText.setText(widgetConfig.getLocationName());
    }

    /**
     * Called when the user selects a new theme in the {@link ThemePickerDialog} fragment.
     *
     * @param selectedThemeIndex Index of the selected theme.
     */
    @Override
    public void onThemeSelected(int selectedThemeIndex) {
        // Repaints the preview for the new theme using the same color derivation as updatePreview,
        // then updates the theme label.
        widgetConfig.setTheme(selectedThemeIndex);

        int bg = DisplayUtils.getTextColorForMode(this, widgetConfig.getTheme());
        int textColor = DisplayUtils.getInverseTextColor(this, widgetConfig.getTheme());

        ((GradientDrawable)binding.weeklyWeather.background.getDrawable()).setColor(bg);

        // Set icon colors
        binding.weeklyWeather.icon1.setColorFilter(textColor);
        binding.weeklyWeather.icon2.setColorFilter(textColor);
        binding.weeklyWeather.icon3.setColorFilter(textColor);
        binding.weeklyWeather.icon4.setColorFilter(textColor);
        binding.weeklyWeather.icon5.setColorFilter(textColor);

        // Day label colors
        binding.weeklyWeather.dayLabel1.setTextColor(textColor);
        binding.weeklyWeather.dayLabel2.setTextColor(textColor);
        binding.weeklyWeather.dayLabel3.setTextColor(textColor);
        binding.weeklyWeather.dayLabel4.setTextColor(textColor);
        binding.weeklyWeather.dayLabel5.setTextColor(textColor);

        // Max temperature colors
        binding.weeklyWeather.maxTemp1.setTextColor(textColor);
        binding.weeklyWeather.maxTemp2.setTextColor(textColor);
        binding.weeklyWeather.maxTemp3.setTextColor(textColor);
        binding.weeklyWeather.maxTemp4.setTextColor(textColor);
        binding.weeklyWeather.maxTemp5.setTextColor(textColor);

        // Min temperature colors
        binding.weeklyWeather.minTemp1.setTextColor(textColor);
        binding.weeklyWeather.minTemp2.setTextColor(textColor);
        binding.weeklyWeather.minTemp3.setTextColor(textColor);
        binding.weeklyWeather.minTemp4.setTextColor(textColor);
        binding.weeklyWeather.minTemp5.setTextColor(textColor);

        // Settings color
        binding.weeklyWeather.settingsIcon.setColorFilter(textColor);

        // The label mapping matches updatePreview; values outside 0 to 2 leave the text as it was.
        switch (widgetConfig.getTheme()) {
            case 0: {
                binding.widgetThemeText.setText(getString(R.string.theme_light));
                break;
            }

            case 1: {
                binding.widgetThemeText.setText(getString(R.string.theme_dark));
                break;
            }

            case 2: {
                binding.widgetThemeText.setText(getString(R.string.theme_system_default));
                break;
            }
        }
    }

    /**
     * Called when returning from an activity started for a result, such as the app settings.
     *
     * @param requestCode Code for respective requests.
     * @param resultCode Result code of the finished activity.
     * @param data Intent storing result data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls super first so fragments that started activities still get their results.
        super.onActivityResult(requestCode, resultCode, data);

        // The settings screen reports no grant result, so the permission is checked again on
        // return from it.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
                binding.previewBackground.setImageDrawable(wallpaperDrawable);
                binding.previewBackground.setScaleType(ImageView.ScaleType.CENTER);
                binding.layoutPermission.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws every placed weekly widget, not only the one being configured.
     */
    private void updateWidgets() {
        // Get widget manager and ids for widget widgets
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this,
                AppWidgetProviderWeekly.class));

        // Update widgets
        if (appWidgetIds.length > 0) {
            // An empty id array simply skips the loop.
            for (int appWidgetId : appWidgetIds) {
                AppWidgetProviderWeekly.updateWidget(this, appWidgetManager, appWidgetId);
            }
        }
    }

    /**
     * Called when the {@link AppWidgetConfigWeekly} activity is created.
     *
     * @param savedInstanceState Activity's saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies before any views are created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        binding = WeeklyWidgetConfigBinding.inflate(getLayoutInflater());

        // The insets listener is attached to the root before it becomes the content view.
        setupWindowInsets();

        setContentView(binding.getRoot());

        setupViews();

        // This must follow setupViews, which supplies widgetId and prefs. A return of 1 means
        // there are no locations, and the activity closes without a result.
        if (loadWidgetConfig() == 0) {
            updatePreview();

            // Ads are loaded only when the stored premium flag is false or missing.
            if (!prefs.getBoolean("mIsPremium", false)) {
                initAds();
            }
        } else {
            finish();
        }
    }

    private void setupWindowInsets() {
        // Content draws behind the system bars, and the insets listener then moves the root out
        // from under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> applyWindowInsets(v, insets));
    }

    /**
     * Sets the root's left, right and bottom margins to the system bar insets; the top margin is
     * left unchanged. For example, a 48 px bottom navigation bar gives bottomMargin 48. Returning
     * CONSUMED stops child views from receiving these insets.
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets inset = insets.getInsets(
                WindowInsetsCompat.Type.systemBars());

        // The cast expects the root's parent to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        mlp.leftMargin = inset.left;
        mlp.bottomMargin = inset.bottom;
        mlp.rightMargin = inset.right;
        v.setLayoutParams(mlp);

        return WindowInsetsCompat.CONSUMED;
    }

    // Nothing to do once the ads SDK has been initialized.
    private static void onAdsInitialized(InitializationStatus initializationStatus) {}
}
