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
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.symelor.weather.R;
import com.symelor.weather.appwidgetproviders.AppWidgetProviderAtAGlance;
import com.symelor.weather.room.WeatherHubDatabase;
import com.symelor.weather.workmanagers.WeatherWorker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.binding.CurrentSmallWidgetConfigBinding;

import dialogs.LocationSelectionDialog;
import dialogs.PermissionDialog;

import entities.Location2;
import entities.WidgetConfig;

import app.billing.DisplayUtils;
import app.billing.FormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Configuration screen for the AppWidgetProviderAtAGlance widget (type 2), built like the Current
 * Small one whose layout it shares. The At a Glance widget has one look, so only the location and
 * the opacity are chosen; the theme row is hidden.
 */
public class AppWidgetConfigAtAGlance extends AppCompatActivity implements View.OnClickListener,
        LocationSelectionDialog.Listener, PermissionDialog.Listener {

    private CurrentSmallWidgetConfigBinding binding;
    private List<Location2> locations;
    private WidgetConfig widgetConfig;
    private SharedPreferences preferences;
    private int locationIndex = 0;
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Returns 0 when widgetConfig is ready and 1 when there are no locations.
     */
    private int loadConfig() {
        locations = WeatherHubDatabase.getDatabase(this).getHourlyDao().getAll();
        if (locations == null || locations.size() == 0) {
            Toast.makeText(this, R.string.toast_no_locations, Toast.LENGTH_LONG).show();
            return 1;
        }

        widgetConfig = WeatherHubDatabase.getDatabase(this).getLocationDao().getWidgetConfig(appWidgetId);
        if (widgetConfig != null) {
            for (int i = 0; i < locations.size(); i++) {
                if (widgetConfig.getLocationName().equals(locations.get(i).getName())) {
                    locationIndex = i;
                }
            }
        } else {
            widgetConfig = new WidgetConfig();
            widgetConfig.setAppWidgetId(appWidgetId);
            widgetConfig.setWidgetType(2);
            widgetConfig.setLocationId(locations.get(locationIndex).getId());
            widgetConfig.setLocationName(locations.get(locationIndex).getName());
            widgetConfig.setThemeMode(2);
            widgetConfig.setOpacity(100);
            widgetConfig.setHideSettings(0);
        }
        return 0;
    }

    @SuppressLint("MissingPermission")
    private void updateUi() {
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            binding.layoutPermission.setVisibility(View.GONE);
        }
        binding.layoutWidgetTheme.setVisibility(View.GONE);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        binding.previewBackground.setImageDrawable(hasPermission ? wallpaperManager.getDrawable() : wallpaperManager.getBuiltInDrawable());
        binding.previewBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

        binding.forecastLocationText.setText(widgetConfig.getLocationName());
        binding.opacitySlider.setValue(widgetConfig.getOpacity());

        // The widget itself is dark with white text and a white icon.
        ((GradientDrawable) binding.currentWeatherSmall.cardBackground.getDrawable()).setColor(Color.BLACK);
        binding.currentWeatherSmall.weatherIcon.setColorFilter(Color.WHITE);
        binding.currentWeatherSmall.temperatureText.setTextColor(Color.WHITE);
        binding.currentWeatherSmall.cardBackground.setAlpha(widgetConfig.getOpacity() / 100F);

        String currentUnit = preferences.getString(getString(R.string.pref_units_key), getString(R.string.pref_default_unit));
        if (Objects.requireNonNull(currentUnit).equals(getString(R.string.pref_units_imperial_value))) {
            binding.currentWeatherSmall.temperatureText.setText(getString(R.string.widget_preview_temp_imperial));
        } else {
            binding.currentWeatherSmall.temperatureText.setText(getString(R.string.widget_preview_temp_metric));
        }
    }

    private void saveConfig() {
        DisplayUtils.vibrateTap(this);
        WeatherHubDatabase.getDatabase(this).getLocationDao().updateWidgetConfig(widgetConfig);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        for (int id : appWidgetManager.getAppWidgetIds(new ComponentName(this, AppWidgetProviderAtAGlance.class))) {
            AppWidgetProviderAtAGlance.updateWidget(this, appWidgetManager, id);
        }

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

    @SuppressLint("MissingPermission")
    private void loadBannerAd() {
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        binding.adViewContainer.removeAllViews();
        binding.adViewContainer.addView(adView);

        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        float adWidth = binding.adViewContainer.getWidth();
        if (adWidth == 0f) {
            adWidth = outMetrics.widthPixels;
        }
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidth / outMetrics.density)));
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.layout_permission) {
            new PermissionDialog().show(getSupportFragmentManager(), "tag");
        } else if (viewId == R.id.layout_location) {
            ArrayList<String> locationNames = new ArrayList<>();
            for (Location2 location : locations) {
                locationNames.add(location.getName());
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("extra_locations", locationNames);
            bundle.putInt("extra_locationIndex", locationIndex);

            LocationSelectionDialog locationSelectionDialog = new LocationSelectionDialog();
            locationSelectionDialog.setArguments(bundle);
            locationSelectionDialog.show(getSupportFragmentManager(), "tag");
        } else if (viewId == R.id.btn_add_to_home_screen) {
            saveConfig();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        binding = CurrentSmallWidgetConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Without a widget id, or without locations, the result stays RESULT_CANCELED.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID || loadConfig() != 0) {
            finish();
            return;
        }

        binding.layoutPermission.setOnClickListener(this);
        binding.layoutLocation.setOnClickListener(this);
        binding.opacitySlider.addOnChangeListener((slider, value, fromUser) -> {
            widgetConfig.setOpacity((int) value);
            binding.opacityText.setText(FormatUtils.formatPercent(this, widgetConfig.getOpacity()));
            binding.currentWeatherSmall.cardBackground.setAlpha(widgetConfig.getOpacity() / 100F);
        });
        binding.addToHomeScreenButton.setOnClickListener(this);
        updateUi();

        if (!preferences.getBoolean("mIsPremium", false)) {
            MobileAds.initialize(this, status -> {
            });
            binding.adViewContainer.post(this::loadBannerAd);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            binding.previewBackground.setImageDrawable(WallpaperManager.getInstance(this).getDrawable());
            binding.layoutPermission.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocationSelected(int location) {
        locationIndex = location;
        widgetConfig.setLocationId(locations.get(locationIndex).getId());
        widgetConfig.setLocationName(locations.get(locationIndex).getName());
        binding.forecastLocationText.setText(widgetConfig.getLocationName());
    }

    @Override
    public void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }
}
