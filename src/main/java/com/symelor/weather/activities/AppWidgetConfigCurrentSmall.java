/*
 * Configuration screen the launcher opens for a newly placed small current-weather widget. It
 * reads the widget id from the intent, loads saved locations and any stored config from the Room
 * database, or builds a default config whose type comes from getWidgetType. The location dialog,
 * theme dialog and opacity slider each edit the shared widgetConfig and redraw a compact preview,
 * which has only an icon and a temperature, over the wallpaper. Saving stores the config,
 * refreshes this provider's widgets, keeps one hourly weather job queued and returns RESULT_OK.
 * The screen has no settings-icon toggle, and getWidgetType, updateWidgets and updateUi are
 * protected so a subclass can change them.
 */
package com.symelor.weather.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.symelor.weather.R;
import com.symelor.weather.appwidgetproviders.AppWidgetProviderCurrentSmall;
import com.symelor.weather.room.WeatherHubDatabase;
import com.symelor.weather.workmanagers.WeatherWorker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.slider.Slider;

import app.binding.CurrentSmallWidgetConfigBinding;

import dialogs.LocationSelectionDialog;
import dialogs.PermissionDialog;
import dialogs.ThemeSelectionDialog;

import entities.Location2;
import entities.WidgetConfig;

import app.billing.DisplayUtils;
import app.billing.FormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Receives its own row clicks and the results of all three dialogs, so every edit is applied to
 * widgetConfig and the preview in this class.
 */
