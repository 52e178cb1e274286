/*
 * Runs the weather app's main screen. Onboarding takes over on first run or when no saved place
 * exists. Otherwise the activity picks a place, builds the drawer's place menu and the bottom
 * navigation, and starts a weather load on a background thread, whose results come back through
 * the WeatherListener callbacks. Choosing the detected place leads to a permission check, then one
 * fused location fix, then reverse geocoding on a worker thread, which rewrites the detected row
 * and starts a Places photo lookup. The two volatile place fields, currentLocation and
 * savedLocation, are shared between the main thread and those worker threads, and every UI change
 * from a worker is posted back to the main looper.
 */
package com.symelor.weather.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.GravityCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.symelor.weather.R;
import com.symelor.weather.appwidgetproviders.AppWidgetProviderAtAGlance;
import com.symelor.weather.appwidgetproviders.AppWidgetProviderCurrent;
import com.symelor.weather.appwidgetproviders.AppWidgetProviderCurrentAlt;
import com.symelor.weather.appwidgetproviders.AppWidgetProviderCurrentSmall;
import com.symelor.weather.appwidgetproviders.AppWidgetProviderWeekly;
import com.symelor.weather.fragments.TodayFragment;
import com.symelor.weather.fragments.TomorrowFragment;
import com.symelor.weather.fragments.WeekFragment;
import com.symelor.weather.room.WeatherHubDatabase;
import com.symelor.weather.weatherapis.AQI.AqiAPI;
import com.symelor.weather.weatherapis.OpenWeather.OpenWeatherAPI;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPhotoRequest;
import com.google.android.libraries.places.api.net.FetchPhotoResponse;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import databinding.DialogErrorBinding;
import app.binding.MainActivityBinding;
import dialogs.LocationDisabledDialog;
import dialogs.LocationRationaleDialog;
import listeners.PermissionRequestListener;
import listeners.WeatherListener;
import entities.Location2;
import entities.WidgetConfig;
import app.billing.BillingManager;
import app.billing.FormatUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own drawer listener, permission and rationale listener, and weather
 * listener, so dialogs and the weather and AQI requests report straight back into it.
 */
public class Main extends AppCompatActivity implements LocationRationaleDialog.Listener, NavigationView.OnNavigationItemSelectedListener, PermissionRequestListener, WeatherListener {

    /**
     * Request code for the fine and coarse location permission request made in
     * requestLocationPermission and matched in onRequestPermissionsResult.
     */
    private static final int RC_LOCATION = 100;
    /**
     * Tags every PlacesAutocomplete launch (search, and the denial fallback), so onActivityResult
     * treats the returned extras as a chosen place.
     */
    private static final int RC_ONBOARDING = 1;
    /**
     * Settings result: RESULT_OK forces a reload; result code 100 only redraws.
     */
    private static final int RC_SETTINGS = 2;
    /**
     * Manage-places result: rebuilds the place group of the drawer menu and checks that
     * currentLocation still exists.
     */
    private static final int RC_MANAGE_LOCATIONS = 3;
    /**
     * RC_ABOUT and RC_GO_PRO go through startActivityWithRequest but are started without a result,
     * so onActivityResult never sees them.
     */
    private static final int RC_ABOUT = 4;
    private static final int RC_GO_PRO = 5;

