/*
 * Binds the today screen layout, a NestedScrollView holding cards such as main, alert, AQI, UV,
 * sun, weather maps and ad, to typed fields. inflate inflates fragment_today without attaching it,
 * optionally adds it to the parent, and passes the root to bind. bind looks up thirty-one plain
 * views and four included layouts one after another, each step running only if the previous lookup
 * succeeded, and hands the includes to their own binding classes. The first missing id ends
 * binding with a NullPointerException naming it. Otherwise every result goes positionally into the
 * private constructor, which stores several of them under field names that differ from their ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * ViewBinding class for fragment_today.xml
 */
public final class TodayBinding {

    /**
     * Set from the view passed to bind, cast to NestedScrollView, and returned by getRoot.
     */
    private final NestedScrollView rootView;

    public final FrameLayout adContainer;

    public final ProgressBar aqiProgressBar;

    public final SeekBar aqiSeekBar;

    /**
     * Bound from R.id.attribution and stored under a different name.
     */
    public final MaterialTextView poweredByText;

    public final MaterialCardView adCard;

    /**
     * Bound from R.id.card_alert.
     */
    public final MaterialCardView cardAlert;

    public final MaterialCardView aqiCard;

    public final MaterialCardView mainCard;

    public final MaterialCardView sunCard;

    public final MaterialCardView uvCard;

    public final MaterialCardView weatherMapsCard;

    /**
     * The included layout of content_aqi
     */
    public final ContentAqiBinding aqiDetails;

    public final ImageView adCloseIcon;

    /**
     * Bound from R.id.iv_aqi_details.
     */
    public final ImageView ivAqiDetails;

    public final ImageView aqiIndexInfoIcon;

    /**
     * Bound from R.id.iv_location, not from an id matching its name; the constructor receives it
     * as locationIcon.
     */
    public final ImageView backgroundImage;

    /**
     * Bound from R.id.iv_sunchart.
     */
    public final ImageView sunArcImage;

    public final ImageView uvIndexInfoIcon;

    /**
     * Bound from R.id.iv_weather_radar_info.
     */
    public final ImageView ivWeatherRadarInfo;

    /**
     * The included layout of layout_card_moon
     */
    public final MoonCardBinding moonPhase;

    /**
     * The included layout of layout_card_wind
     */
    public final WindCardBinding wind;

    /**
     * Bound from R.id.recyclerViewHourly.
     */
    public final RecyclerView forecastList;

    /**
     * Bound from R.id.seekBar_uv.
     */
    public final SeekBar uvSeekBar;

    /**
     * Bound from R.id.shimmer_view_container.
     */
    public final ShimmerFrameLayout shimmerLayout;

    public final MaterialTextView alertText;

    /**
     * Bound from R.id.tv_aqi_condition.
     */
    public final MaterialTextView aqiDescriptionText;

    /**
     * Bound from R.id.tv_aqi_index.
     */
    public final MaterialTextView aqiValueText;

    /**
     * Bound from R.id.tv_main_pol.
     */
    public final MaterialTextView mainPollutantText;

    public final MaterialTextView sunriseText;

    public final MaterialTextView sunsetText;

    /**
     * Bound from R.id.tv_uv_condition.
     */
    public final MaterialTextView uvIndexLabelText;

    /**
     * Bound from R.id.tv_uv_index.
     */
    public final MaterialTextView uvIndexValueText;

    /**
     * Bound from R.id.view_radar and typed only as View, so callers get no subclass methods
     * without a cast.
     */
    public final View openMapButton;

    /**
     * The included layout of weather_details
     */
    public final WeatherDetailBinding weatherDetails;

    /**
     * Bound from R.id.webView_radar.
     */
    public final WebView earthWebView;

