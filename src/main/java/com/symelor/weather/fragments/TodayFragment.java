/*
 * Shows the current day's weather for the activity's selected location: a background photo,
 * current conditions, a sideways hourly forecast, wind, a sun arc, UV or moon phase, a live wind
 * globe and, for premium users, air quality. loadWeather starts a WeatherLoader on a new thread.
 * The loader reads the stored weather row, the forecast rows and the unit preference, then posts
 * updateViews to the main thread, which fills the binding. The fields set in onAttach and
 * onCreateView (context, prefs, database, binding, forecastAdapter) must exist before a loader
 * posts back. The "mIsPremium" preference decides whether an ad loads, whether the AQI card
 * appears and whether the go-pro menu item stays. backgroundBitmap is shared by the loader,
 * loadBackgroundFile and the double-tap handler, which swaps the blurred background for the sharp
 * one for three seconds.
 */
package com.symelor.weather.fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.symelor.weather.R;
import com.symelor.weather.activities.Main;
import com.symelor.weather.activities.WeatherHubPro;
import com.symelor.weather.activities.WeatherMap;
import com.symelor.weather.room.WeatherHubDatabase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.transition.MaterialFadeThrough;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

import app.weather.adapter.ForecastAdapter;
import databinding.BottomSheetBinding;
import app.binding.NativeAdBigBinding;
import app.binding.TodayBinding;
import app.weather.ui.SunArcDrawable;
import entities.ForecastItem;
import entities.Location2;
import entities.LocationItem;
import app.billing.FormatUtils;
import app.billing.WeatherIcons;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TodayFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in setupForecastList before the first loadWeather; updateViews and clearViews both
     * call it, so it must exist before either of them runs.
     */
    private ForecastAdapter forecastAdapter;
    /**
     * Inflated in onCreateView; every view access in the fragment and in WeatherLoader.updateViews
     * goes through this binding.
     */
    private TodayBinding binding;
    /**
     * Set in setupViews; its DAOs are queried on the loader thread and also directly on the main
     * thread by showAlertSheet and bindCurrentDetails.
     */
    private WeatherHubDatabase database;
    /**
     * Default shared preferences, set in setupViews; it holds the premium flag, the double-tap
     * familiarity flag and the weather provider and unit settings.
     */
    private SharedPreferences prefs;
    /**
     * Stored in onAttach and used for every resource lookup, dialog, Glide call and intent; the
     * casts to Main assume the host activity is Main.
     */
    private Context context;

    /**
     * True once the user has double-tapped the main card. It is loaded from prefs in setupViews
     * and set on the first double tap, and updateViews reads it to decide whether to show the hint
     * tooltip.
     */
    private boolean doubleClickSeen = false;
    /**
     * The last "<location id>.png" decoded from the app's files directory. loadBackgroundFile and
     * updateViews write it, and the double-tap handler reuses it to switch between sharp and
     * blurred without decoding again. It is null when the file is missing or can't be decoded.
     */
    private Bitmap backgroundBitmap;
    /**
     * The ad currently attached to adContainer; it is kept so that the next ad, or onDestroy, can
     * destroy it.
     */
    private NativeAd shownNativeAd;

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        // Must run before loadWeather and onCreateOptionsMenu, because both read prefs and the
        // loader also reads database.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        database = WeatherHubDatabase.getDatabase(context);
        doubleClickSeen = prefs.getBoolean("isDoubleClickFamiliar", false);
        // The two seek bars only display values; disabling them stops the user from dragging the
        // thumbs.
        binding.uvSeekBar.setEnabled(false);
        binding.aqiSeekBar.setEnabled(false);

        // Premium users get a six-stop colour gradient from green to maroon across the AQI bar, so
        // the bar's colour follows the AQI scale.
        if (prefs.getBoolean("mIsPremium", false)) {
            GradientDrawable drawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{
                            context.getColor(R.color.aqi_green),
                            context.getColor(R.color.aqi_yellow),
                            context.getColor(R.color.aqi_orange),
                            context.getColor(R.color.aqi_red),
                            context.getColor(R.color.aqi_purple),
                            context.getColor(R.color.aqi_maroon)
                    });

            // GradientDrawable takes the corner radius in pixels.
            drawable.setCornerRadius(12);
            binding.aqiProgressBar.setProgressDrawable(drawable);
            // Premium hides the radar info icon; for other users, clicking it opens the upgrade
            // screen through onClick.
            binding.ivWeatherRadarInfo.setVisibility(View.INVISIBLE);
        }

        binding.cardAlert.setOnClickListener(this);
        binding.uvIndexInfoIcon.setOnClickListener(this);
        // The card gets a touch listener rather than a click listener so that a double tap can be
        // detected.
        binding.mainCard.setOnTouchListener(touchListener);
        binding.aqiIndexInfoIcon.setOnClickListener(this);
        binding.ivAqiDetails.setOnClickListener(this);
        binding.ivWeatherRadarInfo.setOnClickListener(this);
    }

    /**
     * Passes every touch on the main card to a GestureDetector and consumes the touch, so only a
     * double tap has an effect. A double tap shows the unblurred background for three seconds and
     * detaches the listener, so further taps do nothing during that time. restoreTouch then puts
     * back the listener, the translucent details background and the blurred image.
     */
    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        private final GestureDetector gestureDetector = new GestureDetector(
                context,
                new GestureDetector.SimpleOnGestureListener() {
                    // Undoes each change onDoubleTap made: it reattaches the listener, restores
                    // the details background colour and reloads the blurred background.
                    private void restoreTouch() {
                        binding.mainCard.setOnTouchListener(touchListener);
                        binding.weatherDetails.backgroundView.setBackgroundColor(context.getColor(R.color.alpha_white));
                        // When the fragment is no longer attached to an activity, the background
                        // is not reloaded.
                        if (getActivity() != null) {
                            loadBackground(backgroundBitmap, true);
                        }
                    }

                    @Override
                    public boolean onDoubleTap(@NonNull MotionEvent e) {
                        // Detaching the listener stops a second double tap from starting another
                        // three-second timer on top of the first.
                        binding.mainCard.setOnTouchListener(null);
                        // Clearing the details background lets the sharp photo show fully behind
                        // the text.
                        binding.weatherDetails.backgroundView.setBackground(null);

                        if (getActivity() != null) {
                            loadBackground(backgroundBitmap, false);
                        }

                        // This Handler uses the current thread's looper, which here is the thread
                        // that delivered the touch; restoreTouch runs 3000 ms later.
                        new Handler().postDelayed(() -> restoreTouch(), 3000);

                        // The preference is written only the first time; after that, updateViews
                        // no longer shows the double-tap hint.
                        if (!doubleClickSeen) {
                            doubleClickSeen = true;

                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("isDoubleClickFamiliar", true);
                            editor.apply();
                        }

                        return super.onDoubleTap(e);
                    }
                });

        @Override
        public boolean onTouch(View view, @NonNull MotionEvent motionEvent) {
            // The detector's result is ignored. Returning true tells the framework the card has
            // handled every event, so the card's own click handling never sees it.
            gestureDetector.onTouchEvent(motionEvent);
            return true;
        }
    };

    // Consumes every touch so the embedded map can't be interacted with.
    private static boolean ignoreTouch(View view, MotionEvent event) {
        return true;
    }

    private void setupForecastList() {
        // Horizontal, so hourly items scroll sideways; false keeps the first item at the left.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        binding.forecastList.setLayoutManager(layoutManager);

        // Starts with an empty list; WeatherLoader.updateViews fills it with hourlyList.
        forecastAdapter = new ForecastAdapter(context, new ArrayList<>());
        binding.forecastList.setAdapter(forecastAdapter);
    }

    private void setupRevealAnimation() {
        // This is the host activity's loading flag; when it is false the card appears at once with
        // no animation. onStop sets it back to false.
        if (!((Main) requireActivity()).isLoading()) {
            binding.mainCard.setVisibility(View.VISIBLE);
        } else {
            // The reveal needs the card's measured size, which is only known after layout, so the
            // animator is built in the first layout callback.
            binding.mainCard.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                private void showReveal(Animator animator) {
                    try {
                        // The reveal runs 500 ms after layout, and by then the fragment may have
                        // been detached; in that case the card is left as it is.
                        if (getActivity() != null) {
                            binding.mainCard.setVisibility(View.VISIBLE);

                            animator.setDuration(600);
                            animator.start();
                        }
                    } catch (IllegalStateException e) {
                        // If starting the animator throws IllegalStateException, the card is still
                        // made visible, just without the reveal.
                        binding.mainCard.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The circle grows from the card's centre out to its corners. For example, a
                    // 1080 x 600 card gives a centre of (540, 300) and a radius of hypot(540, 300)
                    // ≈ 617.7, which just covers the card.
                    int centerX = binding.mainCard.getWidth() / 2;
                    int centerY = binding.mainCard.getHeight() / 2;
                    float radius = (float) Math.hypot(centerX, centerY);
                    Animator animator = ViewAnimationUtils.createCircularReveal(binding.mainCard, centerX, centerY, 0F, radius);

                    new Handler(Looper.getMainLooper()).postDelayed(() -> showReveal(animator), 500);
                    // Removing the listener here means the reveal is set up only once, on the
                    // first layout pass.
                    view.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    private void loadAd() {
        // Each loadAd call inflates one ad view binding, and populateAd fills it with the ad that
        // is delivered.
        NativeAdBigBinding adBinding = NativeAdBigBinding.inflate(getLayoutInflater());
        AdLoader.Builder builder = new AdLoader.Builder(requireActivity(), "ca-app-pub-0000000000000000/0000000000");
        // A loaded ad goes to populateAd. On failure, only a Crashlytics log line is written and
        // adCard is not made visible.
        builder.forNativeAd(ad -> populateAd(adBinding, ad)).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                FirebaseCrashlytics.getInstance().log("Ad Error: + " + adError.getMessage());
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
        // The close icon on the ad card opens the upgrade screen; it does not remove the ad.
        binding.adCloseIcon.setOnClickListener(this::openWeatherHubPro);
    }

    private void populateAd(NativeAdBigBinding adBinding, NativeAd nativeAd) {
        // An ad that arrives after the fragment has been detached is destroyed and never shown.
        if (isDetached()) {
            nativeAd.destroy();
            return;
        }

        // The ad's assets are bound before the card becomes visible, so the card never appears
        // empty.
        this.bindAdView(adBinding, nativeAd);
        binding.adCard.setVisibility(View.VISIBLE);
        // The ad shown before is destroyed as this one replaces it; onDestroy destroys the last.
        if (shownNativeAd != null) shownNativeAd.destroy();
        shownNativeAd = nativeAd;

        // Clearing the container first means only one ad view stays in it when populateAd runs
        // more than once.
        binding.adContainer.removeAllViews();
        binding.adContainer.addView(adBinding.getRoot());
    }

    private void openWeatherHubPro(View view) {
        // The upgrade screen slides up while this one fades out; onClick opens the same screen,
        // with the same animation, for the radar info icon.
        Intent intent = new Intent(getActivity(), WeatherHubPro.class);
        requireActivity().startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.move_up, android.R.anim.fade_out);
    }

    private void openWeatherMap(int locationId, double latitude, double longitude, View view) {
        // The map activity gets the location id and both coordinates as extras under these three
        // keys.
        Intent intent = new Intent(context, WeatherMap.class);
        intent.putExtra("extra_location_id", locationId);
        intent.putExtra("extra_latitude", latitude);
        intent.putExtra("extra_longitude", longitude);

        startActivity(intent);
    }

    private static void dismissToolTip(Tooltip toolTip) {
        // The check is needed because a touch may already have closed the tooltip before the
        // five-second timer fires.
        if (toolTip.isShowing()) {
            toolTip.dismiss();
        }
    }

    private void showToolTip() {
        Tooltip.Builder builder = new Tooltip.Builder(context);
        // The hint is anchored to the temperature text with an x offset of 100 and no y offset.
        builder.anchor(binding.weatherDetails.temperatureText, 100, 0, true);
        builder.arrow(false).overlay(true);
        builder.floatingAnimation(Tooltip.Animation.Companion.getDEFAULT());
        builder.text("Double tap");
        // This close policy closes the hint on a touch anywhere and consumes that touch.
        builder.closePolicy(ClosePolicy.Companion.getTOUCH_ANYWHERE_CONSUME());
        builder.styleId(R.style.ToolTipLayoutCustomStyle);

        Tooltip toolTip = builder.create();
        toolTip.show(binding.weatherDetails.temperatureText, Tooltip.Gravity.BOTTOM, true);

        // If the user has not touched the screen, the hint is dismissed after 5000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismissToolTip(toolTip), 5000);
    }

    private void showToolTipLater() {
        // Posting to the anchor view makes showToolTip run on the main thread after the current
        // updateViews pass has returned, not in the middle of it.
        binding.weatherDetails.temperatureText.post(this::showToolTip);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void loadBackground(Bitmap bitmap, boolean blur) {
        // When blur is false or the bitmap is null, the bitmap is passed to Glide as it is.
        Bitmap processedBitmap = bitmap;

        if (blur && bitmap != null) {
            processedBitmap = blurBitmap(context, bitmap);
        }

        // Disk and memory caching are both off, so each call shows the bitmap it was given rather
        // than a cached result from an earlier call. The 500 ms crossfade makes the swap between
        // sharp and blurred gradual.
        Glide.with(context)
                .load(processedBitmap)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.backgroundImage);
    }

    private Bitmap blurBitmap(Context context, Bitmap image) {
        // The image is scaled down before blurring. For example, 1080 x 1920 becomes 432 x 768
        // (Math.round(1080 * 0.4) = 432), which leaves 16% of the pixels, so the radius-15 blur
        // covers a larger share of the image. The result is returned at this reduced size.
        float scale = 0.4f;
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
        float radius = 15;
        int width = Math.round(image.getWidth() * scale);
        int height = Math.round(image.getHeight() * scale);

        // Passing false turns off filtering while scaling; the blur that follows smooths the
        // result.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // A copy of the same size serves as the blur's output buffer; copyTo overwrites its
        // pixels.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript renderScript = RenderScript.create(context);
        // U8_4 means four 8-bit channels per pixel, which matches a 32-bit bitmap.
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(tmpIn);
        intrinsicBlur.forEach(tmpOut);

        tmpOut.copyTo(outputBitmap);
        // The native resources are released once the pixels are copied out.
        tmpIn.destroy();
        tmpOut.destroy();
        intrinsicBlur.destroy();
        renderScript.destroy();

        return outputBitmap;
    }

    private void startShimmer() {
        binding.shimmerLayout.showShimmer(true);
        binding.shimmerLayout.startShimmer();
    }

    private void stopShimmer() {
        // Reverses startShimmer in the opposite order: the animation stops first, then the overlay
        // is hidden.
        binding.shimmerLayout.stopShimmer();
        binding.shimmerLayout.hideShimmer();
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void loadEarthMap(int locationId, double latitude, double longitude) {
        // JavaScript is enabled so that both the page and the script injected in onPageFinished
        // can run.
        binding.earthWebView.getSettings().setJavaScriptEnabled(true);
        binding.earthWebView.setWebViewClient(new WebViewClient() {
            // onPageFinished runs after every page load in this WebView, so the three overlay
            // elements are removed again if the page reloads. Each removal takes the first element
            // with that class name.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Strip the page's overlay bars once it has loaded.
                binding.earthWebView.loadUrl("javascript:(function() { " +
                        "var elements = document.getElementsByClassName('earth-bar'); " +
                        "elements[0].parentNode.removeChild(elements[0]); " +
                        "elements = document.getElementsByClassName('stack'); " +
                        "elements[0].parentNode.removeChild(elements[0]); " +
                        "elements = document.getElementsByClassName('cta-bar kiosk'); " +
                        "elements[0].parentNode.removeChild(elements[0]);" +
                        "})()");
            }
        });

        // Longitude comes first, then latitude, then a zoom of 3000. For example, latitude 51.5
        // and longitude -0.12 end the address with "-0.12,51.5,3000".
        String weatherMap = "https://earth.nullschool.net/#current/wind/surface/level/orthographic=" + longitude + "," + latitude + ",3000";
        binding.earthWebView.loadUrl(weatherMap);
        // Every touch on the web view is consumed, so it acts as a still preview; openMapButton is
        // the way into the interactive WeatherMap screen.
        binding.earthWebView.setOnTouchListener((view, motionEvent) -> ignoreTouch(view, motionEvent));
        binding.openMapButton.setOnClickListener(view -> openWeatherMap(locationId, latitude, longitude, view));
    }

    private void bindAdView(NativeAdBigBinding adBinding, NativeAd nativeAd) {
        // Each asset view is registered with the NativeAdView before setNativeAd, so the ads SDK
        // knows which view shows which asset.
        NativeAdView adView = adBinding.getRoot();

        adView.setMediaView(adBinding.adMedia);
        adView.setHeadlineView(adBinding.adHeadlineText);
        adView.setBodyView(adBinding.adBodyText);
        adView.setCallToActionView(adBinding.adCallToActionButton);
        adView.setIconView(adBinding.adAppIcon);
        adView.setPriceView(adBinding.adPriceText);
        adView.setStarRatingView(adBinding.adStars);
        adView.setStoreView(adBinding.adStoreText);
        adView.setAdvertiserView(adBinding.adAdvertiserText);

        // The headline is written directly. Each asset below follows one rule: when the asset is
        // null its view is hidden, otherwise the view is shown and filled.
        TextView headLineView = (TextView) adView.getHeadlineView();
        headLineView.setText(nativeAd.getHeadline());

        if (nativeAd.getMediaContent() == null) {
            adView.getMediaView().setVisibility(View.INVISIBLE);
        } else {
            adView.getMediaView().setVisibility(View.VISIBLE);
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // A missing icon uses GONE, so its space collapses; the other missing assets use
            // INVISIBLE and keep their space in the layout.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // setNativeAd is called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    private void setupToolbar() {
        ((Main) requireActivity()).setSupportActionBar(binding.weatherDetails.toolbar);
        // This navigation icon is the android.R.id.home item, which opens the drawer in
        // onOptionsItemSelected.
        binding.weatherDetails.toolbar.setNavigationIcon(R.drawable.vd_drawer);
    }

    private void showAlertSheet() {
        // Reads the alert from the database on the main thread, then fills and shows the sheet. If
        // there is no row for the current location, the sheet is shown with whatever text its
        // layout holds.
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        BottomSheetBinding sheetBinding = BottomSheetBinding.inflate(getLayoutInflater());

        dialog.setContentView(sheetBinding.getRoot());

        Main activity = (Main) context;
        LocationItem weatherLocation = database.getTodayDao().getByLocationId(activity.getCurrentLocation().getId());

        if (weatherLocation != null) {
            // The alert bounds are stored as numeric strings; Long.parseLong throws
            // NumberFormatException if either one is null, empty or not a number.
            long alertStart = Long.parseLong(weatherLocation.getAlertStart());
            long alertEnd = Long.parseLong(weatherLocation.getAlertEnd());
            String timeZone = weatherLocation.getTimeZone();
            String alertName = FormatUtils.capitalizeWords(weatherLocation.getAlertEvent());
            String startTime = FormatUtils.formatDateTime(context, prefs, alertStart, timeZone);
            String endTime = FormatUtils.formatDateTime(context, prefs, alertEnd, timeZone);
            String timeSplit = " - ";
            // The two formatted times are joined with " - ", giving "<start> - <end>".
            String time = startTime + timeSplit + endTime;

            sheetBinding.nameText.setText(alertName);
            sheetBinding.timeText.setText(time);
            sheetBinding.idText.setText(weatherLocation.getAlertSender());
            sheetBinding.detailText.setText(weatherLocation.getDetail());
        }

        dialog.show();
    }

    private void bindSunTimes(long sunrise, long sunset, String timeZone) {
        // Sunrise and sunset are epoch seconds, as updateViews multiplies them by 1000 to get
        // milliseconds. Integer division turns them into minutes, which then fit in an int:
        // 1,700,000,000 s becomes 28,333,333 min, far below Integer.MAX_VALUE.
        final int sunriseTime = (int) (sunrise / 60);
        final int sunsetTime = (int) (sunset / 60);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        // getTimeInMillis gives the epoch instant whatever the zone, so currentTime is in the same
        // epoch minutes as sunrise and sunset.
        int currentTime = (int) (calendar.getTimeInMillis() / 1000 / 60);
        SunArcDrawable sunArcDrawable = new SunArcDrawable(context);

        sunArcDrawable.setProgress(sunriseTime, sunsetTime, currentTime);
        binding.sunArcImage.setImageDrawable(sunArcDrawable);
        // FIT_XY stretches the arc to fill the image view.
        binding.sunArcImage.setScaleType(ImageView.ScaleType.FIT_XY);

        binding.sunriseText.setText(FormatUtils.formatTime(context, prefs, sunrise, timeZone));
        binding.sunsetText.setText(FormatUtils.formatTime(context, prefs, sunset, timeZone));
    }

    public void clearViews() {
        // Blanks every value that updateViews fills, so nothing stale shows; refreshWeather calls
        // it before reloading.
        binding.weatherDetails.locationNameText.setText("");
        binding.backgroundImage.setImageResource(0);
        binding.weatherDetails.weatherIconView.setImageResource(0);
        binding.weatherDetails.temperatureRangeText.setText("");
        binding.weatherDetails.temperatureText.setText("");
        binding.weatherDetails.conditionText.setText("");
        binding.weatherDetails.precipitationText.setText("");
        binding.weatherDetails.windSpeedText.setText("");
        binding.weatherDetails.humidityText.setText("");
        binding.weatherDetails.visibilityText.setText("");

        // Feels-like gets its label followed by the placeholder string instead of being left
        // empty.
        binding.weatherDetails.feelsLikeText.setText(getString(R.string.feels_like) + "  " + getString(R.string.placeholder_empty));
        forecastAdapter.clearItems();

        binding.wind.windSpeedText.setText("");
        binding.wind.windDirectionText.setText("");

        binding.uvIndexLabelText.setText("");
        binding.uvIndexValueText.setText("");
        binding.sunArcImage.setImageResource(0);
        binding.sunriseText.setText("");
        binding.sunsetText.setText("");

        // The AQI fields are cleared only while the AQI card is visible, and updateViews makes it
        // visible only for premium users.
        if (binding.aqiCard.getVisibility() == View.VISIBLE) {
            binding.aqiDescriptionText.setText("");
            binding.aqiValueText.setText("");
            binding.mainPollutantText.setText("");
            binding.aqiDetails.pm25Text.setText("");
            binding.aqiDetails.pm10Text.setText("");
            binding.aqiDetails.coText.setText("");
            binding.aqiDetails.no2Text.setText("");
            binding.aqiDetails.o3Text.setText("");
            binding.aqiDetails.so2Text.setText("");
        }
    }

    public void refreshWeather() {
        // The views are blanked first, then a new background load starts for the activity's
        // current location.
        clearViews();

        TodayFragment.this.loadWeather(((Main) context).getCurrentLocation());
    }

    private String capitalize(String str) {
        // Only the first character is changed, so "light rain" becomes "Light rain"; null or ""
        // gives "".
        if (str == null || str.isEmpty()) {
            return "";
        }

        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    public void loadBackgroundFile(int id) {
        // Uses the same "<id>.png" naming as updateViews. decodeFile returns null for a missing or
        // unreadable file, and loadBackground then hands null to Glide without blurring.
        String fileName = id + ".png";
        File file = new File(context.getFilesDir(), fileName);

        backgroundBitmap = BitmapFactory.decodeFile(file.getPath());
        loadBackground(backgroundBitmap, true);
    }

    public void postStartShimmer() {
        // Posting to the main looper lets these two methods be called from any thread; the shimmer
        // change runs on a later pass of the main thread.
        new Handler(Looper.getMainLooper()).post(this::startShimmer);
    }

    public void postStopShimmer() {
        new Handler(Looper.getMainLooper()).post(this::stopShimmer);
    }

    public void bindCurrentDetails(int locationId) {
        // Binds the same AQI fields as the premium block in updateViews, without checking the
        // premium flag; the database is queried on the calling thread.
        LocationItem weather = database.getTodayDao().getByLocationId(locationId);

        if (weather != null) {
            int aqi = weather.getAqi();

            binding.aqiDescriptionText.setText(FormatUtils.getAqiDescription(context, aqi));
            binding.aqiDescriptionText.setShadowLayer(4, 1, 1, FormatUtils.getAqiColor(context, aqi));

            binding.aqiValueText.setText(String.valueOf(aqi));
            binding.aqiValueText.setShadowLayer(4, 1, 1, FormatUtils.getAqiColor(context, aqi));

            binding.mainPollutantText.setText(FormatUtils.formatMainPollutant(context, weather.getMainPollutant()));
            binding.aqiSeekBar.setThumb(FormatUtils.getAqiThumbDrawable(context, aqi));
            binding.aqiSeekBar.setProgress(aqi);

            // A zero reading shows "-". PM values are shown as stored, while gas values are
            // rounded first, so CO 0.4 shows "-" and CO 233.6 shows "234".
            binding.aqiDetails.pm10Text.setText((weather.getPm10() == 0) ? "-" : String.valueOf(weather.getPm10()));
            binding.aqiDetails.pm25Text.setText((weather.getPm25() == 0) ? "-" : String.valueOf(weather.getPm25()));
            binding.aqiDetails.coText.setText((Math.round(weather.getCo()) == 0) ? "-" : String.valueOf(Math.round(weather.getCo())));
            binding.aqiDetails.no2Text.setText((Math.round(weather.getNo2()) == 0) ? "-" : String.valueOf(Math.round(weather.getNo2())));
            binding.aqiDetails.o3Text.setText((Math.round(weather.getO3()) == 0) ? "-" : String.valueOf(Math.round(weather.getO3())));
            binding.aqiDetails.so2Text.setText((Math.round(weather.getSo2()) == 0) ? "-" : String.valueOf(Math.round(weather.getSo2())));
        }
    }

    public void loadWeather(Location2 location) {
        // Each call starts a new thread. If two calls overlap, each loader posts its own
        // updateViews, and the last one to run leaves its values in the views.
        final WeatherLoader loader = new WeatherLoader(location);
        final Thread thread = new Thread(loader);

        thread.start();
    }

    @Override
    public void onClick(View view) {
        // Handles clicks by the id of the clicked view.
        int viewId = view.getId();

        if (viewId == R.id.card_alert) {
            showAlertSheet();
        } else if (viewId == R.id.iv_uv_index_info) {
            // The UV and AQI info sheets show only the content of their layouts.
            BottomSheetDialog dialog = new BottomSheetDialog(context);

            dialog.setContentView(R.layout.dialog_uv_index);
            dialog.show();
        } else if (viewId == R.id.iv_aqi_index_info) {
            BottomSheetDialog dialog = new BottomSheetDialog(context);
            dialog.setContentView(R.layout.dialog_aqi);
            dialog.show();
        } else if (viewId == R.id.iv_aqi_details) {
            // The 5000 ms transition's listener hides the wind and sun cards when it starts and
            // shows them again when it ends.
            Transition transition = new AutoTransition();
            transition.setDuration(5000);

            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(@NonNull Transition transition) {
                    binding.wind.windCard.setVisibility(View.GONE);
                    binding.sunCard.setVisibility(View.GONE);
                }

                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    binding.wind.windCard.setVisibility(View.VISIBLE);
                    binding.sunCard.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTransitionCancel(@NonNull Transition transition) {
                }

                @Override
                public void onTransitionPause(@NonNull Transition transition) {
                }

                @Override
                public void onTransitionResume(@NonNull Transition transition) {
                }
            });

            AnimatedVectorDrawable vecDrawable;

            // If the details panel is hidden, it is shown and the down-up arrow animation plays;
            // otherwise the panel is hidden and the up-down animation plays.
            if (binding.aqiDetails.getRoot().getVisibility() == View.GONE) {
                binding.aqiDetails.getRoot().setVisibility(View.VISIBLE);
                vecDrawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(context, R.drawable.avd_arrow_downup);
            } else {
                binding.aqiDetails.getRoot().setVisibility(View.GONE);
                vecDrawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(context, R.drawable.avd_arrow_updown);
            }

            binding.ivAqiDetails.setImageDrawable(vecDrawable);
            vecDrawable.start();

            TransitionManager.beginDelayedTransition(binding.aqiDetails.getRoot(), transition);
        } else if (viewId == R.id.iv_weather_radar_info) {
            Intent intent = new Intent(getActivity(), WeatherHubPro.class);

            requireActivity().startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.move_up, android.R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A 500 ms fade-through is used both when the fragment enters and when it leaves.
        setEnterTransition(new MaterialFadeThrough().setDuration(500));
        setExitTransition(new MaterialFadeThrough().setDuration(500));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews runs first because the later steps and loadWeather need prefs and database;
        // setupForecastList must run before loadWeather because updateViews uses the adapter.
        binding = TodayBinding.inflate(getLayoutInflater(), container, false);

        View view = binding.getRoot();
        setHasOptionsMenu(true);
        setupViews();
        setupToolbar();
        setupForecastList();
        setupRevealAnimation();

        // The host activity supplies the location to show, so it must be a Main.
        Main activity = (Main) context;
        Location2 currentLocation = activity.getCurrentLocation();

        loadWeather(currentLocation);

        // The ad is requested only for users who are not premium.
        if (!prefs.getBoolean("mIsPremium", false)) {
            loadAd();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the last ad shown; earlier ones were already destroyed in populateAd.
        if (shownNativeAd != null) shownNativeAd.destroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before onCreateView, so setupViews and the loader can use this context.
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_main, menu);

        // Premium users don't see the go-pro item.
        if (prefs.getBoolean("mIsPremium", false)) {
            menu.removeItem(R.id.menu_go_pro);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home item comes from the toolbar's navigation icon; it opens the drawer from the
        // start edge, and returning true marks the click as handled.
        if (item.getItemId() == android.R.id.home) {
            ((Main) requireActivity()).binding.drawerLayout.openDrawer(Gravity.START);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();

        ((Main) requireActivity()).setLoading(false);
    }

    /**
     * Reads one location's stored weather, its forecast rows and the unit settings on a background
     * thread, then posts updateViews to the main thread. The fields weather, hourlyList and
     * prefValues are written by run and read only by updateViews after that post.
     */
    private class WeatherLoader implements Runnable {
        private final Location2 data;
        private LocationItem weather;
        private List<ForecastItem> hourlyList;
        private String[] prefValues;

        public WeatherLoader(Location2 location) {
            data = location;
        }

        @Override
        public void run() {
            // A null row makes updateViews skip everything except the card visibility and the
            // attribution text.
            weather = database.getTodayDao().getByLocationId(data.getId());
            List<ForecastItem> hourlyData = database.getForecastDao().getByLocationId(data.getId());

            // Each setting falls back to its string-resource default; prefValues[1], the unit
            // system, is passed to every formatter in updateViews.
            String weatherProvider = prefs.getString(context.getString(R.string.pref_weather_provider_key), context.getString(R.string.pref_default_weather_provider));
            String unitSystem = prefs.getString(context.getString(R.string.pref_units_key), context.getString(R.string.pref_default_unit));

            prefValues = new String[]{weatherProvider, unitSystem};
            hourlyList = new ArrayList<>();

            // With no forecast rows, hourlyList stays empty and the adapter receives an empty
            // list.
            if (hourlyData != null && hourlyData.size() != 0) {
                Calendar calendar;
                // The zone of the first forecast row is used for the whole list.
                String timeZone = hourlyData.get(0).getTimeZone();

                calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
                // Moves the calendar to the next midnight in that zone: add one day, then zero the
                // clock fields. For example, 21:15 on the 3rd becomes 00:00:00.000 on the 4th.
                calendar.add(Calendar.DATE, 1); // Switch to next day
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long nextDay = calendar.getTimeInMillis();
                // Every row before that midnight is kept, and after it at most seven more, taken
                // in list order. Hourly rows starting at 20:00 give 20–23 (four rows) plus 00–06
                // (seven rows), eleven items in all; later rows are skipped while the loop runs
                // on.
                long forecastLimit = 7;

                for (ForecastItem item : hourlyData) {
                    // Row times are epoch seconds stored as strings and are converted to
                    // milliseconds for the comparison; a non-numeric time throws
                    // NumberFormatException on this thread.
                    long time = Long.parseLong(item.getTime()) * 1000;

                    if (time < nextDay) {
                        hourlyList.add(item);
                    } else if (forecastLimit > 0) {
                        hourlyList.add(item);
                        forecastLimit--;
                    }
                }
            }

            // All view updates happen on the main thread through this post.
            new Handler(Looper.getMainLooper()).post(this::updateViews);
        }

        private void updateViews() {
            // These cards are made visible whether or not a weather row was found.
            TodayFragment.this.binding.forecastList.setVisibility(View.VISIBLE);
            TodayFragment.this.binding.wind.windCard.setVisibility(View.VISIBLE);
            TodayFragment.this.binding.sunCard.setVisibility(View.VISIBLE);
            TodayFragment.this.binding.uvCard.setVisibility(View.VISIBLE);
            TodayFragment.this.binding.moonPhase.moonCard.setVisibility(View.VISIBLE);
            TodayFragment.this.binding.weatherMapsCard.setVisibility(View.VISIBLE);
            TodayFragment.this.binding.poweredByText.setVisibility(View.VISIBLE);

            // On the first premium load, the AQI card is revealed and the shimmer is hidden; later
            // loads leave both as they are.
            if (TodayFragment.this.prefs.getBoolean("mIsPremium", false)) {
                if (TodayFragment.this.binding.aqiCard.getVisibility() == View.GONE) {
                    TodayFragment.this.binding.aqiCard.setVisibility(View.VISIBLE);
                    TodayFragment.this.binding.shimmerLayout.hideShimmer();
                }
            }

            if (weather != null) {
                TodayFragment.this.binding.weatherDetails.locationNameText.setText(FormatUtils.getFirstPart(weather.getLocationName()));

                // Each location's background is read from "<location id>.png" in the app's files
                // directory.
                String fileName = data.getId() + ".png";
                File file = new File(TodayFragment.this.context.getFilesDir(), fileName);
                TodayFragment.this.backgroundBitmap = BitmapFactory.decodeFile(file.getPath());

                // The double-tap hint appears only when there is a background to show sharp and
                // the user has never double-tapped.
                if (TodayFragment.this.backgroundBitmap != null && !TodayFragment.this.doubleClickSeen) {
                    TodayFragment.this.showToolTipLater();
                }

                if (TodayFragment.this.getActivity() != null) {
                    TodayFragment.this.loadBackground(TodayFragment.this.backgroundBitmap, true);
                }

                long sunrise = Long.parseLong(weather.getSunrise());
                long sunset = Long.parseLong(weather.getSunset());
                boolean isNight;
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(weather.getTimeZone()));
                // Epoch seconds for now; the zone does not change the instant.
                long currentTimeInSeconds = calendar.getTimeInMillis() / 1000;
                calendar.setTimeInMillis(Long.parseLong(weather.getSunrise()) * 1000);
                calendar.add(Calendar.DATE, 1);
                // Tomorrow's sunrise is today's sunrise moved one calendar day forward in the
                // location's zone. For example, with sunrise 1000, sunset 50000 and next sunrise
                // 87400 (one day of 86400 s later), now = 30000 is day, now = 60000 is night, now
                // = 500 is night and now = 90000 is day.
                long nextDayTimeInSeconds = calendar.getTimeInMillis() / 1000;

                // Night: before sunrise, or after sunset until the next day's sunrise.
                if (currentTimeInSeconds >= Long.parseLong(weather.getSunrise()) && (currentTimeInSeconds <= Long.parseLong(weather.getSunset()) || currentTimeInSeconds >= nextDayTimeInSeconds)) {
                    isNight = false;
                } else {
                    isNight = true;
                }

                if (isNight) {
                    // This overrides the visibility set at the top: at night the UV card is hidden
                    // and the moon card shown, and by day the reverse.
                    TodayFragment.this.binding.uvCard.setVisibility(View.GONE);
                    TodayFragment.this.binding.moonPhase.moonCard.setVisibility(View.VISIBLE);
                } else {
                    TodayFragment.this.binding.uvCard.setVisibility(View.VISIBLE);
                    TodayFragment.this.binding.moonPhase.moonCard.setVisibility(View.GONE);
                }

                // The icon is picked from the weather's icon code and whether it is night.
                int dayOrNightIcon = WeatherIcons.getIconResource(weather.getIconCode(), isNight);
                String day = TodayFragment.this.context.getString(R.string.day);
                String tempDay = TodayFragment.this.context.getString(R.string.space) + FormatUtils.formatTemperature(TodayFragment.this.context, prefValues[1], weather.getMaxTemp());
                String pipe = TodayFragment.this.context.getString(R.string.double_space) + TodayFragment.this.context.getString(R.string.pipe_symbol);
                String doubleSpace = TodayFragment.this.context.getString(R.string.double_space);
                String night = TodayFragment.this.context.getString(R.string.night);
                String tempNight = TodayFragment.this.context.getString(R.string.space) + FormatUtils.formatTemperature(TodayFragment.this.context, prefValues[1], weather.getMinTemp());
                // The range text is built as the day label, a space and the max temperature, then
                // a double space, the pipe symbol and another double space, then the night label,
                // a space and the min temperature.
                String originalText = day + tempDay + pipe + doubleSpace + night + tempNight;
                String feelsLike = TodayFragment.this.context.getString(R.string.feels_like) + "  " + FormatUtils.formatTemperature(TodayFragment.this.context, prefValues[1], weather.getFeelsLike());

                TodayFragment.this.binding.weatherDetails.weatherIconView.setImageResource(dayOrNightIcon);
                TodayFragment.this.binding.weatherDetails.temperatureRangeText.setText(originalText);
                TodayFragment.this.binding.weatherDetails.temperatureText.setText(FormatUtils.formatTemperature(TodayFragment.this.context, prefValues[1], weather.getTemperature()));
                TodayFragment.this.binding.weatherDetails.conditionText.setText(TodayFragment.this.capitalize(weather.getDescription()));
                TodayFragment.this.binding.weatherDetails.feelsLikeText.setText(feelsLike);
                TodayFragment.this.binding.weatherDetails.precipitationText.setText(FormatUtils.formatPercent(TodayFragment.this.context, weather.getPrecipitation()));
                TodayFragment.this.binding.weatherDetails.windSpeedText.setText(FormatUtils.formatWindSpeed(TodayFragment.this.context, prefValues[1], weather.getWindSpeed()));
                TodayFragment.this.binding.weatherDetails.humidityText.setText(FormatUtils.formatHumidity(TodayFragment.this.context, weather.getHumidity()));
                TodayFragment.this.binding.weatherDetails.visibilityText.setText(FormatUtils.formatVisibility(TodayFragment.this.context, prefValues[1], weather.getVisibility()));

                // The alert card appears only when the alert event is non-null and non-empty;
                // onClick opens the details sheet for it.
                if (weather.getAlertEvent() != null && weather.getAlertEvent().length() != 0) {
                    TodayFragment.this.binding.cardAlert.setVisibility(View.VISIBLE);
                    TodayFragment.this.binding.alertText.setText(FormatUtils.capitalizeWords(weather.getAlertEvent()));
                } else {
                    TodayFragment.this.binding.cardAlert.setVisibility(View.GONE);
                }

                // The adapter is cleared before updating so that items from an earlier location
                // don't remain; sunrise and sunset are passed along with the hourly items.
                forecastAdapter.clearItems();
                forecastAdapter.updateItems(hourlyList, sunrise, sunset);

                TodayFragment.this.binding.wind.windSpeedText.setText(FormatUtils.formatWindSpeed(TodayFragment.this.context, prefValues[1], weather.getWindSpeed()));
                TodayFragment.this.binding.wind.windDirectionText.setText(FormatUtils.getWindDirection(TodayFragment.this.context, weather.getWindDirection()));
                TodayFragment.this.binding.wind.ivWindDirection.setImageResource(FormatUtils.getWindCompassDrawable(weather.getWindDirection()));

                // The sun arc and the sunrise and sunset labels use the same second values,
                // formatted in the location's zone.
                TodayFragment.this.bindSunTimes(Long.parseLong(weather.getSunrise()), Long.parseLong(weather.getSunset()), weather.getTimeZone());

                // At night the UV index is forced to 0, whatever is stored, so the label, value
                // and seek bar all show 0.
                int uvIndex = 0;

                if (!isNight) {
                    uvIndex = weather.getUvIndex();
                }

                TodayFragment.this.binding.uvIndexLabelText.setText(FormatUtils.getUvIndexLabel(TodayFragment.this.context, uvIndex));
                TodayFragment.this.binding.uvIndexValueText.setText(String.valueOf(uvIndex));
                TodayFragment.this.binding.uvSeekBar.setProgress(FormatUtils.adjustIndex(uvIndex));
                TodayFragment.this.binding.uvSeekBar.setThumb(FormatUtils.getUvPointerDrawable(TodayFragment.this.context, uvIndex));
                TodayFragment.this.binding.moonPhase.ivMoon.setImageDrawable(FormatUtils.getMoonPhaseDrawable(TodayFragment.this.context, weather.getMoonPhase()));
                TodayFragment.this.binding.moonPhase.tvMoonPhase.setText(FormatUtils.getMoonPhaseName(TodayFragment.this.context, weather.getMoonPhase()));

                // The wind globe is reloaded on each update with the location's coordinates, and
                // the open-map button is wired to that location.
                TodayFragment.this.loadEarthMap(data.getId(), data.getLatitude(), data.getLongitude());

                // The premium path binds the same AQI values as bindCurrentDetails.
                if (TodayFragment.this.prefs.getBoolean("mIsPremium", false)) {
                    int aqi = weather.getAqi();

                    TodayFragment.this.binding.aqiDescriptionText.setText(FormatUtils.getAqiDescription(TodayFragment.this.context, aqi));
                    TodayFragment.this.binding.aqiDescriptionText.setShadowLayer(4, 1, 1, FormatUtils.getAqiColor(TodayFragment.this.context, aqi));

                    TodayFragment.this.binding.aqiValueText.setText(String.valueOf(aqi));
                    TodayFragment.this.binding.aqiValueText.setShadowLayer(4, 1, 1, FormatUtils.getAqiColor(TodayFragment.this.context, aqi));

                    TodayFragment.this.binding.mainPollutantText.setText(FormatUtils.formatMainPollutant(TodayFragment.this.context, weather.getMainPollutant()));
                    TodayFragment.this.binding.aqiSeekBar.setThumb(FormatUtils.getAqiThumbDrawable(TodayFragment.this.context, aqi));
                    TodayFragment.this.binding.aqiSeekBar.setProgress(aqi);

                    TodayFragment.this.binding.aqiDetails.pm10Text.setText((weather.getPm10() == 0) ? "-" : String.valueOf(weather.getPm10()));
                    TodayFragment.this.binding.aqiDetails.pm25Text.setText((weather.getPm25() == 0) ? "-" : String.valueOf(weather.getPm25()));
                    TodayFragment.this.binding.aqiDetails.coText.setText((Math.round(weather.getCo()) == 0) ? "-" : String.valueOf(Math.round(weather.getCo())));
                    TodayFragment.this.binding.aqiDetails.no2Text.setText((Math.round(weather.getNo2()) == 0) ? "-" : String.valueOf(Math.round(weather.getNo2())));
                    TodayFragment.this.binding.aqiDetails.o3Text.setText((Math.round(weather.getO3()) == 0) ? "-" : String.valueOf(Math.round(weather.getO3())));
                    TodayFragment.this.binding.aqiDetails.so2Text.setText((Math.round(weather.getSo2()) == 0) ? "-" : String.valueOf(Math.round(weather.getSo2())));
                }
            }

            // The attribution text is set whether or not a weather row was found.
            TodayFragment.this.binding.poweredByText.setText(context.getString(R.string.powered_by_owm));
        }
    }
}
