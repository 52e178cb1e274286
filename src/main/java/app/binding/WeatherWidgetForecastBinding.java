/*
 * Gives typed access to a widget rooted in a FrameLayout. For each of five days it holds an icon,
 * a container layout, a label, and maximum and minimum temperature texts; it also holds an
 * empty-state image, a settings icon, a background image and a box layout. bind() is the only way
 * to build it: it fetches all twenty-nine child views by id from the root in a fixed order. It
 * either returns a binding with every field set or throws a NullPointerException naming the first
 * id not found. The constructor stores each view and repeats the icons, labels, temperatures and
 * background under second field names.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symelor.weather.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for the forecast weather widget layout.
 * Holds typed references to the views of the layout; bind() fails with a
 * NullPointerException naming the first required view that is missing.
 */
public final class WeatherWidgetForecastBinding {
    /**
     * Set to the same object bind() searched, cast to FrameLayout only after all twenty-nine
     * lookups have succeeded. A root of another type therefore fails with ClassCastException
     * rather than with the missing-view message.
     */
    private final FrameLayout rootView; // Root view container
    
    // Empty state view
    public final ImageView emptyView;
    
    // Weather icons for each day
    public final ImageView climaconDay1;
    /**
     * The digit suffix is the only link between a day's views. For example, climaconDay2 belongs
     * with layoutDay2, dayText2, maxTempDay2 and minTempDay2, each found under the matching day2
     * id in bind().
     */
    public final ImageView climaconDay2;
    public final ImageView climaconDay3;
    public final ImageView climaconDay4;
    public final ImageView climaconDay5;
    
    // Settings button
    public final ImageView settingsIcon;
    
    // Day containers
    public final LinearLayout layoutDay1;
    /**
     * bind() looks each day view up from the root, not from inside these containers. The
     * containers are therefore fetched in their own right, and each must exist under its
     * layout_dayN id for binding to succeed.
     */
    public final LinearLayout layoutDay2;
    public final LinearLayout layoutDay3;
    public final LinearLayout layoutDay4;
    public final LinearLayout layoutDay5;
    
    // Day labels
    public final TextView dayText1;
    /**
     * Day labels come from tv_day1 to tv_day5; this class sets no text on them, so what they show
     * is up to callers.
     */
    public final TextView dayText2;
    public final TextView dayText3;
    public final TextView dayText4;
    public final TextView dayText5;
    
    // Maximum temperatures
    public final TextView maxTempDay1;
    /**
     * Maximum temperature texts map to tv_max_temp_day1 through tv_max_temp_day5. The minimum
     * group below follows the same scheme with tv_min_temp_dayN.
     */
    public final TextView maxTempDay2;
    public final TextView maxTempDay3;
    public final TextView maxTempDay4;
    public final TextView maxTempDay5;
    
    // Minimum temperatures
    public final TextView minTempDay1;
    /**
     * Minimum temperature texts, each fetched only after all five maxima have been found.
     */
    public final TextView minTempDay2;
    public final TextView minTempDay3;
    public final TextView minTempDay4;
    public final TextView minTempDay5;
    
    // Widget background
    public final ImageView widgetBaseImage;
    /**
     * widget_box is the last id bind() tries, so a layout missing only this view still throws,
     * with the message naming widget_box.
     */
    public final LinearLayout widgetBox;
    /** The same views under the names the Weekly widget's configuration screen uses. */
    public final ImageView background, icon1, icon2, icon3, icon4, icon5;
    /**
     * Second names for views already held above: dayLabelN is dayTextN for N from 1 to 5, and
     * maxTempN and minTempN on the next lines are maxTempDayN and minTempDayN. Changing a view
     * through either name changes the single underlying view.
     */
    public final TextView dayLabel1, dayLabel2, dayLabel3, dayLabel4, dayLabel5;
    public final TextView maxTemp1, maxTemp2, maxTemp3, maxTemp4, maxTemp5;
    public final TextView minTemp1, minTemp2, minTemp3, minTemp4, minTemp5;

