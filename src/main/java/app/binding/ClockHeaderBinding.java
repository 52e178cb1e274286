/*
 * Wraps an already-inflated FrameLayout header and resolves its alert icon, climacon icon, date
 * clock and temperature text into final fields, so callers reach them without repeated lookups.
 * The only entry point is bind. It checks each child in a fixed order and either builds the holder
 * through the private constructor or throws, naming the first absent id. The root view itself is
 * exposed as the public container field. There is no inflate or getRoot here, so the caller must
 * already hold an inflated tree.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symelor.weather.R;

import androidx.viewbinding.ViewBindings;

public final class ClockHeaderBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView alertIcon;

    @NonNull
    public final ImageView climaconIcon;

    @NonNull
    public final TextClock dateClock;

    @NonNull
    public final TextView temperatureText;

    private ClockHeaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull ImageView alertIcon, @NonNull ImageView climaconIcon,
            @NonNull TextClock dateClock, @NonNull TextView temperatureText) {
        this.rootView = rootView;
        this.container = container;
        this.alertIcon = alertIcon;
        this.climaconIcon = climaconIcon;
        this.dateClock = dateClock;
        this.temperatureText = temperatureText;
    }

    @NonNull
    public static ClockHeaderBinding bind(@NonNull View rootView) {
        // The root doubles as container; a root that is not a FrameLayout fails here with
        // ClassCastException before any child is checked.
        FrameLayout container = (FrameLayout) rootView;

        int id;
        // Each step stores the id before searching, so after a break the id still names the view
        // that was missing.
        missingId: {
            id = R.id.iv_alert;
            ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
            if (alertIcon == null) {
                break missingId;
            }

            id = R.id.iv_climacon;
            ImageView climaconIcon = ViewBindings.findChildViewById(rootView, id);
            if (climaconIcon == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextClock dateClock = ViewBindings.findChildViewById(rootView, id);
            if (dateClock == null) {
                break missingId;
            }

            id = R.id.tv_temperature;
            TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
            if (temperatureText == null) {
                break missingId;
            }

            return new ClockHeaderBinding((FrameLayout) rootView, container, alertIcon,
                    climaconIcon, dateClock, temperatureText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
