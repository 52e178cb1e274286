/*
 * Binds the six pollutant text views inside an already inflated AQI panel root and throws with the
 * resource name of the first view it cannot find. The root must be a LinearLayout because bind
 * casts it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symelor.weather.R;

import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding class for content_aqi.xml, the pollutant panel of the Today tab's AQI card.
 */
public final class ContentAqiBinding {
    /**
     * Returned by getRoot; callers reach the pollutant views through the public fields instead.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView coText;

    @NonNull
    public final TextView no2Text;

    @NonNull
    public final TextView o3Text;

    @NonNull
    public final TextView pm10Text;

    @NonNull
    public final TextView pm25Text;

    @NonNull
    public final TextView so2Text;

    private ContentAqiBinding(@NonNull LinearLayout rootView, @NonNull TextView coText,
            @NonNull TextView no2Text, @NonNull TextView o3Text, @NonNull TextView pm10Text,
            @NonNull TextView pm25Text, @NonNull TextView so2Text) {
        this.rootView = rootView;
        this.coText = coText;
        this.no2Text = no2Text;
        this.o3Text = o3Text;
        this.pm10Text = pm10Text;
        this.pm25Text = pm25Text;
        this.so2Text = so2Text;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentAqiBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break out of this block leaves id
        // on the view that was missing and the code after the block can name it.
        missingId: {
            id = R.id.tv_co;
            TextView coText = ViewBindings.findChildViewById(rootView, id);
            if (coText == null) {
                break missingId;
            }

            id = R.id.tv_no2;
            TextView no2Text = ViewBindings.findChildViewById(rootView, id);
            if (no2Text == null) {
                break missingId;
            }

            id = R.id.tv_o3;
            TextView o3Text = ViewBindings.findChildViewById(rootView, id);
            if (o3Text == null) {
                break missingId;
            }

            id = R.id.tv_pm10;
            TextView pm10Text = ViewBindings.findChildViewById(rootView, id);
            if (pm10Text == null) {
                break missingId;
            }

            id = R.id.tv_pm25;
            TextView pm25Text = ViewBindings.findChildViewById(rootView, id);
            if (pm25Text == null) {
                break missingId;
            }

            id = R.id.tv_so2;
            TextView so2Text = ViewBindings.findChildViewById(rootView, id);
            if (so2Text == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; a root of any other type throws
            // ClassCastException here.
            return new ContentAqiBinding((LinearLayout) rootView, coText, no2Text, o3Text,
                    pm10Text, pm25Text, so2Text);
        }
        // Example: if tv_o3 is absent, the third lookup breaks out with id still set to
        // R.id.tv_o3, so the message ends with that view's full resource name in package:id/tv_o3
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
