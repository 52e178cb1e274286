/*
 * Shows tomorrow's forecast for the host activity's current location. onCreateView sets up
 * preferences, the database, the toolbar and a horizontal hourly list, then starts a background
 * thread. That thread reads the stored daily and hourly rows and posts them to the main thread to
 * fill the views. The background is a PNG named after the location id in the app files directory,
 * shown blurred through RenderScript; a double tap on the main card shows it unblurred for three
 * seconds. Unless the "mIsPremium" preference is true, a native ad is requested and shown in a
 * card whose close button opens the pro screen.
 */
package com.symelor.weather.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.symelor.weather.R;
import com.symelor.weather.activities.Main;
import com.symelor.weather.activities.WeatherHubPro;
import com.symelor.weather.room.WeatherHubDatabase;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.binding.NativeAdSmallBinding;
import app.binding.TomorrowFragmentBinding;

import app.weather.adapter.ForecastAdapter;

import app.billing.FormatUtils;
import app.billing.WeatherIcons;

import com.google.android.material.transition.MaterialFadeThrough;

import entities.DailyWeather;
import entities.ForecastItem;
import entities.Location2;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Fields set in onAttach and initDependencies are read by the loader task, the touch listener and
 * the ad code, so those steps must run before onCreateView starts any loading.
 */
public class TomorrowFragment extends Fragment {
    /**
     * Host context
     */
    private Context context;
    /**
     * SharedPreferences in which the provider and unit keys are stored
     */
    private SharedPreferences sharedPreferences;
    /**
     * Background image Bitmap
     */
    private Bitmap backgroundBitmap;
    /**
     * View binding
     */
    private TomorrowFragmentBinding binding;
    /**
     * Weather database
     */
    private WeatherHubDatabase weatherHubDatabase;
    /**
     * Forecast adapter
     */
    private ForecastAdapter forecastAdapter;

    // A double tap shows the unblurred background for three seconds
    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // The detector hands raw touch events to the listener below, which only reacts to a double
        // tap; single taps and scrolls fall through to the default no-op handling.
        private final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Undoes onDoubleTap: it puts the card listener back, restores the translucent white
            // panel behind the details and shows the blurred background again, skipping the reload
            // when the fragment has no activity.
            private void resetTouchState() {
                binding.cardMain.setOnTouchListener(onTouchListener);
                binding.weatherDetails.detailsLayout.setBackgroundColor(context.getColor(R.color.alpha_white));
                if (getActivity() != null) {
                    loadBackground(backgroundBitmap, true);
                }
            }