    /**
     * Private constructor for WeatherWidgetForecastBinding.
     * Called only by the bind() method in this class.
     * 
     * @param rootView The root view of the layout
     * @param emptyView ImageView for empty state
     * @param climaconDay1 ImageView for first day weather icon
     * @param climaconDay2 ImageView for second day weather icon
     * @param climaconDay3 ImageView for third day weather icon
     * @param climaconDay4 ImageView for fourth day weather icon
     * @param climaconDay5 ImageView for fifth day weather icon
     * @param settingsIcon ImageView for settings button
     * @param layoutDay1 LinearLayout for first day info
     * @param layoutDay2 LinearLayout for second day info
     * @param layoutDay3 LinearLayout for third day info
     * @param layoutDay4 LinearLayout for fourth day info
     * @param layoutDay5 LinearLayout for fifth day info
     * @param dayText1 TextView for first day label
     * @param dayText2 TextView for second day label
     * @param dayText3 TextView for third day label
     * @param dayText4 TextView for fourth day label
     * @param dayText5 TextView for fifth day label
     * @param maxTempDay1 TextView for first day max temperature
     * @param maxTempDay2 TextView for second day max temperature
     * @param maxTempDay3 TextView for third day max temperature
     * @param maxTempDay4 TextView for fourth day max temperature
     * @param maxTempDay5 TextView for fifth day max temperature
     * @param minTempDay1 TextView for first day min temperature
     * @param minTempDay2 TextView for second day min temperature
     * @param minTempDay3 TextView for third day min temperature
     * @param minTempDay4 TextView for fourth day min temperature
     * @param minTempDay5 TextView for fifth day min temperature
     * @param widgetBaseImage ImageView for widget background
     * @param widgetBox LinearLayout for widget container
     */
    private WeatherWidgetForecastBinding(FrameLayout rootView,
                                         ImageView emptyView,
                                         ImageView climaconDay1,
                                         ImageView climaconDay2,
                                         ImageView climaconDay3,
                                         ImageView climaconDay4,
                                         ImageView climaconDay5,
                                         ImageView settingsIcon,
                                         LinearLayout layoutDay1,
                                         LinearLayout layoutDay2,
                                         LinearLayout layoutDay3,
                                         LinearLayout layoutDay4,
                                         LinearLayout layoutDay5,
                                         TextView dayText1,
                                         TextView dayText2,
                                         TextView dayText3,
                                         TextView dayText4,
                                         TextView dayText5,
                                         TextView maxTempDay1,
                                         TextView maxTempDay2,
                                         TextView maxTempDay3,
                                         TextView maxTempDay4,
                                         TextView maxTempDay5,
                                         TextView minTempDay1,
                                         TextView minTempDay2,
                                         TextView minTempDay3,
                                         TextView minTempDay4,
                                         TextView minTempDay5,
                                         ImageView widgetBaseImage,
                                         LinearLayout widgetBox) {
        // Only stores references and runs no checks of its own. Every argument is non-null because
        // bind(), the sole caller, returns only after each lookup has succeeded.
        this.rootView = rootView;

        this.emptyView = emptyView;

        // Icons are stored in day order. The argument order in bind()'s constructor call must
        // match this parameter list exactly: swapping two ImageViews of the same type would still
        // compile but would attach one day's icon to another day.
        this.climaconDay1 = climaconDay1;
        this.climaconDay2 = climaconDay2;
        this.climaconDay3 = climaconDay3;
        this.climaconDay4 = climaconDay4;
        this.climaconDay5 = climaconDay5;

        this.settingsIcon = settingsIcon;

        // Day containers, in the same 1 to 5 order as the icons.
        this.layoutDay1 = layoutDay1;
        this.layoutDay2 = layoutDay2;
        this.layoutDay3 = layoutDay3;
        this.layoutDay4 = layoutDay4;
        this.layoutDay5 = layoutDay5;

        // Labels are kept in day order like the icons; dayTextN here and dayLabelN further down
        // are filled from the same argument.
        this.dayText1 = dayText1;
        this.dayText2 = dayText2;
        this.dayText3 = dayText3;
        this.dayText4 = dayText4;
        this.dayText5 = dayText5;

        // Temperature groups follow the labels, maxima before minima, matching the order in which
        // bind() passes them.
        this.maxTempDay1 = maxTempDay1;
        this.maxTempDay2 = maxTempDay2;
        this.maxTempDay3 = maxTempDay3;
        this.maxTempDay4 = maxTempDay4;
        this.maxTempDay5 = maxTempDay5;

        this.minTempDay1 = minTempDay1;
        this.minTempDay2 = minTempDay2;
        this.minTempDay3 = minTempDay3;
        this.minTempDay4 = minTempDay4;
        this.minTempDay5 = minTempDay5;

        // widgetBaseImage and widgetBox come last, as in bind()'s lookup chain.
        this.widgetBaseImage = widgetBaseImage;
        this.widgetBox = widgetBox;
        // From here on no new views are stored. background repeats widgetBaseImage and iconN
        // repeats climaconDayN, so each pair of fields points at one ImageView.
        this.background = widgetBaseImage;
        this.icon1 = climaconDay1;
        this.icon2 = climaconDay2;
        this.icon3 = climaconDay3;
        this.icon4 = climaconDay4;
        this.icon5 = climaconDay5;
        // dayLabelN repeats dayTextN; for example, dayLabel1 and dayText1 both hold the tv_day1
        // view.
        this.dayLabel1 = dayText1;
        this.dayLabel2 = dayText2;
        this.dayLabel3 = dayText3;
        this.dayLabel4 = dayText4;
        this.dayLabel5 = dayText5;
        // maxTempN repeats maxTempDayN for the same N; for example, maxTemp3 and maxTempDay3 are
        // both the tv_max_temp_day3 view.
        this.maxTemp1 = maxTempDay1;
        this.maxTemp2 = maxTempDay2;
        this.maxTemp3 = maxTempDay3;
        this.maxTemp4 = maxTempDay4;
        this.maxTemp5 = maxTempDay5;
        // minTempN likewise repeats minTempDayN. emptyView, settingsIcon, the five layoutDayN
        // containers and widgetBox have no second name.
        this.minTemp1 = minTempDay1;
        this.minTemp2 = minTempDay2;
        this.minTemp3 = minTempDay3;
        this.minTemp4 = minTempDay4;
        this.minTemp5 = minTempDay5;
    }

