/*
 * Shows the daily forecast for the current location as a list, plus an adaptive banner ad for
 * users who are not premium. onCreateView sets up the toolbar and a RecyclerView with an empty
 * DetailsAdapter, then starts a WeekDataLoader thread. That thread queries Room and posts the
 * result to the main looper, which fills the adapter and the title. The host activity must be
 * Main, since context is cast to it for the current location, action bar and drawer. loadAd is
 * posted to the ad container so it runs after layout, when getAdSize can read the container width.
 */
package com.symelor.weather.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.transition.MaterialFadeThrough;
import com.symelor.weather.R;
import com.symelor.weather.activities.Main;
import com.symelor.weather.room.WeatherHubDatabase;

import app.weather.adapter.DetailsAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;

import app.binding.WeekFragmentBinding;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.initialization.InitializationStatus;

import entities.DailyWeather;
import entities.Location2;

import app.billing.FormatUtils;

public class WeekFragment extends Fragment {
    //=== Member variables
    private SharedPreferences preferences;
    private DetailsAdapter adapter;
    private WeatherHubDatabase database;
    private WeekFragmentBinding binding;
    /**
     * Assigned in onAttach and used by every later call, so nothing here may run before the
     * fragment is attached.
     */
    private Context context;

    //=== Methods
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The container width in pixels, which is zero until the container has been laid out.
        float adWidthPixels = binding.adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp for the ad API: 1080 px at a density of 2.625 gives 411 dp after
        // truncation.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, adWidth);
    }

    /**
     * The initialization result is ignored, and ad loading goes ahead regardless.
     */
    private static void ignoreCallback(InitializationStatus initializationStatus) {

    }

    @SuppressLint("MissingPermission")
    private void loadAd() {
        // Create an ad view and set its ad unit id.
        BaseAdView adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clear ads
        binding.adContainer.removeAllViews();

        // Add view to container
        binding.adContainer.addView(adView);

        // Set size to adaptive banner
        AdSize adSize = getAdSize();
        // The size must be set before loadAd is called.
        adView.setAdSize(adSize);

        // Load the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void setupRecyclerView() {
        LinearLayoutManager llmFiveDay = new LinearLayoutManager(context);
        binding.recyclerViewWeekly.setLayoutManager(llmFiveDay);

        // The adapter starts empty and is filled when the loader posts its result.
        adapter = new DetailsAdapter(context, new ArrayList<>());
        binding.recyclerViewWeekly.setAdapter(adapter);
    }

    private void setupToolbar() {
        ((Main) requireActivity()).setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.vd_drawer);
    }

    @SuppressLint("MissingPermission")
    private void setupAds() {
        MobileAds.initialize(context, WeekFragment::ignoreCallback);
        // Posting defers loadAd until the container has been laid out, so getAdSize usually sees
        // its real width.
        binding.adContainer.post(this::loadAd);
    }

    /**
     * Empties the list immediately, then reloads for whatever location Main reports as current.
     */
    public void refresh() {
        clearList();
        loadWeekData(((Main) context).getCurrentLocation());
    }

    public void loadWeekData(Location2 location) {
        WeekDataLoader weekDataLoader = new WeekDataLoader(location);
        // Each call starts a new thread, keeping the Room query off the main thread.
        Thread t = new Thread(weekDataLoader);
        t.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnterTransition(new MaterialFadeThrough().setDuration(500));
        setExitTransition(new MaterialFadeThrough().setDuration(500));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //=== Inflate the options menu; premium users don't get the upgrade item.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_main, menu);
        // Relies on preferences having been assigned in onCreateView.
        if (preferences.getBoolean("mIsPremium", false)) menu.removeItem(R.id.menu_go_pro);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WeekFragmentBinding.inflate(getLayoutInflater(), container, false);
        View rootView = binding.getRoot();

        // Has options menu
        setHasOptionsMenu(true);

        // Initialize variables
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The database handle is kept for WeekDataLoader.run, which queries it on the background
        // thread.
        database = WeatherHubDatabase.getDatabase(this.context);

        // Setup
        setupToolbar();
        setupRecyclerView();
        loadWeekData(((Main) context).getCurrentLocation());

        // The ad SDK is initialized and a banner is loaded only when the premium flag is false.
        if (!preferences.getBoolean("mIsPremium", false)) {
            setupAds();
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //=== The home button opens the navigation drawer.
        if (item.getItemId() == android.R.id.home) {
            ((Main) requireActivity()).binding.drawerLayout.openDrawer(GravityCompat.START);
            // Returning true marks the home tap as handled, so the drawer opening is its only
            // effect.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void clearList() {
        adapter.clearItems();
    }

    //=== Inner classes
    private class WeekDataLoader implements Runnable {

        /**
         * Fixed at construction, so a load always shows the location it was started for, even if
         * the current location changes later.
         */
        private final Location2 location;

        /**
         * @param location location to load
         */
        public WeekDataLoader(Location2 location) {
            this.location = location;
        }

        /**
         * Display the saved weather data; runs on the main thread.
         *
         * @param listWeeklyWeather list of weather data
         */
        private void showWeekData(List<DailyWeather> listWeeklyWeather) {
            // The title shows only the first part of the location name, as returned by
            // getFirstPart.
            binding.tvToolbarTitle.setText(FormatUtils.getFirstPart(location.getName()));

            binding.recyclerViewWeekly.setVisibility(View.VISIBLE);
            // Clearing before the empty check means a null or empty result leaves a visible but
            // empty list.
            adapter.clearItems();

            if (listWeeklyWeather == null || listWeeklyWeather.size() == 0) {
                return;
            }

            adapter.setItems(listWeeklyWeather);
        }

        @Override
        public void run() {
            List<DailyWeather> listWeeklyWeather = database.getWeeklyDao().getDailyForecast(location.getId());
            // The view and adapter are touched on the main looper, while the query above ran on
            // this worker thread.
            new Handler(Looper.getMainLooper()).post(() -> showWeekData(listWeeklyWeather));
        }
    }

}
