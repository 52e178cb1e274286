/*
 * Configures the current-weather home-screen widget: it takes the widget id from the launching
 * intent, loads the saved locations and any stored config for that id from the Room database, and
 * shows a preview that each control updates. The location, theme and permission rows open dialogs
 * whose answers come back through the Listener callbacks, while the opacity slider and
 * hide-settings row change widgetConfig directly. Edits stay in widgetConfig until the add button
 * saves it, refreshes this provider's widgets, schedules hourly weather work and returns RESULT_OK
 * with the widget id. Ads load only when the stored premium flag is false or absent.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.symelor.weather.R;
import com.symelor.weather.appwidgetproviders.AppWidgetProviderCurrent;
import com.symelor.weather.room.WeatherHubDatabase;
import com.symelor.weather.workmanagers.WeatherWorker;
import com.google.android.material.slider.Slider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import databinding.ActivityWidgetConfigCurrentBinding;
import dialogs.LocationDialog;
import dialogs.PermissionDialog;
import dialogs.ThemeDialog;
import entities.Location2;
import entities.WidgetConfig;
import app.billing.DisplayUtils;
import app.billing.FormatUtils;

public class AppWidgetConfigCurrent extends AppCompatActivity implements View.OnClickListener,
    LocationDialog.Listener, ThemeDialog.Listener, PermissionDialog.Listener {

  /**
   * One request code serves both the runtime permission request and the app-settings screen opened
   * after a denial, so both results land in matching branches.
   */
  private static final int REQUEST_READ_STORAGE = 200;

  private ActivityWidgetConfigCurrentBinding binding;

  private SharedPreferences prefs;

  /**
   * Working copy edited by the controls; it is written to the database only in saveAndAddWidget.
   */
  private WidgetConfig widgetConfig;

  private List<Location2> locations;

  /**
   * Index into locations; it stays 0 for a new widget, so the first saved location is the default.
   */
  private int locationIndex = 0;

  /**
   * Stays INVALID_APPWIDGET_ID unless the launching intent carries an id; initViews finishes the
   * activity in that case.
   */
  private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

  private void initAds() {
    MobileAds.initialize(this, initializationStatus -> {
    });

    // Posting defers loadAd until the container has been laid out, so getAdSize can read its real
    // width.
    binding.adViewContainer.post(this::loadAd);
  }

  private AdSize getAdSize() {
    final Display display = getWindowManager().getDefaultDisplay();
    final DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);

    float density = outMetrics.density;

    // This width is in pixels and is 0 before layout; the screen width is used in its place.
    float adWidthPixels = binding.adViewContainer.getWidth();

    if (adWidthPixels == 0) {
      adWidthPixels = outMetrics.widthPixels;
    }

    // Converts pixels to dp with truncation, the unit the adaptive banner call takes. For example,
    // a 1080 px container at density 2.75 gives 392.7, which becomes 392 dp.
    int adWidth = (int) (adWidthPixels / density);

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
  }

  /**
   * Returns 0 when widgetConfig is ready and 1 when there are no locations, which makes onCreate
   * finish.
   */
  private int loadWidgetConfig() {
    locations = WeatherHubDatabase.getDatabase(this).getLocationDao().getAll();

    if (locations == null || locations.size() == 0) {
      Toast.makeText(this, R.string.toast_no_locations, Toast.LENGTH_LONG).show();
      return 1;
    }

    widgetConfig = WeatherHubDatabase.getDatabase(this).getAppWidgetDao().getByWidgetId(widgetId);

    if (widgetConfig != null) {
      // There is no break: if several locations share the stored name, the last one's index is
      // kept, and if none match, locationIndex stays 0.
      for (int i = 0; i < this.locations.size(); i++) {
        if (widgetConfig.getLocationName().equals(this.locations.get(i).getName())) {
          locationIndex = i;
        }
      }
    } else {
      // Defaults for a new widget: the first location, theme 2 (labelled system default in
      // populateUi), full opacity and the settings icon shown.
      widgetConfig = new WidgetConfig();
      widgetConfig.setWidgetId(widgetId);
      widgetConfig.setWidgetType(0);
      widgetConfig.setLocationId(locations.get(locationIndex).getId());
      widgetConfig.setLocationName(locations.get(locationIndex).getName());
      widgetConfig.setTheme(2);
      widgetConfig.setOpacity(100);
      widgetConfig.setHideSettings(0);
    }

    return 0;
  }

  private void initViews() {
    // prefs is assigned before the id check, so onCreate can still read the premium flag after
    // finish() is called below.
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    final Bundle extras = getIntent().getExtras();
    if (extras != null) {
      widgetId =
          extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
      finish();
      return;
    }

    binding.layoutPermission.setOnClickListener(this);
    binding.layoutLocation.setOnClickListener(this);
    binding.layoutWidgetTheme.setOnClickListener(this);
    binding.sliderOpacity.addOnChangeListener(createSliderListener());
    binding.layoutHideSettings.setOnClickListener(this);
    binding.btnAddToHomeScreen.setOnClickListener(this);
  }

  private void applyOpacity(Slider slider, float value, boolean fromUser) {
    // Slider values are floats truncated to whole percent. For example, 40.0 stores opacity 40 and
    // sets the preview background alpha to 40 / 100f = 0.4.
    widgetConfig.setOpacity((int) value);
    binding.textOpacity.setText(FormatUtils.formatPercent(AppWidgetConfigCurrent.this, widgetConfig.getOpacity()));
    binding.widgetPreview.widgetBackground.setAlpha(widgetConfig.getOpacity() / 100f);
  }

  private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
    final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

    // Set insets as margins
    final ViewGroup.MarginLayoutParams params =
        (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    // Only the left, bottom and right system-bar insets become margins. Returning CONSUMED stops
    // the children from receiving these insets as well.
    params.leftMargin = insets.left;
    params.bottomMargin = insets.bottom;
    params.rightMargin = insets.right;

    view.setLayoutParams(params);

    // Consume the insets so they are not passed further down the view hierarchy
    return WindowInsetsCompat.CONSUMED;
  }

  @SuppressLint("MissingPermission")
  private void loadAd() {
    final BaseAdView adView = new AdView(this);
    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    // Removing earlier views keeps a single banner in the container if loadAd runs again.
    binding.adViewContainer.removeAllViews();
    binding.adViewContainer.addView(adView);

    adView.setAdSize(getAdSize());
    adView.loadAd(new AdRequest.Builder().build());
  }

  private void updateWidgets() {
    final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
    int[] appWidgetIds =
        appWidgetManager.getAppWidgetIds(new ComponentName(this, AppWidgetProviderCurrent.class));
    // Refreshes every instance of this provider, not just widgetId. saveAndAddWidget inserts the
    // config first, so the new widget reads its settings here.
    if (appWidgetIds.length > 0) {
      for (int appWidgetId : appWidgetIds) {
        AppWidgetProviderCurrent.updateWidget(this, appWidgetManager, appWidgetId);
      }
    }
  }

  private void saveAndAddWidget() {
    DisplayUtils.vibrateTap(this);

    WeatherHubDatabase.getDatabase(this).getAppWidgetDao().insert(widgetConfig);
    updateWidgets();

    // Start worker
    final PeriodicWorkRequest workRequest =
        new PeriodicWorkRequest.Builder(WeatherWorker.class, 1L, TimeUnit.HOURS).addTag("WEATHER_WORK_TAG")
            .build();

    // Unique work under one name with KEEP means that if an earlier widget already scheduled the
    // hourly job, that job stays and this request is dropped.
    WorkManager.getInstance(this)
        .enqueueUniquePeriodicWork("WEATHER_WORK_TAG", ExistingPeriodicWorkPolicy.KEEP, workRequest);

    // A widget configuration activity must return RESULT_OK with EXTRA_APPWIDGET_ID for the host
    // to keep the widget; finishing without it cancels the placement.
    final Intent resultValue = new Intent();
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
    setResult(RESULT_OK, resultValue);
    finish();
  }

  private void setupWindow() {
    final Window window = getWindow();
    WindowCompat.setDecorFitsSystemWindows(window, false);

    // With the window drawing edge to edge, the root receives the system-bar insets through
    // applyWindowInsets and turns them into margins.
    ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(),
        (v, windowInsets) -> applyWindowInsets(v, windowInsets));
  }

  @SuppressLint("MissingPermission")
  private void populateUi() {
    // setup request permission
    boolean hasPermission = false;
    // When storage access is granted, the permission row hides and the preview uses the real
    // wallpaper; otherwise it uses the built-in system wallpaper.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED) {
      binding.layoutPermission.setVisibility(View.GONE);
      hasPermission = true;
    }

    // theme
    switch (widgetConfig.getTheme()) {
      // Theme codes are 0 light, 1 dark and 2 system default; any other value leaves the label
      // unchanged.
      case 0:
        binding.textTheme.setText(getString(R.string.theme_light));
        break;
      case 1:
        binding.textTheme.setText(getString(R.string.theme_dark));
        break;
      case 2:
        binding.textTheme.setText(getString(R.string.theme_system_default));
        break;
    }

    // preview background
    final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
    Drawable bgDrawable = null;
    // check permission
    if (hasPermission) {
      bgDrawable = myWallpaperManager.getDrawable();
    } else {
      bgDrawable = myWallpaperManager.getBuiltInDrawable();
    }
    binding.previewBackground.setImageDrawable(bgDrawable);
    binding.previewBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

    // preview location
    binding.widgetPreview.textLocation.setText(
        FormatUtils.getFirstPart(widgetConfig.getLocationName()));
    binding.textLocation.setText(widgetConfig.getLocationName());

    // opacity
    binding.sliderOpacity.setValue(widgetConfig.getOpacity());

    // hide settings
    binding.checkboxHideSettings.setChecked(widgetConfig.getHideSettings() == 1);

    // colors
    ((GradientDrawable) binding.widgetPreview.widgetBackground.getDrawable()).setColor(
        DisplayUtils.getTextColorForMode(this, widgetConfig.getTheme()));
    // The background takes the theme's text color and every preview element takes its inverse, so
    // the contents contrast with the background.
    int inverseTextColor =
        DisplayUtils.getInverseTextColor(this, widgetConfig.getTheme());
    binding.widgetPreview.imageIcon.setColorFilter(inverseTextColor);
    binding.widgetPreview.imageSettings.setColorFilter(inverseTextColor);
    binding.widgetPreview.textLocation.setTextColor(inverseTextColor);
    binding.widgetPreview.textCondition.setTextColor(inverseTextColor);
    binding.widgetPreview.textTemperature.setTextColor(inverseTextColor);
    binding.widgetPreview.textTempMax.setTextColor(inverseTextColor);
    binding.widgetPreview.textTempMin.setTextColor(inverseTextColor);

    //  opacity
    binding.widgetPreview.widgetBackground.setAlpha(widgetConfig.getOpacity() / 100f);

    // INVISIBLE hides the settings icon but keeps its space in the preview layout.
    if (widgetConfig.getHideSettings() == 1) binding.widgetPreview.imageSettings.setVisibility(View.INVISIBLE);
    else binding.widgetPreview.imageSettings.setVisibility(View.VISIBLE);

    // Any units value other than the imperial one, including the default, shows the metric sample
    // temperatures; the condition text is the same in both branches.
    String units = prefs.getString(getString(R.string.pref_units_key), getString(R.string.pref_default_unit));
    if (Objects.requireNonNull(units).equals(getString(R.string.pref_units_imperial_value))) {
      binding.widgetPreview.textTemperature.setText(getString(R.string.widget_preview_temp_imperial));
      binding.widgetPreview.textCondition.setText(getString(R.string.widget_preview_condition));
      binding.widgetPreview.textTempMax.setText(getString(R.string.widget_preview_temp_max_imperial));
      binding.widgetPreview.textTempMin.setText(getString(R.string.widget_preview_temp_min_imperial));
    } else {
      binding.widgetPreview.textTemperature.setText(getString(R.string.widget_preview_temp_metric));
      binding.widgetPreview.textCondition.setText(getString(R.string.widget_preview_condition));
      binding.widgetPreview.textTempMax.setText(getString(R.string.widget_preview_temp_max_metric));
      binding.widgetPreview.textTempMin.setText(getString(R.string.widget_preview_temp_min_metric));
    }
  }

  @Override
  public void onThemeSelected(int theme) {
    // Recolors the same preview views as populateUi, then sets the theme label using the same 0,
    // 1, 2 mapping.
    widgetConfig.setTheme(theme);
    int textColor = DisplayUtils.getTextColorForMode(this, widgetConfig.getTheme());
    int inverseTextColor =
        DisplayUtils.getInverseTextColor(this, widgetConfig.getTheme());

    ((GradientDrawable) binding.widgetPreview.widgetBackground.getDrawable()).setColor(textColor);
    binding.widgetPreview.imageIcon.setColorFilter(inverseTextColor);
    binding.widgetPreview.textLocation.setTextColor(inverseTextColor);
    binding.widgetPreview.textCondition.setTextColor(inverseTextColor);
    binding.widgetPreview.textTemperature.setTextColor(inverseTextColor);
    binding.widgetPreview.textTempMax.setTextColor(inverseTextColor);
    binding.widgetPreview.textTempMin.setTextColor(inverseTextColor);
    binding.widgetPreview.imageSettings.setColorFilter(inverseTextColor);

    switch (theme) {
      case 0:
        binding.textTheme.setText(getString(R.string.theme_light));
        break;
      case 1:
        binding.textTheme.setText(getString(R.string.theme_dark));
        break;
      case 2:
        binding.textTheme.setText(getString(R.string.theme_system_default));
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Reached when the app-settings screen closes. That screen returns no permission result, so
    // the grant is checked again here.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_READ_STORAGE: {
        if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {

          WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
          Drawable bgDrawable = myWallpaperManager.getDrawable();

          binding.previewBackground.setImageDrawable(bgDrawable);
          binding.previewBackground.setScaleType(ImageView.ScaleType.CENTER);
          binding.layoutPermission.setVisibility(View.GONE);
        }
      }
    }
  }

  @SuppressLint("InflateParams")
  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Each row opens a dialog whose choice returns through onLocationSelected, onThemeSelected or
    // requestPermission.
    if (id == R.id.layout_permission) {
      final PermissionDialog dialog = new PermissionDialog();
      dialog.show(getSupportFragmentManager(), "tag");
    } else if (id == R.id.layout_location) {
      final Bundle bundle = new Bundle();
      final ArrayList<String> locationNames = new ArrayList<>();
      for (Location2 place : locations) {
        locationNames.add(place.getName());
      }

      bundle.putStringArrayList("extra_locations", locationNames);
      // The dialog receives the names in the same order as locations plus the current index, so
      // the index it returns maps straight back into locations.
      bundle.putInt("extra_locationIndex", locationIndex);

      final LocationDialog dialog = new LocationDialog();
      dialog.setArguments(bundle);
      dialog.show(getSupportFragmentManager(), "tag");
    } else if (id == R.id.layout_widget_theme) {
      final Bundle bundle = new Bundle();
      bundle.putInt("extra_theme_selection", widgetConfig.getTheme());

      final ThemeDialog dialog = new ThemeDialog();
      dialog.setArguments(bundle);
      dialog.show(getSupportFragmentManager(), "tag");
    } else if (id == R.id.layout_hide_settings) {
      // Flips the 0/1 flag, then mirrors it in the checkbox and the preview's settings icon.
      widgetConfig.setHideSettings(widgetConfig.getHideSettings() == 0 ? 1 : 0);
      binding.checkboxHideSettings.setChecked(widgetConfig.getHideSettings() == 1);
      if (widgetConfig.getHideSettings() == 1) binding.widgetPreview.imageSettings.setVisibility(View.INVISIBLE);
      else binding.widgetPreview.imageSettings.setVisibility(View.VISIBLE);
    } else if (id == R.id.btn_add_to_home_screen) {
      saveAndAddWidget();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);

    binding = ActivityWidgetConfigCurrentBinding.inflate(getLayoutInflater());
    // setupWindow installs the insets listener on the root before setContentView attaches it.
    setupWindow();
    setContentView(binding.getRoot());
    initViews();
    // The UI is filled only when at least one location exists; otherwise the activity finishes and
    // skips the ads.
    if (loadWidgetConfig() == 0) {
      populateUi();
    } else {
      finish();
      return;
    }

    if (!prefs.getBoolean("mIsPremium", false)) {
      initAds();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case REQUEST_READ_STORAGE: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          // On a grant, the preview shows the real wallpaper and the permission row hides.
          WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
          Drawable bgDrawable = myWallpaperManager.getDrawable();

          binding.previewBackground.setImageDrawable(bgDrawable);
          binding.previewBackground.setScaleType(ImageView.ScaleType.CENTER);
          binding.layoutPermission.setVisibility(View.GONE);
        } else {
          // check if we should show the rationale
          if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
              Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // if not, send to app settings
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            // These flags keep the settings screen out of the back stack and the recents list.
            // When it closes, onActivityResult runs with REQUEST_READ_STORAGE.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivityForResult(intent, REQUEST_READ_STORAGE);
          }
        }
      }
    }
  }

  @Override
  public void onLocationSelected(int which) {
    // which is an index into the name list built in onClick, which follows the order of locations.
    // Both the name and the id are stored, so the saved config points at the chosen location.
    locationIndex = which;
    widgetConfig.setLocationName(locations.get(which).getName());
    widgetConfig.setLocationId(locations.get(locationIndex).getId());
    binding.textLocation.setText(widgetConfig.getLocationName());
    binding.widgetPreview.textLocation.setText(
        FormatUtils.getFirstPart(widgetConfig.getLocationName()));
  }

  private Slider.OnChangeListener createSliderListener() {
    // applyOpacity matches the listener's (slider, value, fromUser) signature and ignores whether
    // the change came from the user.
    return this::applyOpacity;
  }

  @Override
  public void requestPermission() {
    // Called from PermissionDialog; the answer arrives in onRequestPermissionsResult under
    // REQUEST_READ_STORAGE.
    ActivityCompat.requestPermissions(this,
        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
        REQUEST_READ_STORAGE);
  }
}