    /**
     * Binds the given root view to this binding class.
     * 
     * @param rootView The root view of the layout file
     * @return A new instance of WeatherWidgetForecastBinding
     * @throws NullPointerException If any required view is missing in the layout
     */
    public static WeatherWidgetForecastBinding bind(View rootView) {
    // Declarations for all views needed from the layout
        ImageView emptyView;
        // Left without initial values. Java's definite-assignment check still passes because each
        // variable is read only inside the nested branch that follows its assignment, and the
        // constructor call sits at the innermost level.
        ImageView climaconDay1;
        ImageView climaconDay2;
        ImageView climaconDay3;
        ImageView climaconDay4;
        ImageView climaconDay5;

        ImageView settingsIcon;

        // Day containers are typed as LinearLayout, so bind() requires each layout_dayN view to be
        // a LinearLayout or a subclass of it.
        LinearLayout layoutDay1;
        LinearLayout layoutDay2;
        LinearLayout layoutDay3;
        LinearLayout layoutDay4;
        LinearLayout layoutDay5;

        TextView dayText1;
        TextView dayText2;
        TextView dayText3;
        TextView dayText4;
        TextView dayText5;

        TextView maxTempDay1;
        TextView maxTempDay2;
        TextView maxTempDay3;
        TextView maxTempDay4;
        TextView maxTempDay5;

        TextView minTempDay1;
        TextView minTempDay2;
        TextView minTempDay3;
        TextView minTempDay4;
        TextView minTempDay5;

        // widget_base is read as an ImageView and widget_box as a LinearLayout, under the same
        // type rule as the day containers.
        ImageView widgetBaseImage;
        LinearLayout widgetBox;

        // ID of the view being looked up, for error reporting if it is not found
        int id;

        // Try to find each view, using early exit pattern if any view is missing
        missingId:
        {
            // Start with empty view and work down through all elements
            id = R.id.empty;
            // empty is tried first, so a root with none of the expected children reports empty in
            // the exception message.
            emptyView = ViewBindings.findChildViewById(rootView, R.id.empty);
            if(emptyView != null) {
                // Lookup order is empty, five icons, settings, five day layouts, five labels, five
                // maxima, five minima, widget_base, widget_box. Reaching lookup k means the k-1
                // lookups before it all succeeded.
                id = R.id.iv_climacon_day1;
                climaconDay1 = ViewBindings.findChildViewById(rootView, R.id.iv_climacon_day1);
                if (climaconDay1 != null) {
                    id = R.id.iv_climacon_day2;
                    climaconDay2 = ViewBindings.findChildViewById(rootView, R.id.iv_climacon_day2);
                    if (climaconDay2 != null) {
                        id = R.id.iv_climacon_day3;
                        climaconDay3 = ViewBindings.findChildViewById(rootView, R.id.iv_climacon_day3);
                        if (climaconDay3 != null) {
                            id = R.id.iv_climacon_day4;
                            climaconDay4 = ViewBindings.findChildViewById(rootView, R.id.iv_climacon_day4);
                            if (climaconDay4 != null) {
                                // Example: a layout built for four days finds iv_climacon_day1 to
                                // iv_climacon_day4, then gets null here. id is still
                                // iv_climacon_day5 when control falls out to the throw, so the
                                // message names this id even though layout_day5, tv_day5 and the
                                // day-5 temperature views are missing as well.
                                id = R.id.iv_climacon_day5;
                                climaconDay5 = ViewBindings.findChildViewById(rootView, R.id.iv_climacon_day5);
                                if (climaconDay5 != null) {
                                    // The settings icon sits between the icons and the containers
                                    // in the chain, so a missing iv_settings hides any later
                                    // missing container from the message.
                                    id = R.id.iv_settings;
                                    settingsIcon = ViewBindings.findChildViewById(rootView, R.id.iv_settings);
                                    if (settingsIcon != null) {
                                        id = R.id.layout_day1;
                                        // The generic return is assigned to a LinearLayout
                                        // variable, so a view with this id of another type throws
                                        // ClassCastException here instead of the missing-view
                                        // error.
                                        layoutDay1 = ViewBindings.findChildViewById(rootView, R.id.layout_day1);
                                        if (layoutDay1 != null) {
                                            id = R.id.layout_day2;
                                            // Containers are checked in day order; the first
                                            // missing layout_dayN stops the chain and becomes the
                                            // id named in the message.
                                            layoutDay2 = ViewBindings.findChildViewById(rootView, R.id.layout_day2);
                                            if (layoutDay2 != null) {
                                                id = R.id.layout_day3;
                                                layoutDay3 = ViewBindings.findChildViewById(rootView, R.id.layout_day3);
                                                if (layoutDay3 != null) {
                                                    id = R.id.layout_day4;
                                                    layoutDay4 = ViewBindings.findChildViewById(rootView, R.id.layout_day4);
                                                    if (layoutDay4 != null) {
                                                        id = R.id.layout_day5;
                                                        layoutDay5 = ViewBindings.findChildViewById(rootView, R.id.layout_day5);
                                                        if (layoutDay5 != null) {
                                                            // From here the TextView lookups follow. As with the
                                                            // containers, each view must be a TextView or a
                                                            // subclass, or the assignment fails with
                                                            // ClassCastException.
                                                            id = R.id.tv_day1;
                                                            dayText1 = ViewBindings.findChildViewById(rootView, R.id.tv_day1);
                                                            // Each label check nests inside the previous one, so
                                                            // tv_day2 is never requested if tv_day1 came back
                                                            // null.
                                                            if (dayText1 != null) {
                                                                id = R.id.tv_day2;
                                                                dayText2 = ViewBindings.findChildViewById(rootView, R.id.tv_day2);
                                                                if (dayText2 != null) {
                                                                    id = R.id.tv_day3;
                                                                    dayText3 = ViewBindings.findChildViewById(rootView, R.id.tv_day3);
                                                                    if (dayText3 != null) {
                                                                        id = R.id.tv_day4;
                                                                        dayText4 = ViewBindings.findChildViewById(rootView, R.id.tv_day4);
                                                                        if (dayText4 != null) {
                                                                            id = R.id.tv_day5;
                                                                            dayText5 = ViewBindings.findChildViewById(rootView, R.id.tv_day5);
                                                                            if (dayText5 != null) {
                                                                                // Maximum temperatures for all five days are fetched
                                                                                // before any minimum. A layout missing both
                                                                                // tv_max_temp_day3 and tv_min_temp_day1 therefore
                                                                                // reports tv_max_temp_day3.
                                                                                id = R.id.tv_max_temp_day1;
                                                                                maxTempDay1 = ViewBindings.findChildViewById(rootView, R.id.tv_max_temp_day1);
                                                                                if (maxTempDay1 != null) {
                                                                                    id = R.id.tv_max_temp_day2;
                                                                                    maxTempDay2 = ViewBindings.findChildViewById(rootView, R.id.tv_max_temp_day2);
                                                                                    if (maxTempDay2 != null) {
                                                                                        id = R.id.tv_max_temp_day3;
                                                                                        maxTempDay3 = ViewBindings.findChildViewById(rootView, R.id.tv_max_temp_day3);
                                                                                        if (maxTempDay3 != null) {
                                                                                            id = R.id.tv_max_temp_day4;
                                                                                            maxTempDay4 = ViewBindings.findChildViewById(rootView, R.id.tv_max_temp_day4);
                                                                                            if (maxTempDay4 != null) {
                                                                                                // Fifth maximum; passing this check means all five
                                                                                                // tv_max_temp_dayN views exist.
                                                                                                id = R.id.tv_max_temp_day5;
                                                                                                maxTempDay5 = ViewBindings.findChildViewById(rootView, R.id.tv_max_temp_day5);
                                                                                                if (maxTempDay5 != null) {
                                                                                                    id = R.id.tv_min_temp_day1;
                                                                                                    minTempDay1 = ViewBindings.findChildViewById(rootView, R.id.tv_min_temp_day1);
                                                                                                    if (minTempDay1 != null) {
                                                                                                        // Minimum lookups mirror the maximum ones above,
                                                                                                        // tv_min_temp_day1 to tv_min_temp_day5 in order.
                                                                                                        id = R.id.tv_min_temp_day2;
                                                                                                        minTempDay2 = ViewBindings.findChildViewById(rootView, R.id.tv_min_temp_day2);
                                                                                                        if (minTempDay2 != null) {
                                                                                                            id = R.id.tv_min_temp_day3;
                                                                                                            minTempDay3 = ViewBindings.findChildViewById(rootView, R.id.tv_min_temp_day3);
                                                                                                            if (minTempDay3 != null) {
                                                                                                                id = R.id.tv_min_temp_day4;
                                                                                                                minTempDay4 = ViewBindings.findChildViewById(rootView, R.id.tv_min_temp_day4);
                                                                                                                if (minTempDay4 != null) {
                                                                                                                    // Last per-day id; passing it means all 27 views
                                                                                                                    // from empty through the day-5 minimum are in place.
                                                                                                                    id = R.id.tv_min_temp_day5;
                                                                                                                    minTempDay5 = ViewBindings.findChildViewById(rootView, R.id.tv_min_temp_day5);
                                                                                                                    if (minTempDay5 != null) {
                                                                                                                        // widget_base is the same id the other widget
                                                                                                                        // bindings use for their background image.
                                                                                                                        id = R.id.widget_base;
                                                                                                                        widgetBaseImage = ViewBindings.findChildViewById(rootView, R.id.widget_base);
                                                                                                                        // Only widget_box remains after this check.
                                                                                                                        if (widgetBaseImage != null) {
                                                                                                                            id = R.id.widget_box;
                                                                                                                            widgetBox = ViewBindings.findChildViewById(rootView, R.id.widget_box);
                                                                                                                            // Only success path of bind(): reached when
                                                                                                                            // widgetBox is non-null, after which the root is
                                                                                                                            // cast and all twenty-nine views are passed in
                                                                                                                            // constructor parameter order.
                                                                                                                            if (widgetBox != null)
                                                                                                                                return new WeatherWidgetForecastBinding((FrameLayout) rootView, emptyView, climaconDay1, climaconDay2, climaconDay3, climaconDay4, climaconDay5, settingsIcon, layoutDay1, layoutDay2, layoutDay3, layoutDay4, layoutDay5, dayText1, dayText2, dayText3, dayText4, dayText5, maxTempDay1, maxTempDay2, maxTempDay3, maxTempDay4, maxTempDay5, minTempDay1, minTempDay2, minTempDay3, minTempDay4, minTempDay5, widgetBaseImage, widgetBox);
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

        // Any null lookup leaves control here with id still holding the id just tried.
        // getResourceName expands it to its full resource name, and the NullPointerException
        // carries that name; in the four-day example above, that name is iv_climacon_day5.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
