/*
 * Shows weather layers for one location in three modes picked from the bottom navigation: an
 * embedded earth web page (mode 0), and a Google map carrying weather tiles (mode 1) or
 * air-quality tiles (mode 2). The mode is kept in selectedTab, and the layer-tab listener combines
 * it with the tab position to set labels and scale image and to reload the page or map; onMapReady
 * then picks the tile source and layer. onCreate reads the premium flag and intent extras before
 * building tabs, since tab enabling and page coordinates depend on them. Without premium, most
 * layers are disabled and touching the page or moving the map opens a purchase sheet.
 */
package com.symelor.weather.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.symelor.weather.R;
import com.symelor.weather.room.WeatherHubDatabase;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import app.binding.WeatherMapBinding;

import java.net.MalformedURLException;
import java.net.URL;

import fragments.PremiumSheetFragment;
import entities.Location2;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.UrlTileProvider;

public class WeatherMap extends AppCompatActivity implements
        OnMapReadyCallback, PremiumSheetFragment.OnPremiumRequestListener {
    private WeatherMapBinding binding;
    /**
     * Current mode: 0 is the earth page, 1 the satellite map, 2 the air-quality map; saved and
     * restored across recreation under "selected_bottom_tab".
     */
    private int selectedTab = 0;
    /**
     * Set only on the first onMapReady call, so later map reloads keep the same instance and
     * camera position.
     */
    private GoogleMap googleMap;
    /**
     * Read by the tile providers each time a tile URL is built, so it must hold the layer chosen
     * by the latest addAqiTiles or addWeatherTiles call.
     */
    private String overlayName = "";
    /**
     * The single tile layer on the map; removed before a new one is added so layers never stack.
     */
    private TileOverlay tileOverlay;
    private int locationId;
    private double latitude;
    private double longitude;
    private boolean isPremium = false;

    // Read values from the intent extras.
    private void readExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras the id and coordinates stay 0, so the page and map center on latitude 0,
        // longitude 0.
        if(extras != null) {
            locationId = extras.getInt("extra_location_id");
            latitude = extras.getDouble("extra_latitude");
            longitude = extras.getDouble("extra_longitude");
        }
    }

    // Read the premium state.
    private void readPremiumState() {
        // Retrieve saved premium status.
        SharedPreferences sP = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Same key the purchase screen sets to true after a completed purchase; it is read only in
        // onCreate, so the flag takes effect when this activity is created again.
        isPremium = sP.getBoolean("mIsPremium", false);
    }

    // Enable each respective tab button to interact with the different
    // maps.
    @SuppressLint("ClickableViewAccessibility")
    private void setupTabs() {
        if(!isPremium) {
            // Disables the third bottom-navigation item for users without premium.
            binding.bottomNavigation.getMenu().getItem(2).setEnabled(false);
        }
        // Touches on the earth page are routed through onMapTouch so a non-premium user gets the
        // purchase prompt.
        binding.radarWebView.setOnTouchListener(this::onMapTouch);

        binding.bottomNavigation.setOnItemSelectedListener(this::onNavItemSelected);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position alone is ambiguous because each mode builds its own tab list;
                // selectedTab decides what the position means. For example, selectedTab 1 with tab
                // 2 shows the clouds label and scale, then loadGoogleMap leads to onMapReady,
                // which adds the "clouds_new" tiles.
                switch (tab.getPosition()) {
                    case 0:
                        if(selectedTab == 0) {
                            binding.mapTypeText.setText(getString(R.string.map_type_earth));
                            binding.mapSubTypeText.setText(getString(R.string.layer_temp));
                            binding.ivScale.setImageResource(R.drawable.earth_temp_scale);
                            // The earth page takes the overlay as a path segment; wind (tab 1
                            // below) passes an empty string because wind is the page's base layer.
                            loadEarthUrl("/overlay=temp");
                        } else if (selectedTab == 1) {
                            binding.mapTypeText.setText(getString(R.string.map_type_satellite));
                            binding.mapSubTypeText.setText(getString(R.string.layer_temp));
                            binding.ivScale.setImageResource(R.drawable.temperature_scale);
                            loadGoogleMap();
                        } else {
                            binding.mapTypeText.setText(getString(R.string.map_type_air_quality));
                            binding.mapSubTypeText.setText(getString(R.string.layer_aqi));
                            // Air-quality layers have no scale image, so resource 0 clears any
                            // image left from another mode.
                            binding.ivScale.setImageResource(0);
                            loadGoogleMap();
                        }
                        break;
                    case 1:
                        if(selectedTab == 0) {
                            binding.mapTypeText.setText(getString(R.string.map_type_earth));
                            binding.mapSubTypeText.setText(getString(R.string.layer_wind));
                            binding.ivScale.setImageResource(R.drawable.earth_wind_scale);
                            loadEarthUrl("");
                        } else if (selectedTab == 1) {
                            binding.mapTypeText.setText(getString(R.string.map_type_satellite));
                            binding.mapSubTypeText.setText(getString(R.string.layer_wind));
                            binding.ivScale.setImageResource(R.drawable.wind_scale);
                            loadGoogleMap();
                        } else {
                            binding.mapTypeText.setText(getString(R.string.map_type_air_quality));
                            binding.mapSubTypeText.setText(getString(R.string.aqi_pm25));
                            binding.ivScale.setImageResource(0);
                            loadGoogleMap();
                        }
                        break;
                    case 2:
                        if(selectedTab == 0) {
                            binding.mapTypeText.setText(getString(R.string.map_type_earth));
                            binding.mapSubTypeText.setText(getString(R.string.layer_humidity));
                            binding.ivScale.setImageResource(R.drawable.earth_humidity_scale);
                            loadEarthUrl("/overlay=relative_humidity");
                        } else if (selectedTab == 1) {
                            binding.mapTypeText.setText(getString(R.string.map_type_satellite));
                            binding.mapSubTypeText.setText(getString(R.string.layer_clouds));
                            binding.ivScale.setImageResource(R.drawable.clouds_scale);
                            loadGoogleMap();
                        } else {
                            binding.mapTypeText.setText(getString(R.string.map_type_air_quality));
                            binding.mapSubTypeText.setText(getString(R.string.aqi_pm10));
                            binding.ivScale.setImageResource(0);
                            loadGoogleMap();
                        }
                        break;
                    // Only the earth and satellite modes build a fourth tab, so the air-quality
                    // mode has no branch here.
                    case 3:
                        if(selectedTab == 0) {
                            binding.mapTypeText.setText(getString(R.string.map_type_earth));
                            binding.mapSubTypeText.setText(getString(R.string.layer_precipitation));
                            binding.ivScale.setImageResource(R.drawable.earth_precipitation_scale);
                            loadEarthUrl("/overlay=precip_3hr");
                        } else if (selectedTab == 1) {
                            binding.mapTypeText.setText(getString(R.string.map_type_satellite));
                            binding.mapSubTypeText.setText(getString(R.string.layer_precipitation));
                            binding.ivScale.setImageResource(R.drawable.precipitation_scale);
                            loadGoogleMap();
                        }
                        break;
                    // Only the satellite mode builds a fifth tab, so position 4 is handled for
                    // selectedTab 1 alone.
                    case 4:
                        if(selectedTab == 1) {
                            binding.mapTypeText.setText(getString(R.string.map_type_satellite));
                            binding.mapSubTypeText.setText(getString(R.string.layer_pressure));
                            binding.ivScale.setImageResource(R.drawable.pressure_scale);
                            loadGoogleMap();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private boolean onMapTouch(View view, MotionEvent motionEvent) {
        // Display a premium subscription prompt when the user tries to interact with the earth map.
        if(!isPremium && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            PremiumSheetFragment sh = new PremiumSheetFragment();
            sh.setCancelable(false);
            sh.show(getSupportFragmentManager(), "tag");
        }

        return false;
    }

    /**
     * Switching mode shows either the web page or the map, then rebuilds the layer tabs;
     * re-selecting the current mode is skipped so its tabs and layer are kept.
     */
    private boolean onNavItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_earth:
                if(selectedTab != 0) {
                    selectedTab = 0;
                    binding.radarWebView.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the hidden view laid out, so switching back
                    // does not change the layout.
                    binding.map.setVisibility(View.INVISIBLE);
                    setEarthTabs();
                }
                break;
            case R.id.menu_satellite:
                if(selectedTab != 1) {
                    selectedTab = 1;
                    binding.radarWebView.setVisibility(View.INVISIBLE);
                    binding.map.setVisibility(View.VISIBLE);
                    setSatelliteTabs();
                }
                break;
            case R.id.menu_air_quality:
                if(selectedTab != 2) {
                    selectedTab = 2;
                    binding.radarWebView.setVisibility(View.INVISIBLE);
                    binding.map.setVisibility(View.VISIBLE);
                    setAirQualityTabs();
                }
                break;
        }
        // Returning true lets the bottom navigation show the item as selected.
        return true;
    }

    // Used to request a subscription purchase.
    private DialogFragment premiumSheet;
    private void showPremiumSheet() {
        // The camera-move listener fires many times during one drag; the isAdded check keeps the
        // same sheet from being shown again while it is already attached.
        if(!premiumSheet.isAdded()) {
            premiumSheet.show(getSupportFragmentManager(), "tag");
        }
    }

    // Enable JavaScript on the WebView and load the overlay.
    @SuppressLint("SetJavaScriptEnabled")
    private void loadEarthUrl(String overlay) {
        // Remove the earth bar and stack elements from the loaded page.
        binding.radarWebView.getSettings().setJavaScriptEnabled(true);
        // A fresh client replaces the earlier one on every call; after each page load it runs
        // script that removes the first element with class 'earth-bar' and the first with class
        // 'stack'.
        binding.radarWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.radarWebView.loadUrl("javascript:(function() { var" +
                        " elements = document.getElementsByClassName('earth-bar')" +
                        "; elements[0].parentNode.removeChild(elements[0]); " +
                        "elements = document.getElementsByClassName('stack');" +
                        " elements[0].parentNode.removeChild(elements[0]);})()");
            }
        });

        // Keep the current view position if a page is already loaded.
        String url = binding.radarWebView.getUrl();
        // First load builds the view from the extras, longitude before latitude: with overlay
        // "/overlay=temp", latitude 51.5 and longitude -0.1 the fragment ends in
        // "level/overlay=temp/orthographic=-0.1,51.5,3000/loc=-0.1,51.5".
        if(url == null || url.length() == 0) {
            url = "https://earth.nullschool.net/#current/wind/surface/level" + overlay +
                    "/orthographic=" + longitude + "," + latitude + ",3000/loc=" +
                    longitude + "," + latitude;
            binding.radarWebView.loadUrl(url);
        } else {
            // Later loads swap only the overlay and keep everything from "/orthographic=" onward
            // in the current URL, so the page's view and marked location carry over.
            url = "https://earth.nullschool.net/#current/wind/surface/level" + overlay +
                    url.substring(url.indexOf("/orthographic="));
            binding.radarWebView.loadUrl(url);
        }
    }

    private void loadGoogleMap() {
        // getMapAsync calls onMapReady for every layer change, and that is where the overlay is
        // actually replaced.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK sets the stored location's last-updated value to "0",
        // writes it on the database executor, and relaunches the main activity in place of this
        // one.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Update the location and relaunch the main activity.
            WeatherHubDatabase mDb = WeatherHubDatabase.getDatabase(this);
            // This read runs on the calling thread; only the write is handed to the executor.
            Location2 mLocation = mDb.getLocationDao().getLocationById(locationId);
            mLocation.setLastUpdated("0");
            WeatherHubDatabase.databaseWriteExecutor.execute(() -> saveLocation(mDb, mLocation));

            Intent mainIntent = new Intent(this, Main.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_WeatherMap);
        super.onCreate(savedInstanceState);
        binding = WeatherMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The mode must be restored before setupTabs and showSelectedTab, which both depend on it.
        if(savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("selected_bottom_tab");
        }

        // Order matters: the premium flag decides which tabs setupTabs and the tab builders
        // disable, and the extras give loadEarthUrl its coordinates.
        readPremiumState();
        readExtras();
        setupTabs();
        showSelectedTab();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_bottom_tab", selectedTab);
    }

    // Open the premium purchase screen with a custom animation.
    @Override
    public void onPremiumRequested() {
        // Called back by PremiumSheetFragment; opens the purchase screen sliding up over this one.
        Intent intent = new Intent(this, WeatherHubPro.class);
        startActivity(intent);
        overridePendingTransition(R.anim.move_up, android.R.anim.fade_out);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The camera is placed only on the first callback, at zoom 12 over the extras' location;
        // later callbacks leave the user's view alone.
        if(this.googleMap == null) {
            this.googleMap = googleMap;
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

            LatLng latLng = new LatLng(latitude, longitude);
            // Move the camera to the correct location, zoom in to level 12.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0F));
        }

        // The sheet is made once and reused; every camera movement by a non-premium user tries to
        // show it.
        if(!isPremium) {
            if(premiumSheet == null) {
                premiumSheet = new PremiumSheetFragment();
                premiumSheet.setCancelable(false);
            }

            // Display a premium subscription prompt when the user tries to interact with the map.
            this.googleMap.setOnCameraMoveListener(this::showPremiumSheet);
        }

        // The tile source comes from the bottom navigation's selected item, not selectedTab; the
        // earth mode adds no tiles.
        if (binding.bottomNavigation.getSelectedItemId() == R.id.menu_satellite) {
            addWeatherTiles();
        } else if (binding.bottomNavigation.getSelectedItemId() == R.id.menu_air_quality) {
            addAqiTiles();
        }
    }

    /**
     * Implementation of customized map tile provider.
     */
    private void addAqiTiles() {
        // A tab position without a case keeps the previous overlayName.
        int tab = binding.tabLayout.getSelectedTabPosition();
        switch (tab) {
            case 0:
                overlayName = "usepa-aqi";
                break;
            case 1:
                overlayName = "usepa-pm25";
                break;
            case 2:
                overlayName = "asean-pm10";
                break;
        }

        // Tiles are 256 pixels square; the path is overlay, zoom, x, y, so x 3, y 5, zoom 4 on tab
        // 1 requests "usepa-pm25/4/3/5.png" with the token as a query parameter.
        UrlTileProvider tileProvider = new UrlTileProvider(256, 256) {
            @Override
            public URL getTileUrl(int x, int y, int z) {
                String url = String.format("https://tiles.aqicn.org/tiles/%s/%d/%d/%d.png?token=%s",
                        overlayName, z, x, y, "YOUR_AQICN_TOKEN");

                URL u = null;
                try {
                    u = new URL(url);
                } catch (MalformedURLException e) {
                    // getTileUrl cannot throw the checked exception, so it is rethrown unchecked
                    // as an AssertionError.
                    throw new AssertionError(e);
                }

                return u;
            }
        };

        // Add the tiles.
        if(tileOverlay != null) {
            tileOverlay.remove();
        }
        // Transparency 0 draws the tiles fully opaque over the map, apart from each tile's own
        // transparent pixels.
        tileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider).transparency(0f));
        tileOverlay.setVisible(true);
    }

    /**
     * Implementation of customized map tile provider.
     */
    private void addWeatherTiles() {
        // Tab positions 0 to 4 match the five satellite tabs built by setSatelliteTabs.
        int tab = binding.tabLayout.getSelectedTabPosition();
        switch (tab) {
            case 0:
                overlayName = "temp_new";
                break;
            case 1:
                overlayName = "wind_new";
                break;
            case 2:
                overlayName = "clouds_new";
                break;
            case 3:
                overlayName = "precipitation_new";
                break;
            case 4:
                overlayName = "pressure_new";
                break;
        }

        UrlTileProvider tileProvider = new UrlTileProvider(256, 256) {
            @Override
            public URL getTileUrl(int x, int y, int z) {
                // Same zoom, x, y order as the air-quality tiles, with the app id as the query
                // parameter.
                String url = String.format("https://tile.openweathermap.org/map/%s/%d/%d/%d.png?appid=%s",
                        overlayName, z, x, y, "YOUR_OPENWEATHERMAP_APP_ID");

                URL u = null;
                try {
                    u = new URL(url);
                } catch (MalformedURLException e) {
                    throw new AssertionError(e);
                }

                return u;
            }
        };

        // Add the tiles.
        if(tileOverlay != null) {
            tileOverlay.remove();
        }
        tileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider).transparency(0f));
        tileOverlay.setVisible(true);
    }

    // Set the selected tab.
    private void showSelectedTab() {
        // Only the earth mode loads content here; the map modes load through the tab listener,
        // which fires when the rebuilt tab list selects its first tab.
        switch (selectedTab) {
            case 0:
                binding.radarWebView.setVisibility(View.VISIBLE);
                binding.map.setVisibility(View.INVISIBLE);
                setEarthTabs();
                // This loads the temperature overlay directly, on top of the same load the tab
                // listener starts when the first earth tab is selected.
                loadEarthUrl("/overlay=temp");
                break;
            case 1:
                binding.radarWebView.setVisibility(View.INVISIBLE);
                binding.map.setVisibility(View.VISIBLE);
                setSatelliteTabs();
                break;
            case 2:
                binding.radarWebView.setVisibility(View.INVISIBLE);
                binding.map.setVisibility(View.VISIBLE);
                setAirQualityTabs();
                break;
        }
    }

    // Set the AQI view tabs.
    private void setAirQualityTabs() {
        // Emptying the tab list first means the first added tab becomes selected, which runs the
        // listener for position 0 in the new mode.
        binding.tabLayout.removeAllTabs();
        TabLayout.Tab tAqi = binding.tabLayout.newTab();
        tAqi.setText(getString(R.string.layer_aqi));
        TabLayout.Tab tPm25 = binding.tabLayout.newTab();
        tPm25.setText(getString(R.string.aqi_pm25));
        TabLayout.Tab tPm10 = binding.tabLayout.newTab();
        tPm10.setText(getString(R.string.aqi_pm10));
        binding.tabLayout.addTab(tAqi);
        binding.tabLayout.addTab(tPm25);
        binding.tabLayout.addTab(tPm10);
    }

    // Set the Earth view tabs.
    private void setEarthTabs() {
        binding.tabLayout.removeAllTabs();
        TabLayout.Tab tTemp = binding.tabLayout.newTab();
        tTemp.setText(getString(R.string.layer_temp));
        TabLayout.Tab tWind = binding.tabLayout.newTab();
        tWind.setText(getString(R.string.layer_wind));
        TabLayout.Tab tHumidity = binding.tabLayout.newTab();
        tHumidity.setText(getString(R.string.layer_humidity));
        TabLayout.Tab tPrecipitation = binding.tabLayout.newTab();
        tPrecipitation.setText(getString(R.string.layer_precipitation));
        binding.tabLayout.addTab(tTemp);
        binding.tabLayout.addTab(tWind);
        binding.tabLayout.addTab(tHumidity);
        binding.tabLayout.addTab(tPrecipitation);

        if(!isPremium) {
            // The TabLayout's first child is the strip holding one view per tab; disabling views 1
            // to 3 leaves only the temperature tab usable without premium.
            LinearLayout toolbar = (LinearLayout) binding.tabLayout.getChildAt(0);
            toolbar.getChildAt(1).setEnabled(false);
            toolbar.getChildAt(2).setEnabled(false);
            toolbar.getChildAt(3).setEnabled(false);
        }
    }

    // Set the Satellite view tabs.
    private void setSatelliteTabs() {
        binding.tabLayout.removeAllTabs();
        TabLayout.Tab tTemp = binding.tabLayout.newTab();
        tTemp.setText(getString(R.string.layer_temp));
        TabLayout.Tab tWind = binding.tabLayout.newTab();
        tWind.setText(getString(R.string.layer_wind));
        TabLayout.Tab tClouds = binding.tabLayout.newTab();
        tClouds.setText(getString(R.string.layer_clouds));
        TabLayout.Tab tPrecipitation = binding.tabLayout.newTab();
        tPrecipitation.setText(getString(R.string.layer_precipitation));
        TabLayout.Tab tPressure = binding.tabLayout.newTab();
        tPressure.setText(getString(R.string.layer_pressure));
        binding.tabLayout.addTab(tTemp);
        binding.tabLayout.addTab(tWind);
        binding.tabLayout.addTab(tClouds);
        binding.tabLayout.addTab(tPrecipitation);
        binding.tabLayout.addTab(tPressure);

        // Without premium only the first satellite layer, temperature, stays enabled; the
        // air-quality tabs are never disabled.
        if(!isPremium) {
            LinearLayout toolbar = (LinearLayout) binding.tabLayout.getChildAt(0);
            toolbar.getChildAt(1).setEnabled(false);
            toolbar.getChildAt(2).setEnabled(false);
            toolbar.getChildAt(3).setEnabled(false);
            toolbar.getChildAt(4).setEnabled(false);
        }
    }

    /**
     * Update the location.
     * @param mDb An initialized WeatherHubDatabase.
     * @param mLocation A pre-read Location object.
     */
    private static void saveLocation(WeatherHubDatabase mDb, Location2 mLocation) {
        // Runs on the database write executor, off the main thread.
        mDb.getLocationDao().updateLocation(mLocation);
    }
}
