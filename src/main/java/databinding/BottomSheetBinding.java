/*
 * Binds the four text views of bottom_sheet. inflate builds the layout without a parent and hands
 * it to bind. bind finds each view under the root in a fixed order, and only then builds the
 * binding around the root cast to LinearLayout. If any lookup fails, a NullPointerException names
 * the first missing resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symelor.weather.R;

import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding class for bottom_sheet.xml, the weather alert sheet of the Today tab.
 */
public final class BottomSheetBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView detailText;

    /**
     * idText is bound to tv_alert_sender.
     */
    @NonNull
    public final TextView idText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    private BottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView detailText,
            @NonNull TextView idText, @NonNull TextView nameText, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.detailText = detailText;
        this.idText = idText;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.bottom_sheet, null, false));
    }

    @NonNull
    public static BottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // The order of lookups decides which ID the error names. For example, with both the detail
        // and time views missing, id still holds the detail ID when the block breaks, so the
        // message names tv_alert_detail.
        missingId: {
            id = R.id.tv_alert_detail;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.tv_alert_sender;
            TextView idText = ViewBindings.findChildViewById(rootView, id);
            if (idText == null) {
                break missingId;
            }

            id = R.id.tv_alert_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tv_alert_time;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            return new BottomSheetBinding((LinearLayout) rootView, detailText, idText, nameText,
                    timeText);
        }
        // getResourceName turns the int ID back into its package:type/name form for the message.
        // id is assigned before every break, so it is always defined here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