    /**
     * Set only in onCreate's normal branch, so it stays null when onCreate sends the user to
     * Onboarding and finishes.
     */
    public MainActivityBinding binding;
    private SharedPreferences preferences;
    private WeatherHubDatabase database;
    private ReviewInfo reviewInfo;
    /**
     * Only a flag read and written through isLoading and setLoading; setupNavController sets it to
     * true. It does not drive the swipe spinner.
     */
    private boolean isRefreshing = false;
    /**
     * The place whose weather is shown. The geocoding thread writes it and the weather and AQI
     * threads read it, so it is volatile and each thread reads the latest reference.
     */
    private volatile Location2 currentLocation;
    /**
     * The detected-location row, the one with isCurrent 1. Null or an id of 0 or less means there
     * is no detected row.
     */
    private volatile Location2 savedLocation;
    /**
     * True while a drawer tap on the current-location item is being served, which makes
     * requestLocationUpdates try the last known fix first. onLocationReceived and a permission
     * denial clear it.
     */
    private boolean isRequestingLocation = false;
    /**
     * Created lazily in initLocation or requestLocationUpdates. The callback is kept as one object
     * so removeLocationUpdates can cancel the same registration in the callback and in onDestroy.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    /**
     * The flow is: splash screen, theme, database and preferences, then one of two early exits to
     * Onboarding, or the full setup. The steps that touch views (setupViews, populateLocationMenu,
     * setupNavController) run before initLocation, because initLocation can start a location
     * request or a weather load that reports to the spinner and the fragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The splash screen is installed before super.onCreate, as the splash-screen library
        // requires, and setTheme then swaps the splash theme for the app theme before any view
        // exists.
        SplashScreen.installSplashScreen(this);

        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        this.database = WeatherHubDatabase.getDatabase(this);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // This activity only reads isFirstRun. While it reads true, each launch starts Onboarding
        // and finishes at once without building views.
        if (preferences.getBoolean("isFirstRun", true)) {
            Intent onboarding = new Intent(this, Onboarding.class);
            startActivity(onboarding);
            finish();
        } else {
            // Insets are configured before setContentView so the root is laid out edge to edge
            // from the first frame.
            binding = MainActivityBinding.inflate(getLayoutInflater());
            setupWindowInsets();
            setContentView(binding.getRoot());

            preferences = PreferenceManager.getDefaultSharedPreferences(this);

            // The weather provider preference is overwritten with the OWM value on each normal
            // launch, whatever was stored before; apply writes it asynchronously.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(getString(R.string.pref_weather_provider_key),
                    getString(R.string.pref_weather_provider_owm_value));
            editor.apply();

            // An empty location table sends the user to Onboarding, again finishing before any
            // menu or navigation setup.
            if (database.getLocationDao().getCount() == 0) {
                Intent chooseLocation = new Intent(this, Onboarding.class);
                startActivity(chooseLocation);
                finish();
            } else {
                // The detected row wins when it has a positive id. Otherwise the first saved place
                // is shown.
                savedLocation = database.getLocationDao().getDetectedLocation();
                if (savedLocation == null || savedLocation.getId() <= 0)
                    currentLocation = database.getLocationDao().getFirstSavedLocation();
                else currentLocation = savedLocation;

                // Any extras bundle replaces that choice with the row for extra_locationId.
                // Bundle.getInt gives 0 when the key is absent, so the lookup then uses id 0.
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    int locationId = bundle.getInt("extra_locationId");
                    currentLocation = database.getLocationDao().getById(locationId);
                }

                // The billing singleton is initialized here and released in onDestroy.
                initAds();
                setupViews();
                populateLocationMenu();

                setupNavController();

                // Each launch that reaches this point feeds the rating counter used by
                // onBackPressed.
                checkRatingPrompt();
                initLocation();
            }
        }
    }

    /**
     * Turning off fitting to system windows lets the content draw behind the status and navigation
     * bars. The layout has to apply the insets itself.
     */
    private void setupWindowInsets() {

        Window window = getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    /**
     * Empty callback for MobileAds initialization; nothing waits for it.
     */
    private static void onAdsInitialized(InitializationStatus status) {
    }

    /**
     * Links the bottom navigation to the NavController so each tab tap navigates to its
     * destination. The extra reselect listener is a no-op: with a reselect listener set, tapping
     * the tab already shown calls it instead of navigating again.
     */
    private void setupNavController() {
        setLoading(true);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Throws at once if the layout has no nav host fragment; later methods cast the same
        // lookup.
        Objects.requireNonNull(navHostFragment);
        NavController navController = navHostFragment.getNavController();
        NavigationUI.setupWithNavController(binding.bottomNavView, navController);
        binding.bottomNavView.setOnItemReselectedListener(Main::onFragmentReselected);
    }

    private static void onFragmentReselected(MenuItem item) {
    }

    /**
     * Index 0 is fine and index 1 is coarse location, in the order requestLocationPermission asks
     * for them, and either grant is enough to fetch a fix. On denial the detected row is removed
     * with its forecast, weekly and today rows, and the first saved place takes over. When no
     * usable saved place remains (null row or null name), place search opens so the user must pick
     * one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_LOCATION) {
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // isRequestingLocation stays as it was here; onLocationReceived clears it once a
                // fix path has run.
                fetchLocation();
            } else {
                // The current-location item is unchecked because the detected place can no longer
                // be served.
                Menu menu = binding.navView.getMenu();
                MenuItem menuItem = menu.findItem(R.id.current_location);
                menuItem.setChecked(false);
                if (savedLocation != null && savedLocation.getId() > 0) {
                    database.getLocationDao().delete(savedLocation);
                    database.getForecastDao().deleteByLocationId(savedLocation.getId());
                    database.getWeeklyDao().deleteByLocationId(savedLocation.getId());
                    database.getTodayDao().deleteByLocationId(savedLocation.getId());
                    savedLocation = null;
                    currentLocation = database.getLocationDao().getFirstSavedLocation();
                    if (currentLocation == null || currentLocation.getName() == null) {
                        Intent intent = new Intent(this, PlacesAutocomplete.class);
                        intent.putExtra("extra_showToolbarAnimation", true);
                        startActivityForResult(intent, RC_ONBOARDING);
                    } else {
                        populateLocationMenu();
                        refreshCurrentFragment();
                        loadWeather(false);
                    }
                } else {
                    // Without a detected row the place on screen is unchanged and is just redrawn
                    // and reloaded.
                    refreshCurrentFragment();
                    loadWeather(false);
                }
                isRequestingLocation = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The billing singleton is released with this activity, and location updates still
        // waiting for a first fix are removed.
        BillingManager.getInstance().release();
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * The scene transition bundle gives the search screen its shared-element entry. Its result
     * comes back as RC_ONBOARDING.
     */
    @SuppressLint("RestrictedApi")
    private void openPlacesSearch() {
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
        Intent intent = new Intent(this, PlacesAutocomplete.class);
        intent.putExtra("extra_showToolbarAnimation", true);
        startActivityForResult(intent, RC_ONBOARDING, options.toBundle());
    }

    /**
     * The drawer starts closing first, and each action then runs after a delay: 300 ms for screens
     * and the detected place, 500 ms for a saved place. Any item id that is not one of the fixed
     * entries is treated as a saved place, because populateLocationMenu gives each saved place a
     * menu id equal to its database id. Returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        binding.drawerLayout.closeDrawer(GravityCompat.START);

        int itemId = menuItem.getItemId();
        if (itemId == R.id.manage_places) {
            startActivityForResultDelayed(new Intent(Main.this, ManagePlaces.class), RC_MANAGE_LOCATIONS);
        } else if (itemId == R.id.current_location) {
            // The listener already runs on the UI thread, so runOnUiThread runs the block
            // immediately; the real delay comes from the Handler posts below.
            runOnUiThread(() -> {
                onCurrentLocationSelected();
            });
        } else if (itemId == R.id.nav_settings) {
            startActivityForResultDelayed(new Intent(Main.this, Settings.class), RC_SETTINGS);
        } else if (itemId == R.id.nav_about) {
            startActivityForResultDelayed(new Intent(Main.this, About.class), RC_ABOUT);
        } else if (itemId == R.id.nav_go_pro) {
            startActivityForResultDelayed(new Intent(Main.this, WeatherHubPro.class), RC_GO_PRO);
        } else {
            runOnUiThread(() -> {
                selectLocationItemDelayed(menuItem);
            });
        }
        return true;
    }

    /**
     * Routes the start through startActivityDelayed, which waits 300 ms.
     */
    private void startActivityForResultDelayed(Intent intentActivity, int requestCode) {
        runOnUiThread(() -> {
            startActivityDelayed(requestCode, intentActivity);
        });
    }

    /**
     * A Handler built without a looper uses the calling thread's looper, here the main thread, so
     * the refresh runs on the UI thread 300 ms later.
     */
    private void onCurrentLocationSelected() {
        new Handler().postDelayed(this::onDelayedLocationRefresh, 300L);
    }

    private void startActivityDelayed(int requestCode, Intent intentActivity) {
        new Handler().postDelayed(() -> startActivityWithRequest(requestCode, intentActivity), 300L);
    }

    /**
     * About and Go Pro start without a result, Go Pro with the slide-up enter animation. Manage
     * places and settings start for a result so onActivityResult can rebuild the menu or reload.
     */
    private void startActivityWithRequest(int requestCode, Intent intentActivity) {
        switch (requestCode) {
            case RC_ABOUT -> startActivity(intentActivity);
            case RC_GO_PRO -> {
                startActivity(intentActivity);
                overridePendingTransition(R.anim.move_up, android.R.anim.fade_out);
            }
            default -> startActivityForResult(intentActivity, requestCode);
        }
    }

    /**
     * The flag makes the next requestLocationUpdates try the last known fix. When a detected row
     * exists, currentLocation is re-read from the database before the permission check, which
     * leads on to fetchLocation or a dialog.
     */
    private void onDelayedLocationRefresh() {
        isRequestingLocation = true;
        if (savedLocation != null && savedLocation.getId() > 0) {
            currentLocation = database.getLocationDao().getDetectedLocation();
        }
        checkLocationPermission();
    }

    private void selectLocationItemDelayed(MenuItem item) {
        new Handler().postDelayed(() -> selectLocationItem(item), 500L);
    }

    /**
     * Only one item stays checked: all are cleared, then the tapped one is checked. Its menu id is
     * the database id, so getById loads that place. The fragment redraws from stored data before
     * the background load decides whether to fetch.
     */
    private void selectLocationItem(MenuItem item) {
        Menu menu = binding.navView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setChecked(false);
        }

        item.setChecked(true);

        currentLocation = database.getLocationDao().getById(item.getItemId());
        refreshCurrentFragment();
        loadWeather(false);
    }