    /**
     * Private and reached only from bind. Its thirty-six parameters are positional, and many share
     * a type: nine MaterialTextView, seven MaterialCardView and seven ImageView. Swapping two of
     * the same type in the call from bind still compiles but binds the wrong views.
     */
    private TodayBinding(
            NestedScrollView rootView,
            FrameLayout adContainer,
            ProgressBar aqiProgressBar,
            SeekBar aqiSeekBar,
            MaterialTextView attributionText,
            MaterialCardView adCard,
            MaterialCardView alertCard,
            MaterialCardView aqiCard,
            MaterialCardView mainCard,
            MaterialCardView sunCard,
            MaterialCardView uvCard,
            MaterialCardView weatherMapsCard,
            ContentAqiBinding contentAqi,
            ImageView adCloseIcon,
            ImageView aqiDetailsIcon,
            ImageView aqiIndexInfoIcon,
            ImageView locationIcon,
            ImageView sunChartIcon,
            ImageView uvIndexInfoIcon,
            ImageView weatherRadarInfoIcon,
            MoonCardBinding moonCard,
            WindCardBinding windCard,
            RecyclerView hourlyRecyclerView,
            SeekBar uvSeekBar,
            ShimmerFrameLayout shimmerContainer,
            MaterialTextView alertText,
            MaterialTextView aqiConditionText,
            MaterialTextView aqiIndexText,
            MaterialTextView mainPollutantText,
            MaterialTextView sunriseText,
            MaterialTextView sunsetText,
            MaterialTextView uvConditionText,
            MaterialTextView uvIndexText,
            View radarView,
            WeatherDetailBinding weatherDetails,
            WebView radarWebView
    ) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.aqiProgressBar = aqiProgressBar;
        this.aqiSeekBar = aqiSeekBar;
        // Parameter and field names differ here and in several places below. Each assignment is
        // the only link between an id's lookup variable and its public field, so renames must keep
        // both sides paired.
        this.poweredByText = attributionText;
        this.adCard = adCard;
        this.cardAlert = alertCard;
        this.aqiCard = aqiCard;
        this.mainCard = mainCard;
        this.sunCard = sunCard;
        this.uvCard = uvCard;
        this.weatherMapsCard = weatherMapsCard;
        this.aqiDetails = contentAqi;
        this.adCloseIcon = adCloseIcon;
        this.ivAqiDetails = aqiDetailsIcon;
        this.aqiIndexInfoIcon = aqiIndexInfoIcon;
        // The view from iv_location lands in backgroundImage, following the parameter name
        // locationIcon.
        this.backgroundImage = locationIcon;
        this.sunArcImage = sunChartIcon;
        this.uvIndexInfoIcon = uvIndexInfoIcon;
        this.ivWeatherRadarInfo = weatherRadarInfoIcon;
        this.moonPhase = moonCard;
        this.wind = windCard;
        this.forecastList = hourlyRecyclerView;
        this.uvSeekBar = uvSeekBar;
        this.shimmerLayout = shimmerContainer;
        this.alertText = alertText;
        // tv_aqi_condition fills aqiDescriptionText and tv_aqi_index fills aqiValueText on the
        // next line.
        this.aqiDescriptionText = aqiConditionText;
        this.aqiValueText = aqiIndexText;
        this.mainPollutantText = mainPollutantText;
        this.sunriseText = sunriseText;
        this.sunsetText = sunsetText;
        // tv_uv_condition fills uvIndexLabelText and tv_uv_index fills uvIndexValueText.
        this.uvIndexLabelText = uvConditionText;
        this.uvIndexValueText = uvIndexText;
        // The view from view_radar lands in openMapButton, and the one from webView_radar in
        // earthWebView two lines down.
        this.openMapButton = radarView;
        this.weatherDetails = weatherDetails;
        this.earthWebView = radarWebView;
    }

    /**
     * Getter for the cast root; it performs no lookup.
     */
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static TodayBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent provides layout params only. With attach false, the inflater returns this
        // layout's root, which bind needs for its NestedScrollView cast.
        View root = inflater.inflate(R.layout.fragment_today, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be the layout's NestedScrollView root. Lookups search beneath it, and the cast
     * at the end throws ClassCastException for any other type.
     */
    public static TodayBinding bind(View view) {
        // id is reassigned before each lookup and never after, so on failure it still holds the id
        // whose lookup returned null.
        int id = R.id.ad_container;
        FrameLayout adContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (adContainer != null) {
            id = R.id.aqi_progressbar;
            ProgressBar aqiProgressBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (aqiProgressBar != null) {
                id = R.id.aqi_seekbar;
                SeekBar aqiSeekBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (aqiSeekBar != null) {
                    // R.id.attribution is stored as poweredByText.
                    id = R.id.attribution;
                    MaterialTextView attributionText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (attributionText != null) {
                        id = R.id.card_ad;
                        MaterialCardView adCard = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (adCard != null) {
                            id = R.id.card_alert;
                            MaterialCardView alertCard = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (alertCard != null) {
                                id = R.id.card_aqi;
                                MaterialCardView aqiCard = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (aqiCard != null) {
                                    id = R.id.card_main;
                                    MaterialCardView mainCard = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (mainCard != null) {
                                        id = R.id.card_sun;
                                        MaterialCardView sunCard = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (sunCard != null) {
                                            id = R.id.card_uv;
                                            MaterialCardView uvCard = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (uvCard != null) {
                                                id = R.id.card_weather_maps;
                                                MaterialCardView weatherMapsCard = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (weatherMapsCard != null) {
                                                    id = R.id.content_aqi;
                                                    View contentAqi = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (contentAqi != null) {
                                                        // ContentAqiBinding.bind runs before the remaining
                                                        // lookups. If a later id is missing, the exception
                                                        // is thrown and this nested binding is never
                                                        // returned.
                                                        ContentAqiBinding contentAqiBinding = ContentAqiBinding.bind(contentAqi);
                                                        id = R.id.iv_ad_close;
                                                        ImageView adCloseIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (adCloseIcon != null) {
                                                            id = R.id.iv_aqi_details;
                                                            ImageView aqiDetailsIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (aqiDetailsIcon != null) {
                                                                id = R.id.iv_aqi_index_info;
                                                                ImageView aqiIndexInfoIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (aqiIndexInfoIcon != null) {
                                                                    // R.id.iv_location becomes the backgroundImage
                                                                    // field.
                                                                    id = R.id.iv_location;
                                                                    ImageView locationIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (locationIcon != null) {
                                                                        id = R.id.iv_sunchart;
                                                                        ImageView sunChartIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                        if (sunChartIcon != null) {
                                                                            id = R.id.iv_uv_index_info;
                                                                            ImageView uvIndexInfoIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                            if (uvIndexInfoIcon != null) {
                                                                                id = R.id.iv_weather_radar_info;
                                                                                ImageView weatherRadarInfoIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                if (weatherRadarInfoIcon != null) {
                                                                                    id = R.id.layout_card_moon;
                                                                                    View layoutCardMoon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                    if (layoutCardMoon != null) {
                                                                                        // The moon include is bound as soon as it is found,
                                                                                        // like content_aqi above and layout_card_wind next.
                                                                                        MoonCardBinding moonCardBinding = MoonCardBinding.bind(layoutCardMoon);
                                                                                        id = R.id.layout_card_wind;
                                                                                        View layoutCardWind = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                        if (layoutCardWind != null) {
                                                                                            WindCardBinding windCardBinding = WindCardBinding.bind(layoutCardWind);
                                                                                            // Ids such as recyclerViewHourly and seekBar_uv are
                                                                                            // matched exactly as declared in the layout, and a
                                                                                            // failure message shows the entry name in that same
                                                                                            // form.
                                                                                            id = R.id.recyclerViewHourly;
                                                                                            RecyclerView hourlyRecyclerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                            if (hourlyRecyclerView != null) {
                                                                                                id = R.id.seekBar_uv;
                                                                                                SeekBar uvSeekBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (uvSeekBar != null) {
                                                                                                    // The shimmer container is required like every other
                                                                                                    // view here, so bind fails if the layout drops it.
                                                                                                    id = R.id.shimmer_view_container;
                                                                                                    ShimmerFrameLayout shimmerContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                    if (shimmerContainer != null) {
                                                                                                        id = R.id.tv_alert;
                                                                                                        MaterialTextView alertText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                        if (alertText != null) {
                                                                                                            // The condition text is looked up before the index
                                                                                                            // text, so a layout missing both reports
                                                                                                            // tv_aqi_condition.
                                                                                                            id = R.id.tv_aqi_condition;
                                                                                                            MaterialTextView aqiConditionText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                            if (aqiConditionText != null) {
                                                                                                                id = R.id.tv_aqi_index;
                                                                                                                MaterialTextView aqiIndexText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                if (aqiIndexText != null) {
                                                                                                                    id = R.id.tv_main_pol;
                                                                                                                    MaterialTextView mainPollutantText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                    if (mainPollutantText != null) {
                                                                                                                        id = R.id.tv_sunrise;
                                                                                                                        MaterialTextView sunriseText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                        if (sunriseText != null) {
                                                                                                                            id = R.id.tv_sunset;
                                                                                                                            MaterialTextView sunsetText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                            if (sunsetText != null) {
                                                                                                                                // The UV condition text precedes the UV index text
                                                                                                                                // in the chain, mirroring the AQI pair above.
                                                                                                                                id = R.id.tv_uv_condition;
                                                                                                                                MaterialTextView uvConditionText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                if (uvConditionText != null) {
                                                                                                                                    id = R.id.tv_uv_index;
                                                                                                                                    MaterialTextView uvIndexText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (uvIndexText != null) {
                                                                                                                                        // R.id.view_radar is stored as openMapButton.
                                                                                                                                        id = R.id.view_radar;
                                                                                                                                        // A plain View, unlike the lookups around it, so only a
                                                                                                                                        // null result can fail here.
                                                                                                                                        View radarView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (radarView != null) {
                                                                                                                                            id = R.id.weather_details;
                                                                                                                                            View weatherDetails = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (weatherDetails != null) {
                                                                                                                                                // The weather_details include is bound before
                                                                                                                                                // webView_radar, the final lookup.
                                                                                                                                                WeatherDetailBinding weatherDetailBinding = WeatherDetailBinding.bind(weatherDetails);
                                                                                                                                                id = R.id.webView_radar;
                                                                                                                                                // As the last lookup, webView_radar is the id named
                                                                                                                                                // when every earlier view exists but this one does
                                                                                                                                                // not.
                                                                                                                                                WebView radarWebView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (radarWebView != null) {
                                                                                                                                                    // Reached only when all thirty-five lookups
                                                                                                                                                    // succeeded; the arguments follow the constructor's
                                                                                                                                                    // order exactly.
                                                                                                                                                    return new TodayBinding((NestedScrollView) view, adContainer, aqiProgressBar, aqiSeekBar, attributionText, adCard, alertCard, aqiCard, mainCard, sunCard, uvCard, weatherMapsCard, contentAqiBinding, adCloseIcon, aqiDetailsIcon, aqiIndexInfoIcon, locationIcon, sunChartIcon, uvIndexInfoIcon, weatherRadarInfoIcon, moonCardBinding, windCardBinding, hourlyRecyclerView, uvSeekBar, shimmerContainer, alertText, aqiConditionText, aqiIndexText, mainPollutantText, sunriseText, sunsetText, uvConditionText, uvIndexText, radarView, weatherDetailBinding, radarWebView);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if card_sun is missing, the eight lookups before it succeed and id is
        // R.id.card_sun. The message is "Missing required view with ID: " followed by its full
        // resource name, ending in id/card_sun.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }
}