public class AppWidgetConfigCurrentSmall extends AppCompatActivity implements View.OnClickListener,
        LocationSelectionDialog.Listener, ThemeSelectionDialog.Listener, PermissionDialog.Listener {

    /**
     * Protected, unlike the other fields, so a subclass can reach the inflated views.
     */
    protected CurrentSmallWidgetConfigBinding binding;
    private List<Location2> locations;
    /**
     * Held in memory only; saveConfig is the sole place it is written to the database.
     */
    private WidgetConfig widgetConfig;
    private SharedPreferences preferences;
    /**
     * Stays 0 when no saved location name matches the stored config.
     */
    private int locationIndex = 0;
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * The banner load is posted so it runs after layout, when the container has a measured width.
     */
    private void initAds() {
        MobileAds.initialize(this, AppWidgetConfigCurrentSmall::onInitializationComplete);
        binding.adViewContainer.post(this::loadBannerAd);
    }

    private static void onInitializationComplete(InitializationStatus status) {
    }

    /**
     * Falls back to the screen width until the container has been measured.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = binding.adViewContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, 1080 px at density 2.75 gives 392 dp, and the cast truncates.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns 1 and shows a toast when no locations exist, leaving widgetConfig null. Returns 0
     * once a config is loaded or built.
     */
    private int loadConfig() {
        locations = WeatherHubDatabase.getDatabase(this).getLocationDao().getAll();

        if (locations == null || locations.size() == 0 ) {
            Toast.makeText(this, R.string.toast_no_locations, Toast.LENGTH_LONG).show();

            return 1;
        }

        widgetConfig = WeatherHubDatabase.getDatabase(this).getAppWidgetDao().getWidgetConfig(appWidgetId);

        if (widgetConfig != null) {
            // No break, so the last location with a matching name wins.
            for (int i = 0; i < locations.size(); i++) {
                if (widgetConfig.getLocationName().equals(locations.get(i).getName())) {
                    locationIndex = i;
                }
            }
        } else {
            // Defaults for a new widget: the type from getWidgetType, theme 2, opacity 100,
            // settings shown and the first location. This screen never changes hideSettings
            // afterwards.
            widgetConfig = new WidgetConfig();

            widgetConfig.setWidgetId(appWidgetId);
            widgetConfig.setWidgetType(getWidgetType());
            widgetConfig.setLocationId(locations.get(locationIndex).getId());
            widgetConfig.setLocationName(locations.get(locationIndex).getName());
            widgetConfig.setTheme(2);
            widgetConfig.setOpacity(100);
            widgetConfig.setHideSettings(0);
        }

        return 0;
    }

    /**
     * Sets appWidgetId and preferences, both needed by the loadConfig and premium checks that
     * onCreate runs next.
     */
    private void setupViews() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();

            return;
        }

        // Unlike the larger screen, no hide-settings row is wired here.
        binding.layoutPermission.setOnClickListener(this);
        binding.layoutLocation.setOnClickListener(this);
        binding.layoutWidgetTheme.setOnClickListener(this);
        binding.opacitySlider.addOnChangeListener(createOpacityListener());
        binding.addToHomeScreenButton.setOnClickListener(this);
    }

    private Slider.OnChangeListener createOpacityListener() {
        return this::onOpacityChanged;
    }

    /**
     * The value is cast to an int percent, and the float division maps 40 to an alpha of 0.4 on
     * the card only.
     */
    private void onOpacityChanged(Slider slider, float value, boolean fromUser) {
        widgetConfig.setOpacity((int) value);

        binding.opacityText.setText(FormatUtils.formatPercent(this, widgetConfig.getOpacity()));
        binding.currentWeatherSmall.cardBackground.setAlpha(widgetConfig.getOpacity() / 100F);
    }

    /**
     * Sets left, bottom and right margins from the system bars and consumes the insets, so
     * children do not receive them.
     */
    private static WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        marginLayoutParams.leftMargin = systemBarInsets.left;
        marginLayoutParams.bottomMargin = systemBarInsets.bottom;
        marginLayoutParams.rightMargin = systemBarInsets.right;
        v.setLayoutParams(marginLayoutParams);

        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Removing old views first keeps a single banner, and the size must be set before loadAd.
     */
    @SuppressLint("MissingPermission")
    private void loadBannerAd() {
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        binding.adViewContainer.removeAllViews();
        binding.adViewContainer.addView(adView);

        adView.setAdSize(getAdSize());
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The type stored in a newly built config; existing configs keep their own type.
     */
    protected int getWidgetType() {
        return 5;
    }

    /**
     * Calls the small provider's update for each of its placed widgets, including ones not being
     * edited.
     */
    protected void updateWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, AppWidgetProviderCurrentSmall.class));

        if (appWidgetIds.length > 0) {
            for (int widgetId : appWidgetIds) {
                AppWidgetProviderCurrentSmall.updateWidget(this, appWidgetManager, widgetId);
            }
        }
    }

    /**
     * Stores the config, refreshes the widgets, then queues the hourly job. KEEP leaves an
     * existing job of that name running, and the host keeps the widget only after RESULT_OK with
     * its id.
     */
    private void saveConfig() {
        DisplayUtils.vibrateTap(this);
        WeatherHubDatabase.getDatabase(this).getAppWidgetDao().updateWidgetConfig(widgetConfig);
        updateWidgets();

        PeriodicWorkRequest workRequestWeather = new PeriodicWorkRequest.Builder(WeatherWorker.class, 60, TimeUnit.MINUTES)
                .addTag("WEATHER_WORK_TAG")
                .build();

        WorkManager.getInstance(this).enqueueUniquePeriodicWork("WEATHER_WORK_TAG",
                ExistingPeriodicWorkPolicy.KEEP, workRequestWeather);

        Intent output = new Intent();
        output.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(Activity.RESULT_OK, output);
        finish();
    }

    /**
     * Edge-to-edge drawing, with applyInsets supplying the margins.
     */
    private void setupInsets() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), AppWidgetConfigCurrentSmall::applyInsets);
    }

    @SuppressLint("MissingPermission")
    protected void updateUi() {
        boolean hasPermission = false;

        // Without the permission, the row stays visible and the built-in wallpaper is shown
        // instead of the user's.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            binding.layoutPermission.setVisibility(View.GONE);
            hasPermission = true;
        }

        // Theme modes: 0 = light, 1 = dark, 2 = follow system
        switch (widgetConfig.getTheme()) {
            case 0:
                binding.widgetThemeText.setText(getString(R.string.theme_light));
                break;
            case 1:
                binding.widgetThemeText.setText(getString(R.string.theme_dark));
                break;
            case 2:
                binding.widgetThemeText.setText(getString(R.string.theme_system_default));
                break;
        }

        Drawable wallpaper;

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

        if (hasPermission) {
            wallpaper = wallpaperManager.getDrawable();
        } else {
            wallpaper = wallpaperManager.getBuiltInDrawable();
        }

        binding.previewBackground.setImageDrawable(wallpaper);
        binding.previewBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

        binding.forecastLocationText.setText(widgetConfig.getLocationName());
        binding.opacitySlider.setValue(widgetConfig.getOpacity());

        // The card fill takes the mode's text color and its icon and temperature take the inverse.
        GradientDrawable backgroundShape = (GradientDrawable) binding.currentWeatherSmall.cardBackground.getDrawable();
        backgroundShape.setColor(DisplayUtils.getTextColorForMode(this, widgetConfig.getTheme()));

        int inverseColor = DisplayUtils.getInverseTextColor(this, widgetConfig.getTheme());

        binding.currentWeatherSmall.weatherIcon.setColorFilter(inverseColor);
        binding.currentWeatherSmall.temperatureText.setTextColor(inverseColor);

        binding.currentWeatherSmall.cardBackground.setAlpha(widgetConfig.getOpacity() / 100F);

        String currentUnit = preferences.getString(getString(R.string.pref_units_key), getString(R.string.pref_default_unit));

        // Any unit value other than the imperial one shows the metric sample, and a null value
        // throws.
        if (Objects.requireNonNull(currentUnit).equals(getString(R.string.pref_units_imperial_value))) {
            binding.currentWeatherSmall.temperatureText.setText(getString(R.string.widget_preview_temp_imperial));
        } else {
            binding.currentWeatherSmall.temperatureText.setText(getString(R.string.widget_preview_temp_metric));
        }
    }

    @Override
    public void onThemeSelected(int theme) {
        widgetConfig.setTheme(theme);

        int textColor = DisplayUtils.getTextColorForMode(this, widgetConfig.getTheme());
        int inverseTextColor = DisplayUtils.getInverseTextColor(this, widgetConfig.getTheme());

        GradientDrawable backgroundShape = (GradientDrawable) binding.currentWeatherSmall.cardBackground.getDrawable();
        backgroundShape.setColor(textColor);

        binding.currentWeatherSmall.weatherIcon.setColorFilter(inverseTextColor);
        binding.currentWeatherSmall.temperatureText.setTextColor(inverseTextColor);

        switch (theme) {
            case 0:
                binding.widgetThemeText.setText(getString(R.string.theme_light));
                break;
            case 1:
                binding.widgetThemeText.setText(getString(R.string.theme_dark));
                break;
            case 2:
                binding.widgetThemeText.setText(getString(R.string.theme_system_default));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                Drawable wallpaper = wallpaperManager.getDrawable();

                binding.previewBackground.setImageDrawable(wallpaper);
                binding.previewBackground.setScaleType(ImageView.ScaleType.CENTER);
                binding.layoutPermission.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.layout_permission) {
            PermissionDialog permissionDialog = new PermissionDialog();
            permissionDialog.show(getSupportFragmentManager(), "tag");
        } else if (viewId == R.id.layout_location) {
            Bundle bundle = new Bundle();
            ArrayList<String> locationNames = new ArrayList<>();

            for (Location2 location : locations) {
                locationNames.add(location.getName());
            }

            bundle.putStringArrayList("extra_locations", locationNames);
            bundle.putInt("extra_locationIndex", locationIndex);

            LocationSelectionDialog locationSelectionDialog = new LocationSelectionDialog();
            locationSelectionDialog.setArguments(bundle);
            locationSelectionDialog.show(getSupportFragmentManager(), "tag");
        } else if (viewId == R.id.layout_widget_theme) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_theme_selection", widgetConfig.getTheme());

            ThemeSelectionDialog themeSelectionDialog = new ThemeSelectionDialog();
            themeSelectionDialog.setArguments(bundle);
            themeSelectionDialog.show(getSupportFragmentManager(),"tag");
        } else if (viewId == R.id.btn_add_to_home_screen) {
            saveConfig();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        binding = CurrentSmallWidgetConfigBinding.inflate(getLayoutInflater());

        setupInsets();
        setContentView(binding.getRoot());

        setupViews();

        if (loadConfig() == 0) {
            updateUi();

            // A missing premium flag counts as false, so ads load.
            if (!preferences.getBoolean("mIsPremium", false)) {
                initAds();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 200) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                Drawable wallpaper = wallpaperManager.getDrawable();

                binding.previewBackground.setImageDrawable(wallpaper);
                binding.previewBackground.setScaleType(ImageView.ScaleType.CENTER);
                binding.layoutPermission.setVisibility(View.GONE);
            } else {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);

                if (!showRationale) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                    startActivityForResult(intent, 200);
                }
            }
        }
    }

    @Override
    public void onLocationSelected(int which) {
        // which indexes locations in the order given to the dialog.
        locationIndex = which;
        widgetConfig.setLocationId(locations.get(locationIndex).getId());
        widgetConfig.setLocationName(locations.get(locationIndex).getName());

        binding.forecastLocationText.setText(widgetConfig.getLocationName());
    }

    @Override
    public void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }
}