            // Removing the card listener means touches during the three-second preview are
            // ignored, so a second double tap cannot schedule an overlapping reset. Clearing the
            // panel background leaves the unblurred image fully visible.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                binding.cardMain.setOnTouchListener(null);
                binding.weatherDetails.detailsLayout.setBackground(null);
                if (getActivity() != null) {
                    loadBackground(backgroundBitmap, false);
                }
                // The Handler is bound to the current thread's looper, which is the main thread
                // for touch events, so resetTouchState runs there 3000 ms later.
                new Handler().postDelayed(this::resetTouchState, 3000);
                return super.onDoubleTap(e);
            }
        });

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            // Returning true claims the initial down event, so the rest of the gesture keeps
            // arriving here and the detector can see both taps of a double tap.
            return true;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the loader task, Glide, resources and the casts to Main, all of which run after
        // attach.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both directions use a 500 ms fade-through when the fragment is swapped in or out.
        setEnterTransition(new MaterialFadeThrough().setDuration(500L));
        setExitTransition(new MaterialFadeThrough().setDuration(500L));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TomorrowFragmentBinding.inflate(getLayoutInflater(), container, false);
        NestedScrollView nestedScrollView = binding.getRoot();
        // Without this call the framework does not invoke onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // Order matters: the loader task reads sharedPreferences and the database, and updateUi
        // uses forecastAdapter, so initDependencies and setupForecastList must finish before
        // loadWeatherAsync.
        initDependencies();
        setupActionBar();
        setupForecastList();
        // The host activity must be Main; any other host makes this cast throw.
        loadWeatherAsync(((Main) context).getCurrentLocation());
        // A missing flag counts as false, so users without the stored premium flag get the ad.
        if (!sharedPreferences.getBoolean("mIsPremium", false)) {
            loadAd();
        }
        return nestedScrollView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_main, menu);
        // Premium users do not see the go-pro menu entry.
        if (sharedPreferences.getBoolean("mIsPremium", false)) {
            menu.removeItem(R.id.menu_go_pro);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the navigation icon set in setupActionBar; tapping it opens the drawer
        // from the start edge.
        if (item.getItemId() == android.R.id.home) {
            ((Main) requireActivity()).binding.drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupActionBar() {
        ((Main) requireActivity()).setSupportActionBar(binding.weatherDetails.toolbar);

        binding.weatherDetails.toolbar.setNavigationIcon(R.drawable.vd_drawer);
    }

    private void setupForecastList() {
        // Horizontal and not reversed, so hourly items run left to right in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        binding.recyclerViewHourly.setLayoutManager(linearLayoutManager);

        // Starts empty; the list is filled later by updateItems in updateUi.
        forecastAdapter = new ForecastAdapter(context, new ArrayList<>());

        binding.recyclerViewHourly.setAdapter(forecastAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initDependencies() {
        // Uses the activity's default preferences, the same store read for the premium flag and
        // the unit keys.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        weatherHubDatabase = WeatherHubDatabase.getDatabase(context);
        binding.cardMain.setOnTouchListener(onTouchListener);
    }

    private String capitalize(String str) {
        // Null or empty input gives "", and only the first character is changed, e.g. "light rain"
        // becomes "Light rain".
        if (str == null || str.isEmpty()) return "";
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * Resets the views for later use
     */
    public void resetViews() {
        // Resource id 0 clears the image instead of loading a drawable.
        binding.ivLocation.setImageResource(0);
        binding.weatherDetails.weatherIcon.setImageResource(0);
        binding.weatherDetails.temperature.setText("");
        binding.weatherDetails.description.setText("");
        binding.weatherDetails.humidity.setText("");
        binding.weatherDetails.windSpeed.setText("");
        forecastAdapter.clearItems();
    }

    /**
     * Refreshes the weather
     */
    public void refreshWeather() {
        // The views stay blank until the new load posts its results.
        resetViews();
        loadWeatherAsync(((Main) context).getCurrentLocation());
    }

    /**
     * Loads the cached background image
     *
     * @param cacheId The background id to look for in the files directory
     */
    public void loadCachedBackground(int cacheId) {
        // For cacheId 42 the file is "42.png" in the files directory. If it is missing, decodeFile
        // returns null and loadBackground skips the blur.
        String fileName = cacheId + ".png";
        File file = new File(context.getFilesDir(), fileName);
        backgroundBitmap = BitmapFactory.decodeFile(file.getPath());
        loadBackground(backgroundBitmap, true);
    }

    /**
     * Runs a WeatherLoadTask on a background thread.
     */
    public void loadWeatherAsync(Location2 location) {
        // Each call starts its own thread, so two quick calls run in parallel and each posts its
        // own update.
        Runnable weatherLoadTask = new WeatherLoadTask(location);
        Thread thread = new Thread(weatherLoadTask);
        thread.start();
    }

    /**
     * Reads the stored daily and hourly forecasts of a location from the database,
     * keeps the hourly items that fall on tomorrow in the location's time zone,
     * then shows the results on the main thread.
     */
    private class WeatherLoadTask implements Runnable {
        /**
         * The remaining fields are written on the worker thread and read by updateUi; posting
         * through the main Handler makes those writes visible there.
         */
        private final Location2 location;

        private List<DailyWeather> dailyForecasts;

        private List<ForecastItem> hourlyForecasts;

        /**
         * Index 0 holds the weather provider and index 1 the unit system; only index 1 is read
         * when formatting.
         */
        private String[] unitSettings;

        /**
         * Public constructor with the requested location
         *
         * @param location The location for which the weather will be requested.
         */
        public WeatherLoadTask(Location2 location) {
            this.location = location;
        }

        @Override
        public void run() {
            // Both queries run on the worker thread, away from the main thread.
            List<ForecastItem> forecastItems = weatherHubDatabase.getForecastDao().getByLocation(location.getId());
            dailyForecasts = weatherHubDatabase.getWeeklyDao().getByLocation(location.getId());

            unitSettings = new String[]{
                    sharedPreferences.getString(
                            context.getString(R.string.pref_weather_provider_key),
                            context.getString(R.string.pref_default_weather_provider)
                    ),
                    sharedPreferences.getString(
                            context.getString(R.string.pref_units_key),
                            context.getString(R.string.pref_default_unit)
                    )
            };

            hourlyForecasts = new ArrayList<>();

            if (forecastItems != null && forecastItems.size() != 0) {

                // The first item's time zone is used for every item, so all rows of a location are
                // treated as sharing one zone.
                String timeZone = forecastItems.get(0).getTimeZone();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone(timeZone));

                // Example: at 14:30 on day D in that zone, adding a day gives 14:30 on D+1, and
                // zeroing the time gives 00:00 on D+1 as tomorrowStart.
                calendar.add(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long tomorrowStart = calendar.getTimeInMillis();
                // The window ends at the next midnight in that zone, 23 or 25 hours later on a
                // daylight saving switch day. The end is exclusive, so an item at exactly midnight
                // of the day after belongs to that day.
                calendar.add(Calendar.DATE, 1);
                long tomorrowEnd = calendar.getTimeInMillis();

                for (ForecastItem item : forecastItems) {

                    // Item times are stored as second-based strings and converted to milliseconds.
                    // A non-numeric value throws here and ends the thread before updateUi is
                    // posted.
                    long itemTime = Long.parseLong(item.getTime()) * 1000;

                    // The start is inclusive and the end exclusive, so an item stamped exactly at
                    // tomorrowStart is kept.
                    if (itemTime >= tomorrowStart && itemTime < tomorrowEnd) {
                        hourlyForecasts.add(item);
                    }
                }
            }

            // Views may only be touched on the main thread, so the results are handed to its
            // looper.
            new Handler(Looper.getMainLooper()).post(this::updateUi);
        }

        private void updateUi() {
            // The hourly list and attribution are shown even when the daily data check below
            // fails.
            binding.recyclerViewHourly.setVisibility(View.VISIBLE);
            binding.attribution.setVisibility(View.VISIBLE);

            // Without a daily row for tomorrow, only the attribution is set and the detail views
            // keep whatever they showed before.
            if (dailyForecasts != null && dailyForecasts.size() > 1) {
                // The toolbar title is derived from the location name through FormatUtils.
                binding.weatherDetails.toolbarTitleText.setText(FormatUtils.getFirstPart(location.getName()));

                // Same file naming as loadCachedBackground: the location id followed by ".png".
                String fileName = location.getId() + ".png";
                File backgroundFile = new File(context.getFilesDir(), fileName);
                backgroundBitmap = BitmapFactory.decodeFile(backgroundFile.getPath());

                // The background is skipped if the fragment lost its activity before the post ran.
                if (getActivity() != null) {
                    loadBackground(backgroundBitmap, true);
                }

                // Index 1 is read as tomorrow's entry; the check above ensures it exists.
                DailyWeather forecast = dailyForecasts.get(1);
                binding.weatherDetails.weatherIcon.setImageResource(WeatherIcons.getIconResource(forecast.getIcon(), false));

                // Builds one line: the day label, the formatted maximum, a double-spaced pipe
                // separator, the night label and the formatted minimum, both in the unit from
                // unitSettings[1].
                String str = context.getString(R.string.day) +
                        context.getString(R.string.space) +
                        FormatUtils.formatTemperature(context, unitSettings[1], forecast.getMaxTemperature()) +
                        context.getString(R.string.double_space) +
                        context.getString(R.string.pipe_symbol) +
                        context.getString(R.string.double_space) +
                        context.getString(R.string.night) +
                        context.getString(R.string.space) +
                        FormatUtils.formatTemperature(context, unitSettings[1], forecast.getMinTemperature());
                binding.weatherDetails.temperature.setText(str);

                binding.weatherDetails.description.setText(capitalize(forecast.getDescription()));
                binding.weatherDetails.humidity.setText(FormatUtils.formatPercent(context, forecast.getHumidity()));
                binding.weatherDetails.windSpeed.setText(FormatUtils.formatWindSpeed(context, unitSettings[1], forecast.getWindSpeed()));

                // The old items are cleared first; tomorrow's sunrise and sunset are parsed as
                // longs and passed with the filtered hourly items.
                forecastAdapter.clearItems();
                forecastAdapter.updateItems(hourlyForecasts, Long.parseLong(dailyForecasts.get(1).getSunrise()), Long.parseLong(dailyForecasts.get(1).getSunset()));
            }

            // This attribution text is set on every update, whichever provider is stored in
            // unitSettings[0].
            binding.attribution.setText(context.getString(R.string.powered_by_owm));
        }
    }

    /**
     * Shows the given background bitmap, blurred when requested.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void loadBackground(Bitmap bitmap, boolean blur) {
        // A null bitmap is passed to Glide unblurred, since blurBitmap reads its width and height.
        if (blur && bitmap != null) {
            bitmap = blurBitmap(context, bitmap);
        }
        // The bitmap is shown with a 400 ms cross-fade, and both Glide caches are turned off for
        // this request.
        Glide.with(context).load(bitmap)
                .transition(DrawableTransitionOptions.withCrossFade(400))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.ivLocation);
    }

    private void openProVersion(View v) {
        // Opens the pro screen, sliding it in with move_up while the current screen fades out.
        requireActivity().startActivity(new Intent(getActivity(), WeatherHubPro.class));
        requireActivity().overridePendingTransition(R.anim.move_up, android.R.anim.fade_out);
    }

    @SuppressLint("MissingPermission")
    private void loadAd() {
        NativeAdSmallBinding nativeAdSmallBinding = NativeAdSmallBinding.inflate(getLayoutInflater());
        // A loaded native ad goes to showNativeAd; a failed load is only logged to Crashlytics and
        // the ad card stays as it is.
        new AdLoader.Builder(requireActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forNativeAd(nativeAd -> showNativeAd(nativeAdSmallBinding, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        FirebaseCrashlytics.getInstance().log("Ad Error: + " + adError.getMessage());
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
        // The close button on the ad card opens the pro screen instead of hiding the ad.
        binding.ivAdClose.setOnClickListener(this::openProVersion);

    }

    private void showNativeAd(NativeAdSmallBinding nativeAdSmallBinding, NativeAd nativeAd) {
        // An ad that arrives after the fragment is detached is not added to the layout; it is
        // destroyed instead.
        if (isDetached()) {
            // Destroying the unused ad releases the resources it holds.
            nativeAd.destroy();
            return;
        }
        populateNativeAdView(nativeAdSmallBinding, nativeAd);
        // The card becomes visible only after the views are filled, and the container is emptied
        // first so a later ad replaces the previous one instead of stacking.
        binding.cardAd.setVisibility(View.VISIBLE);
        binding.adContainer.removeAllViews();
        binding.adContainer.addView(nativeAdSmallBinding.getRoot());
    }

    private void populateNativeAdView(NativeAdSmallBinding nativeAdSmallBinding, NativeAd nativeAd) {
        // The inflated root is the NativeAdView that owns all the asset views.
        NativeAdView adView = nativeAdSmallBinding.getRoot();

        // Registering each asset view tells the ads library which view shows which field, so it
        // can track clicks and impressions on them.
        adView.setHeadlineView(nativeAdSmallBinding.adHeadlineText);
        adView.setCallToActionView(nativeAdSmallBinding.adCallToActionButton);
        adView.setIconView(nativeAdSmallBinding.adAppIcon);
        adView.setPriceView(nativeAdSmallBinding.adPriceText);
        adView.setStarRatingView(nativeAdSmallBinding.adStars);
        adView.setStoreView(nativeAdSmallBinding.adStoreText);
        adView.setAdvertiserView(nativeAdSmallBinding.adAdvertiserText);

        // Replace the view's text with the NativeAd fields.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Only display the Call To Action button if the NativeAd has a valid value for it.
        if (nativeAd.getCallToAction() == null) {
            // INVISIBLE keeps the button's space in the layout, while a missing icon below uses
            // GONE and collapses its space.
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Only display the NativeAd's icon it has one.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Only display the NativeAd's price field if it has a valid value.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        // Only display the NativeAd's store field if it has a valid value.
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Only display the NativeAd's rating if it has a valid value
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Only display the NativeAd's advertiser if it has a valid value
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    private Bitmap blurBitmap(Context context, Bitmap src) {
        // A scale of 0.4 turns a 1080x1920 source into 432x768 pixels, which makes the blur
        // cheaper and adds extra softness when the result is stretched for display.
        float BITMAP_SCALE = 0.4f;
        float BLUR_RADIUS = 15.0f;

        // Scaling the bitmap down for processing
        int width = Math.round(src.getWidth() * BITMAP_SCALE);
        int height = Math.round(src.getHeight() * BITMAP_SCALE);
        // Filtering is off because the blur that follows smooths the result anyway.
        Bitmap smallBitmap = Bitmap.createScaledBitmap(src, width, height, false);

        // Mutable copy for the final result
        Bitmap output = Bitmap.createBitmap(smallBitmap);

        // Each call creates and later destroys its own RenderScript context.
        RenderScript renderScript = RenderScript.create(context);
        // The blur works on four 8-bit channels per pixel.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        Allocation tmpIn = Allocation.createFromBitmap(renderScript, smallBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, output);

        // ScriptIntrinsicBlur accepts a radius greater than 0 and up to 25, so 15 is within range.
        blurScript.setRadius(BLUR_RADIUS);
        blurScript.setInput(tmpIn);
        // The blur reads the scaled input and writes into the output allocation, leaving
        // smallBitmap unchanged.
        blurScript.forEach(tmpOut);

        // The blurred pixels live in the allocation until they are copied back into the returned
        // bitmap; then the native resources are released.
        tmpOut.copyTo(output);
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        renderScript.destroy();

        // The returned bitmap has the reduced 40% size, not the size of the source.
        return output;
    }
}