    /**
     * The spinner is stopped when the error dialog is acknowledged, since the failed load left it
     * running.
     */
    private void onErrorDialogOk(DialogInterface dialog, int id) {
        binding.swipeRefreshLayout.setRefreshing(false);
        dialog.dismiss();
    }

    private void onSwipeRefresh() {
        // The detected row is re-detected, whichever object holds it; any other place reloads.
        if (savedLocation != null && currentLocation.getId() == savedLocation.getId()) fetchLocation();
        else
            loadWeather(false);
    }

    /**
     * The counter rises by one per launch until it reaches 5, and from then on each launch
     * prefetches ReviewInfo instead. For example, launches one to five move it from 0 to 5, and
     * the sixth launch requests the review info. onBackPressed resets the counter after showing
     * the flow.
     */
    private void checkRatingPrompt() {
        int ratingCounter = preferences.getInt("pref_rating_counter", 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (ratingCounter >= 5) {
            ReviewManager reviewManager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(this::onReviewInfoReceived);
        } else {
            ratingCounter++;
            editor.putInt("pref_rating_counter", ratingCounter);
            editor.apply();
        }
    }

    /**
     * Empty completion callback; the review flow's outcome is not used.
     */
    private static void onReviewFlowComplete(Task<Void> task) {
    }

    /**
     * Nothing happens while reviewInfo is null (prefetch failed or not finished). The Play review
     * API itself may also show no dialog.
     */
    private void requestAppReview() {
        if (reviewInfo != null) {
            ReviewManager reviewManager = ReviewManagerFactory.create(this);
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(Main::onReviewFlowComplete);
        }
    }

    /**
     * A failed prefetch leaves reviewInfo null and sends the exception message to the Crashlytics
     * log.
     */
    private void onReviewInfoReceived(Task<ReviewInfo> task) {
        if (task.isSuccessful()) reviewInfo = task.getResult();
        else {
            String message = task.getException().getMessage();
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    @Override
    public void onBackPressed() {

        // The back-press review reads the launch counter, pref_rating_counter. At 5 or more, back
        // shows the review flow instead of leaving and resets the counter to 0, so the next back
        // press leaves.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            int appRateCounter = preferences.getInt("pref_rating_counter", 0);
            // If the ReviewInfo prefetch never succeeded, this press shows nothing and does not
            // leave, but the counter still resets, so the following press leaves.
            if (appRateCounter >= 5) {
                requestAppReview();
                editor.putInt("pref_rating_counter", 0);
                editor.apply();
            } else {
                super.onBackPressed();
            }

        }

    }

    /**
     * Results from PlacesAutocomplete, Settings and ManagePlaces come back here, each keyed by the
     * request code it was started with.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 10 rechecks the network provider: if it is on, a fix is requested; if
            // not, the spinner is stopped.
            case 10 -> {
                if (isNetworkProviderEnabled())
                    requestLocationUpdates();
                else binding.swipeRefreshLayout.setRefreshing(false);
            }
            // A chosen place has three outcomes. If it already exists, its item is checked,
            // falling back to the current-location item when no item has that id, and it becomes
            // current. If the place limit is hit, a bottom sheet is shown and the current place is
            // kept. Otherwise it is new: a photo lookup starts, the menu is rebuilt with the new
            // place checked, and a toast confirms. All three then redraw and load weather.
            case RC_ONBOARDING -> {
                if (resultCode == RESULT_OK) {

                    // The visible fragment's views are cleared first, so the old place's data is
                    // not shown while the new one loads.
                    refreshFragmentData();

                    // A missing id extra gives -1.
                    int locationId = data.getIntExtra("INTENT_EXTRA_PLACE_ID", -1);
                    String placeName = data.getStringExtra("INTENT_EXTRA_PLACE_NAME");
                    boolean alreadyExists = data.getBooleanExtra("INTENT_EXTRA_ALREADY_EXISTS", false);
                    boolean limit = data.getBooleanExtra("INTENT_EXTRA_LIMIT", false);

                    Menu menu = binding.navView.getMenu();
                    if (alreadyExists) {
                        MenuItem menuItem = menu.findItem(locationId);
                        menuItem = menuItem != null ? menuItem : menu.findItem(R.id.current_location);
                        menuItem.setChecked(true);
                        currentLocation = database.getLocationDao().getById(locationId);
                    } else if (limit) {
                        BottomSheetDialog dialog = new BottomSheetDialog(this);
                        dialog.setContentView(R.layout.dialog_locations_limit);
                        dialog.show();
                    } else {
                        // The place name is the search query for the Places photo lookup that ends
                        // in onPhotoFetched.
                        fetchPlacePredictions(locationId, placeName);
                        for (int i = 0; i < menu.size(); i++) {
                            MenuItem menuItem = menu.getItem(i);
                            menuItem.setChecked(false);
                        }
                        currentLocation = database.getLocationDao().getById(locationId);
                        populateLocationMenu();

                        Toast.makeText(this, R.string.place_added, Toast.LENGTH_SHORT).show();
                    }

                    refreshCurrentFragment();
                    loadWeather(false);
                }
            }
            // RESULT_OK forces a fetch that ignores the 15-minute freshness window. The custom
            // result code 100 only redraws from stored data and stops the spinner.
            case RC_SETTINGS -> {
                if (resultCode == RESULT_OK) {
                    refreshCurrentFragment();
                    loadWeather(true);
                } else if (resultCode == 100) {
                    refreshCurrentFragment();
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
            // The whole place group is removed and the current-location item re-added, so places
            // deleted in ManagePlaces disappear. If the shown place was deleted, the detected row
            // takes over, else the first saved place. populateLocationMenu then re-adds the
            // remaining saved places.
            case RC_MANAGE_LOCATIONS -> {
                if (resultCode == RESULT_OK) {
                    Menu menu = binding.navView.getMenu();
                    menu.removeGroup(R.id.group_locations);
                    MenuItem menuItem = menu.add(R.id.group_locations, R.id.current_location, 0, getString(R.string.current_location));
                    menuItem.setCheckable(true);
                    menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.vd_detected_location));
                    Location2 location = database.getLocationDao().getById(currentLocation.getId());
                    if (location == null) {
                        if (savedLocation != null && savedLocation.getId() > 0)
                            currentLocation = savedLocation;
                        else {
                            currentLocation = database.getLocationDao().getFirstSavedLocation();
                        }
                    }
                    populateLocationMenu();
                    refreshCurrentFragment();
                    loadWeather(false);
                }
            }
        }
    }

    /**
     * Only fine location is checked. When the system says a rationale is due, a non-cancelable
     * rationale dialog is shown. Otherwise the permission is requested directly, and a granted
     * permission goes straight to fetchLocation.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                DialogFragment dialog = new LocationRationaleDialog();
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), "tag");
            } else requestLocationPermission();
        } else fetchLocation();
    }

    /**
     * With the network provider off, a dialog asks to enable location, the check mark returns to
     * the shown place's item (or the current-location item), and the spinner stops.
     */
    private void fetchLocation() {
        boolean locationEnabled = isNetworkProviderEnabled();
        if (locationEnabled) requestLocationUpdates();
        else {
            DialogFragment dialog = new LocationDisabledDialog();
            dialog.show(getSupportFragmentManager(), "tag");
            Menu menu = binding.navView.getMenu();
            MenuItem menuItem = menu.findItem(currentLocation.getId());
            menuItem = menuItem != null ? menuItem : menu.findItem(R.id.current_location);
            menuItem.setChecked(true);
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Only the network provider is consulted, so a device with just GPS enabled counts as disabled
     * here.
     */
    private boolean isNetworkProviderEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The spinner turns on. A drawer-triggered request first tries the cached last location. Other
     * requests register high-accuracy updates every 10 s (5 s at fastest) on the main looper. The
     * callback removes itself after the first result, so only one fix is used.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        binding.swipeRefreshLayout.setRefreshing(true);
        if (fusedLocationClient == null)
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (isRequestingLocation) {
            Task<Location> task = fusedLocationClient.getLastLocation();
            task.addOnSuccessListener(this, this::onLocationReceived);
        } else {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            fusedLocationClient.requestLocationUpdates(locationRequest, getLocationCallback(), Looper.getMainLooper());
        }
    }

    /**
     * getLastLocation can give null when no fix is cached; that case falls back to a fresh update
     * request. A real fix is geocoded on a new thread because Geocoder calls block.
     */
    @SuppressLint("MissingPermission")
    private void onLocationReceived(Location location) {
        if (location != null) {
            ReverseGeocodeTask task = new ReverseGeocodeTask(location);
            new Thread(task).start();
        } else {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            fusedLocationClient.requestLocationUpdates(locationRequest, getLocationCallback(), Looper.getMainLooper());
        }
        isRequestingLocation = false;
    }


    /**
     * Asks for fine and coarse together; the grant array comes back in this order.
     */
    @Override
    public void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, RC_LOCATION);
    }

    /**
     * The same callback object is built once and reused. A null result only stops the spinner.
     * Otherwise the first location in the result is geocoded on a worker thread and the updates
     * are removed, so the registration ends after one fix.
     */
    private LocationCallback getLocationCallback() {
        if (locationCallback == null) {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    if (locationResult == null) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    Location location = locationResult.getLocations().get(0);
                    ReverseGeocodeTask task = new ReverseGeocodeTask(location);
                    new Thread(task).start();
                    fusedLocationClient.removeLocationUpdates(locationCallback);
                }
            };
        }
        return locationCallback;
    }

    /**
     * Runs on a worker thread. It does the blocking Geocoder lookup and the database writes there,
     * and changes the shared place fields. Every view change is posted to the main looper.
     */
    private class ReverseGeocodeTask implements Runnable {

        private final Location location;

        public ReverseGeocodeTask(Location location) {
            this.location = location;
        }

        @Override
        public void run() {
            // Without a platform Geocoder the web geocoding request is used instead; an
            // IOException from the lookup below takes the same path.
            if (Geocoder.isPresent()) {
                try {
                    Geocoder geocoder = new Geocoder(Main.this);
                    // At most one address is requested, and only that one is used.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // No address for this point: fall back to the web geocoder.
                    if (addresses == null || addresses.isEmpty()) {
                        reverseGeocodeVolley(location);
                        return;
                    }
                    Address address = addresses.get(0);
                    // The name is "locality, admin area, country"; an address missing a part
                    // falls back to the web geocoder instead of naming the place "null".
                    if (address.getLocality() == null || address.getAdminArea() == null || address.getCountryName() == null) {
                        reverseGeocodeVolley(location);
                        return;
                    }
                    // For example, "Paris, Île-de-France, France".
                    String name = address.getLocality() + ", " + address.getAdminArea() + ", " + address.getCountryName();
                    Location2 detectedPlace = new Location2();
                    // If a detected row already exists, it is replaced in place under
                    // savedLocation's id, whichever place is on screen. Otherwise a new detected
                    // row is inserted.
                    if (savedLocation != null && savedLocation.getName() != null) {
                        detectedPlace.setId(savedLocation.getId());
                        detectedPlace.setName(name);
                        detectedPlace.setIsCurrent(1);
                        detectedPlace.setActive(1);
                        // Coordinates are stored rounded to two decimals. The detected row keeps
                        // order 0, and hasPhoto 0 until onPhotoFetched saves a picture.
                        detectedPlace.setLatitude(roundTo2Decimals(this.location.getLatitude()));
                        detectedPlace.setLongitude(roundTo2Decimals(this.location.getLongitude()));
                        detectedPlace.setHasPhoto(0);
                        detectedPlace.setOrder(0);
                        // lastUpdated "0" reads as a time 0 ms after the epoch, so WeatherLoadTask
                        // always finds the row stale and fetches fresh weather.
                        detectedPlace.setLastUpdated("0");

                        // A same-named result changes nothing in the database, not even the
                        // coordinates, and just redraws and reloads on the main thread.
                        if (savedLocation.getName().equals(detectedPlace.getName())) {
                            new Handler(Looper.getMainLooper()).post(this::refreshUiAfterGeocode);
                        } else {
                            // The old row and its forecast, weather and AQI rows are deleted
                            // before the insert because detectedPlace reuses savedLocation's id.
                            database.getLocationDao().delete(savedLocation);
                            database.getForecastDao().deleteByLocationId(savedLocation.getId());
                            database.getWeeklyDao().deleteByLocationId(savedLocation.getId());
                            database.getTodayDao().deleteByLocationId(savedLocation.getId());
                            database.getLocationDao().insert(detectedPlace);
                            // A widget configured for the old detected row gets the new id and
                            // name, and all widget providers are asked to redraw.
                            WidgetConfig widgetConfig = database.getAppWidgetDao().getByLocationId(savedLocation.getId());
                            if (widgetConfig != null) {
                                widgetConfig.setLocationId(detectedPlace.getId());
                                widgetConfig.setLocationName(detectedPlace.getName());
                                database.getAppWidgetDao().update(widgetConfig);
                                // Update widgets.
                                sendWidgetUpdates();
                            }
                            // The row is re-read so the fields hold the stored version of the
                            // detected place.
                            savedLocation = database.getLocationDao().getDetectedLocation();
                            currentLocation = savedLocation;
                            // From this worker thread, post and runOnUiThread both queue on the
                            // main looper, so the menu reset runs after the refresh.
                            new Handler(Looper.getMainLooper()).post(this::refreshAfterGeocode);
                            runOnUiThread(this::resetMenuAfterGeocode);
                        }
                    } else {
                        // No id is set, so the database assigns one; getDetectedLocation reads the
                        // row back to learn it.
                        detectedPlace.setName(name);
                        detectedPlace.setIsCurrent(1);
                        detectedPlace.setActive(1);
                        detectedPlace.setLatitude(roundTo2Decimals(location.getLatitude()));
                        detectedPlace.setLongitude(roundTo2Decimals(location.getLongitude()));
                        detectedPlace.setHasPhoto(0);
                        detectedPlace.setOrder(0);
                        detectedPlace.setLastUpdated("0");
                        database.getLocationDao().insert(detectedPlace);
                        savedLocation = database.getLocationDao().getDetectedLocation();
                        currentLocation = savedLocation;
                        new Handler(Looper.getMainLooper()).post(this::refreshAfterGeocodeSelect);
                        runOnUiThread(this::resetMenuAfterGeocodeSelect);
                    }
                } catch (IOException e) {
                    reverseGeocodeVolley(location);
                }
            } else {
                reverseGeocodeVolley(location);
            }
        }

        /**
         * Used when geocoding gives the same name: stored data is redrawn and the usual staleness
         * check decides whether to fetch.
         */
        private void refreshUiAfterGeocode() {
            refreshCurrentFragment();
            loadWeather(false);
        }

        /**
         * Adds the renamed detected place to the menu, reloads, then starts the photo search using
         * the row's searchQuery.
         */
        private void refreshAfterGeocode() {
            populateLocationMenu();
            refreshCurrentFragment();
            loadWeather(false);
            fetchPlacePredictions(currentLocation.getId(), currentLocation.searchQuery);
        }

        /**
         * Clears every check mark and checks the menu's first item.
         */
        private void resetMenuAfterGeocode() {
            Menu menu = binding.navView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                menuItem.setChecked(false);
            }
            menu.getItem(0).setChecked(true);
        }

        /**
         * Same sequence for a newly inserted detected row: menu, redraw, load, then the photo
         * search.
         */
        private void refreshAfterGeocodeSelect() {
            populateLocationMenu();
            refreshCurrentFragment();
            loadWeather(false);
            fetchPlacePredictions(currentLocation.getId(), currentLocation.searchQuery);
        }

        /**
         * Clears every check mark and checks the menu's first item after a new detected row is
         * inserted.
         */
        private void resetMenuAfterGeocodeSelect() {
            Menu menu = binding.navView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                menuItem.setChecked(false);
            }

            menu.getItem(0).setChecked(true);
        }
    }

    /**
     * Acts only on the Today tab. It stops the shimmer that refreshCurrentFragmentAndAqi started
     * and, on success, binds the current details for the shown place. A missing destination
     * throws.
     */
    @Override
    public void onWeatherUpdated(Context context, boolean isSuccess) {
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController navController = navHostFragment.getNavController();
        NavDestination currentDestination = navController.getCurrentDestination();
        Objects.requireNonNull(currentDestination);

        int destinationId = currentDestination.getId();
        if (destinationId == R.id.fragment_today) {
            Fragment primaryNavFragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
            if (primaryNavFragment != null) {
                TodayFragment todayFragment = (TodayFragment) primaryNavFragment;
                todayFragment.postStopShimmer();
                if (isSuccess)
                    todayFragment.bindCurrentDetails(currentLocation.getId());
            }
        }
    }

    /**
     * On success: redraw, stop the spinner, refresh widgets, and for premium users (preference
     * mIsPremium) also fetch AQI. On failure a non-cancelable error dialog is shown, but only
     * while the activity is alive, because a dialog needs a live window.
     */
    @Override
    public void onWeatherResult(Context context, boolean isSuccess) {
        if (isSuccess) {
            refreshCurrentFragment();
            binding.swipeRefreshLayout.setRefreshing(false);
            sendWidgetUpdates();
            boolean isPremium = preferences.getBoolean("mIsPremium", false);
            if (isPremium) refreshCurrentFragmentAndAqi();
        } else if (!isDestroyed() && !isFinishing()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(getString(R.string.unable_to_get_weather));
            builder.setView(DialogErrorBinding.inflate(getLayoutInflater()).getRoot());
            builder.setPositiveButton(android.R.string.ok, this::onErrorDialogOk);
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * The Today fragment starts shimmering before the AQI request thread starts; onWeatherUpdated
     * stops it.
     */
    private void refreshCurrentFragmentAndAqi() {
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Objects.requireNonNull(navHostFragment);
        NavController navController = navHostFragment.getNavController();
        NavDestination currentDestination = navController.getCurrentDestination();
        Objects.requireNonNull(currentDestination);
        int destinationId = currentDestination.getId();
        if (destinationId == R.id.fragment_today) {
            Fragment primaryNavFragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
            if (primaryNavFragment != null) {
                TodayFragment todayFragment = (TodayFragment) primaryNavFragment;
                todayFragment.postStartShimmer();
            }
        }

        AqiFetchTask task = new AqiFetchTask();
        new Thread(task).start();
    }

    /**
     * Starts MobileAds, tunes the pull distance, colour and end position of the swipe spinner, and
     * wires the drawer and pull-to-refresh to this activity.
     */
    private void setupViews() {
        MobileAds.initialize(this, Main::onAdsInitialized);
        binding.swipeRefreshLayout.setDistanceToTriggerSync(400);
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.material_yellow);
        binding.swipeRefreshLayout.setProgressViewEndTarget(true, 400);
        binding.navView.setNavigationItemSelectedListener(this);
        binding.swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
    }

    /**
     * Initializes the billing singleton with this activity; onDestroy releases it.
     */
    private void initAds() {
        BillingManager billingManager = BillingManager.getInstance();
        billingManager.initialize(this, false);
    }

    /**
     * Falls back to the first location when none was chosen. A detected place (isCurrent 1) starts
     * the permission and location path, which loads weather after geocoding; any other place loads
     * directly.
     */
    private void initLocation() {
        if (currentLocation == null) currentLocation = database.getLocationDao().getFirstLocation();
        if (currentLocation.getIsCurrent() == 1) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            locationCallback = getLocationCallback();
            checkLocationPermission();
        } else loadWeather(false);
    }

    /**
     * Each call starts its own thread; calls that overlap are not merged.
     */
    private void loadWeather(boolean forceRefresh) {
        WeatherLoadTask task = new WeatherLoadTask(forceRefresh);
        new Thread(task).start();
    }

    private class WeatherLoadTask implements Runnable {

        private final boolean forceRefresh;

        public WeatherLoadTask(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        /**
         * lastUpdated must hold a decimal count of milliseconds; null counts as 0, so the row is
         * stale. A fetch happens when forced or when more than 900,000 ms (15 minutes) have
         * passed. For example, 10 minutes ago gives 600,000, which is not enough, so the spinner
         * is just hidden; 20 minutes ago fetches. With no current place the time is set to now,
         * and even a forced run sends no request.
         */
        @Override
        public void run() {
            long lastUpdateTime;
            double lat = 0;
            double lon = 0;
            if (currentLocation == null) {
                lastUpdateTime = System.currentTimeMillis();
            } else {
                lastUpdateTime = currentLocation.getLastUpdated() == null ? 0 : Long.parseLong(currentLocation.getLastUpdated());
                lat = currentLocation.getLatitude();
                lon = currentLocation.getLongitude();
            }
            if (forceRefresh || System.currentTimeMillis() - lastUpdateTime > 15 * 60 * 1000) {
                new Handler(Looper.getMainLooper())
                        .post(this::showLoading);
                if (currentLocation != null && currentLocation.getName() != null) {
                    OpenWeatherAPI api = OpenWeatherAPI.getInstance();
                    // Passes this activity as the listener, so the outcome arrives through its
                    // WeatherListener callbacks.
                    api.requestWeather(Main.this, currentLocation.getId(), currentLocation.getName(), lat, lon, Main.this);
                }
            } else {
                new Handler(Looper.getMainLooper())
                        .post(this::hideLoading);
            }
        }

        /**
         * Posted to the main looper from the worker thread, because the spinner is a view.
         */
        private void showLoading() {
            binding.swipeRefreshLayout.setRefreshing(true);
        }

        private void hideLoading() {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A new queue is made for each call, and the existing comment covers its shutdown. The
     * latitude and longitude are joined with a comma, unrounded. The system property
     * geocoding.url, when set, replaces the base address.
     */
    private void reverseGeocodeVolley(Location location) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String latlng = location.getLatitude() + "," + location.getLongitude();
        String url = Uri.parse(System.getProperty("geocoding.url", "https://maps.googleapis.com/maps/api/geocode/json")).buildUpon()
                .appendQueryParameter("latlng", latlng)
                .appendQueryParameter("key", "YOUR_GOOGLE_API_KEY").build().toString();
        // The queue serves this one request, so it is stopped once the answer or error is in.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> { requestQueue.stop(); parseGeocodeResponse(location, response); },
                error -> { requestQueue.stop(); onVolleyError(error); });
        requestQueue.add(request);
    }

    /**
     * Scales by 100, rounds, and scales back. For example, 48.8566 gives 4885.66, which rounds to
     * 4886 and returns 48.86. Math.round rounds halves up, so -0.125 becomes -12.5, then -12, then
     * -0.12.
     */
    private double roundTo2Decimals(double d) {
        return Math.round(d * 100.0) / 100.0;
    }

    /**
     * A failed web lookup only stops the spinner; no place is saved and nothing is logged.
     */
    private void onVolleyError(VolleyError error) {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Runs on the main thread, where Volley delivers responses. Only status "OK" is handled, and
     * only the first result is used; any other status stops the refresh spinner. Each component
     * is classified by its first type only.
     */
    private void parseGeocodeResponse(Location location, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("OK")) {
                JSONArray results = jsonObject.getJSONArray("results");
                // An "OK" reply with an empty results array throws JSONException here, which the
                // catch logs.
                JSONObject result = results.getJSONObject(0);
                JSONArray components = result.getJSONArray("address_components");
                String locality = "";
                String adminArea = "";
                String countryName = "";
                for (int i = 0; i < components.length(); i++) {
                    JSONObject component = components.getJSONObject(i);
                    JSONArray types = component.getJSONArray("types");
                    // A component with an empty types array also throws and aborts the whole
                    // parse.
                    if (types.get(0).equals("locality")) locality = component.getString("long_name");
                    else if (types.get(0).equals("administrative_area_level_1"))
                        adminArea = component.getString("long_name");
                    else if (types.get(0).equals("country"))
                        countryName = component.getString("long_name");
                }
                // Parts that were not found stay empty strings. For example, no locality gives ",
                // Île-de-France, France".
                String name = locality + ", " + adminArea + ", " + countryName;
                Location2 detectedPlace = new Location2();
                // The replace-or-insert logic of ReverseGeocodeTask repeats here, but it runs on
                // the main thread.
                if (savedLocation != null && savedLocation.getName() != null) {
                    detectedPlace.setId(savedLocation.getId());
                    detectedPlace.setName(name);
                    detectedPlace.setIsCurrent(1);
                    detectedPlace.setActive(1);
                    detectedPlace.setLatitude(roundTo2Decimals(location.getLatitude()));
                    detectedPlace.setLongitude(roundTo2Decimals(location.getLongitude()));
                    detectedPlace.setHasPhoto(0);
                    detectedPlace.setOrder(0);
                    detectedPlace.setLastUpdated("0");

                    if (savedLocation.getName().equals(detectedPlace.getName())) {
                        new Handler(Looper.getMainLooper()).post(this::refreshUiOnly);
                    } else {
                        database.getLocationDao().delete(savedLocation);
                        database.getForecastDao().deleteByLocationId(savedLocation.getId());
                        database.getWeeklyDao().deleteByLocationId(savedLocation.getId());
                        database.getTodayDao().deleteByLocationId(savedLocation.getId());
                        database.getLocationDao().insert(detectedPlace);
                        savedLocation = database.getLocationDao().getDetectedLocation();
                        currentLocation = savedLocation;
                        // On the main thread runOnUiThread runs at once while post is queued, so
                        // the menu reset happens before the posted refresh.
                        new Handler(Looper.getMainLooper()).post(this::refreshAfterLocationSelect);
                        runOnUiThread(this::resetMenuSelectionAfterRefresh);
                    }
                } else {
                    detectedPlace.setName(name);
                    detectedPlace.setIsCurrent(1);
                    detectedPlace.setActive(1);
                    detectedPlace.setLatitude(roundTo2Decimals(location.getLatitude()));
                    detectedPlace.setLongitude(roundTo2Decimals(location.getLongitude()));
                    detectedPlace.setHasPhoto(0);
                    detectedPlace.setOrder(0);
                    detectedPlace.setLastUpdated("0");
                    database.getLocationDao().insert(detectedPlace);
                    savedLocation = database.getLocationDao().getDetectedLocation();
                    currentLocation = savedLocation;
                    new Handler(Looper.getMainLooper()).post(this::refreshAfterLocationChange);
                    runOnUiThread(this::resetMenuSelection);
                }
            } else binding.swipeRefreshLayout.setRefreshing(false);
        } catch (JSONException e) {
            String message = e.toString();
            FirebaseCrashlytics.getInstance().log(message);
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Same-name case: redraw and load with the usual staleness check.
     */
    private void refreshUiOnly() {
        refreshCurrentFragment();
        loadWeather(false);
    }

    /**
     * A changed detected place: menu, redraw, load, then the photo search.
     */
    private void refreshAfterLocationSelect() {
        populateLocationMenu();
        refreshCurrentFragment();
        loadWeather(false);
        fetchPlacePredictions(currentLocation.getId(), currentLocation.searchQuery);
    }

    /**
     * Unchecks every item, then checks the menu's first item.
     */
    private void resetMenuSelectionAfterRefresh() {
        Menu menu = binding.navView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setChecked(false);
        }

        menu.getItem(0).setChecked(true);
    }

    /**
     * A newly inserted detected place: menu, redraw, load, then the photo search.
     */
    private void refreshAfterLocationChange() {
        populateLocationMenu();
        refreshCurrentFragment();
        loadWeather(false);
        fetchPlacePredictions(currentLocation.getId(), currentLocation.searchQuery);
    }

    /**
     * Unchecks every item, then checks the menu's first item.
     */
    private void resetMenuSelection() {
        Menu menu = binding.navView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setChecked(false);
        }

        menu.getItem(0).setChecked(true);
    }

    /**
     * Starts a chain of requests: city predictions for the query, the first prediction's photo
     * metadata, the first photo's bitmap, and finally onPhotoFetched. Each step stops quietly when
     * it has nothing to pass on. The SDK is initialized and a client created on each call.
     */
    private void fetchPlacePredictions(int locationId, String query) {

        Places.initialize(getApplicationContext(), "YOUR_GOOGLE_API_KEY");
        PlacesClient placesClient = Places.createClient(this);
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

        FindAutocompletePredictionsRequest request =
                FindAutocompletePredictionsRequest.builder()
                        .setTypeFilter(TypeFilter.CITIES)
                        .setSessionToken(token)
                        .setQuery(query)
                        .build();

        placesClient.findAutocompletePredictions(request).addOnSuccessListener(response ->
                onPredictionsFetched(placesClient, locationId, response)).addOnFailureListener(Main::logPlaceError);
    }

    /**
     * Only ApiException failures are logged, with their status code.
     */
    private static void logPlaceError(Exception exception) {
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            String message = "Place not found: " + apiException.getStatusCode();
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    /**
     * An empty prediction list ends the chain. Otherwise only the first prediction's place is
     * fetched, asking for photo metadata only.
     */
    private void onPredictionsFetched(PlacesClient placesClient, int locationId, FindAutocompletePredictionsResponse response) {
        List<AutocompletePrediction> predictions = response.getAutocompletePredictions();
        if (predictions.size() != 0) {
            AutocompletePrediction predictedPlace = predictions.get(0);
            String placeId = predictedPlace.getPlaceId();
            List<Place.Field> placeFields = Collections.singletonList(Place.Field.PHOTO_METADATAS);
            FetchPlaceRequest placeRequest = FetchPlaceRequest.newInstance(placeId, placeFields);
            placesClient.fetchPlace(placeRequest).addOnSuccessListener(place ->
                    onPlaceFetched(placesClient, locationId, place));
        }
    }

    /**
     * A place without photo metadata ends the chain and leaves hasPhoto at 0.
     */
    private void onPlaceFetched(PlacesClient placesClient, int locationId, FetchPlaceResponse place) {
        List<PhotoMetadata> metadata = place.getPlace().getPhotoMetadatas();
        if (metadata != null && !metadata.isEmpty()) {
            PhotoMetadata photoMetadata = metadata.get(0);
            FetchPhotoRequest photoRequest = FetchPhotoRequest.builder(photoMetadata).build();
            placesClient.fetchPhoto(photoRequest).addOnSuccessListener(photoResponse ->
                    onPhotoFetched(locationId, photoResponse)).addOnFailureListener(Main::logPlaceNotFound);
        }
    }

    /**
     * Logs the ApiException message; other failures are dropped.
     */
    private static void logPlaceNotFound(Exception exception) {
        if (exception instanceof ApiException) {
            String message = "Place not found: " + exception.getMessage();
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    /**
     * The photo is saved and the hasPhoto flag set to 1. Then, if the Today or Tomorrow tab is
     * showing, that fragment reloads its background from the file; the Week tab is left alone.
     */
    private void onPhotoFetched(int locationId, FetchPhotoResponse fetchPhotoResponse) {

        Bitmap bitmap = fetchPhotoResponse.getBitmap();
        // The file is written before hasPhoto is set to 1, so anything that trusts the flag finds
        // the file already there; a failed write leaves the flag at 0.
        if (!saveBitmap(bitmap, locationId)) return;
        Location2 detectedPlace = database.getLocationDao().getById(locationId);
        detectedPlace.setHasPhoto(1);
        database.getLocationDao().update(detectedPlace);
        // A missing nav host or destination throws NullPointerException. That is caught and
        // ignored, so only the redraw is skipped; the flag is already saved.
        try {
            NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            Objects.requireNonNull(navHostFragment);
            NavController navController = navHostFragment.getNavController();
            NavDestination currentDestination = navController.getCurrentDestination();
            Objects.requireNonNull(currentDestination);
            int currentDestinationId = currentDestination.getId();
            if (currentDestinationId == R.id.fragment_today) {
                TodayFragment todayFragment = (TodayFragment) navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
                if (todayFragment != null)
                    todayFragment.loadBackgroundFile(locationId);
            } else if (currentDestinationId == R.id.fragment_tomorrow) {
                TomorrowFragment tomorrowFragment = (TomorrowFragment) navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
                if (tomorrowFragment != null)
                    tomorrowFragment.loadCachedBackground(locationId);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * The photo is stored as "<id>.png" in private app storage, for example id 7 gives "7.png",
     * and replaces any earlier file. PNG is lossless, so the quality value 100 has no effect.
     * Write errors are printed and give false.
     */
    private boolean saveBitmap(Bitmap bitmap, int locationId) {
        // The bitmap is encoded in memory first, then written in one call.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        String fileName = locationId + ".png";
        try (FileOutputStream fileOutputStream = openFileOutput(fileName, Context.MODE_PRIVATE)) {
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Icon tint is cleared so the location drawables keep their own colours. An empty table sends
     * the user to Onboarding and finishes. The detected row uses the single R.id.current_location
     * item. Each saved place uses its database id as its menu id and its list position as its
     * order. Existing items are reused, so repeated calls add no duplicates. Their titles are set
     * only when first added, except the detected item, which gets FormatUtils.getFirstPart of the
     * name on every call.
     */
    private void populateLocationMenu() {
        binding.navView.setItemIconTintList(null);
        Menu menu = binding.navView.getMenu();
        List<Location2> locations = database.getLocationDao().getAll();
        if (locations == null || locations.size() == 0) {
            Intent onboarding = new Intent(this, Onboarding.class);
            startActivity(onboarding);
            finish();
        } else {
            for (int i = 0; i < locations.size(); i++) {
                int id = locations.get(i).getId();
                if (locations.get(i).getIsCurrent() == 1) {
                    MenuItem menuItem = menu.findItem(R.id.current_location);
                    if (menuItem == null) {
                        menu.add(R.id.group_locations, R.id.current_location, 0, getString(R.string.current_location));
                        menuItem = menu.findItem(R.id.current_location);
                    }
                    menuItem.setCheckable(true);
                    menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.vd_detected_location));
                    menuItem.setTitle(FormatUtils.getFirstPart(locations.get(i).getName()));
                } else {
                    MenuItem menuItem = menu.findItem(id);
                    if (menuItem == null) {
                        menu.add(R.id.group_locations, id, i, FormatUtils.getFirstPart(locations.get(i).getName()));
                        menuItem = menu.findItem(id);
                    }
                    menuItem.setCheckable(true);
                    menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.vd_location));
                }
            }

            // The check goes to the shown place's item, or to the current-location item when the
            // shown place is the detected one or has no item.
            MenuItem menuItem;
            menuItem = currentLocation != null ? menu.findItem(currentLocation.getId()) : null;
            menuItem = menuItem != null ? menuItem : menu.findItem(R.id.current_location);
            menuItem.setChecked(true);
        }
    }

    /**
     * Go Pro opens with the slide-up animation; search opens place search with its transition.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_go_pro) {
            Intent goPro = new Intent(this, WeatherHubPro.class);
            startActivity(goPro);
            overridePendingTransition(R.anim.move_up, android.R.anim.fade_out);
            return true;
        }
        if (id == R.id.menu_search) {
            openPlacesSearch();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the shared volatile field, which may be null until onCreate has chosen a place.
     */
    public Location2 getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Sends an explicit update broadcast to each of the five widget providers. Each broadcast
     * carries that provider's own widget ids, which is an empty array when none is placed.
     */
    private void sendWidgetUpdates() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, AppWidgetProviderCurrentSmall.class);
        int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), AppWidgetProviderCurrentSmall.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);

        intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, AppWidgetProviderCurrent.class);
        ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), AppWidgetProviderCurrent.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);

        intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, AppWidgetProviderCurrentAlt.class);
        ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), AppWidgetProviderCurrentAlt.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);

        intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, AppWidgetProviderWeekly.class);
        ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), AppWidgetProviderWeekly.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);

        intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, AppWidgetProviderAtAGlance.class);
        ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), AppWidgetProviderAtAGlance.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    /**
     * Requests AQI for the current place from a worker thread, passing this activity as the
     * listener; without a place it does nothing.
     */
    private class AqiFetchTask implements Runnable {

        public AqiFetchTask() {
        }

        @Override
        public void run() {
            if (currentLocation != null) {
                AqiAPI api = AqiAPI.getInstance();
                api.requestAqi(Main.this, currentLocation.getId(), currentLocation.getLatitude(), currentLocation.getLongitude(), Main.this);
            }
        }
    }

    /**
     * Reports the flag set through setLoading; it does not reflect the swipe spinner.
     */
    public boolean isLoading() {
        return isRefreshing;
    }

    public void setLoading(boolean loading) {
        isRefreshing = loading;
    }

    /**
     * A missing destination counts as Today. Each tab's fragment redraws itself from stored data,
     * and the cast relies on the primary navigation fragment matching its destination. A missing
     * nav host does nothing.
     */
    public void refreshCurrentFragment() {
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            NavController navController = navHostFragment.getNavController();
            int destinationId = navController.getCurrentDestination() == null ? R.id.fragment_today : navController.getCurrentDestination().getId();
            if (destinationId == R.id.fragment_today) {
                Fragment primaryNavFragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
                if (primaryNavFragment != null) {
                    TodayFragment todayFragment = (TodayFragment) primaryNavFragment;
                    todayFragment.refreshWeather();
                }
            } else if (destinationId == R.id.fragment_tomorrow) {
                Fragment primaryNavFragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
                if (primaryNavFragment != null) {
                    TomorrowFragment tomorrowFragment = (TomorrowFragment) primaryNavFragment;
                    tomorrowFragment.refreshWeather();
                }
            } else if (destinationId == R.id.fragment_week) {
                Fragment primaryNavFragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
                if (primaryNavFragment != null) {
                    WeekFragment weekFragment = (WeekFragment) primaryNavFragment;
                    weekFragment.refresh();
                }
            }
        }
    }

    /**
     * Clears the visible tab's views so no old place data shows during a place change. Unlike
     * refreshCurrentFragment, it throws when the nav host or destination is missing.
     */
    public void refreshFragmentData() {
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Objects.requireNonNull(navHostFragment);
        NavController navController = navHostFragment.getNavController();
        NavDestination currentDestination = navController.getCurrentDestination();
        Objects.requireNonNull(currentDestination);
        int destinationId = currentDestination.getId();
        if (destinationId == R.id.fragment_today) {
            Fragment primaryNavFragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
            if (primaryNavFragment != null) {
                TodayFragment todayFragment = (TodayFragment) primaryNavFragment;
                todayFragment.clearViews();
            }
        } else if (destinationId == R.id.fragment_tomorrow) {
            Fragment primaryNavFragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
            if (primaryNavFragment != null) {
                TomorrowFragment tomorrowFragment = (TomorrowFragment) primaryNavFragment;
                tomorrowFragment.resetViews();
            }
        } else if (destinationId == R.id.fragment_week) {
            Fragment primaryNavFragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
            if (primaryNavFragment != null) {
                WeekFragment weekFragment = (WeekFragment) primaryNavFragment;
                weekFragment.clearList();
            }
        }
    }
}
