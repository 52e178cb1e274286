package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.symelor.weather.R;

/**
 * View binding for content_about, the cards of the About screen. Bound through
 * ActivityAboutBinding's include.
 */
public final class ContentAboutBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialCardView cardCodeSwitch;

    @NonNull
    public final MaterialCardView cardFeedback;

    @NonNull
    public final MaterialCardView cardRate;

    @NonNull
    public final MaterialCardView cardShare;

    @NonNull
    public final TextView textCopyright;

    private ContentAboutBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialCardView cardCodeSwitch, @NonNull MaterialCardView cardFeedback,
            @NonNull MaterialCardView cardRate, @NonNull MaterialCardView cardShare,
            @NonNull TextView textCopyright) {
        this.rootView = rootView;
        this.cardCodeSwitch = cardCodeSwitch;
        this.cardFeedback = cardFeedback;
        this.cardRate = cardRate;
        this.cardShare = cardShare;
        this.textCopyright = textCopyright;
    }

    @NonNull
    public static ContentAboutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so the shared error path after the
        // block knows which one failed. Lookups run cardCodeSwitch, cardFeedback, cardRate,
        // cardShare, then textCopyright, and only the first missing one is reported.
        missingId: {
            id = R.id.cardCodeSwitch;
            MaterialCardView cardCodeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cardCodeSwitch == null) {
                break missingId;
            }

            id = R.id.cardFeedback;
            MaterialCardView cardFeedback = ViewBindings.findChildViewById(rootView, id);
            if (cardFeedback == null) {
                break missingId;
            }

            id = R.id.cardRate;
            MaterialCardView cardRate = ViewBindings.findChildViewById(rootView, id);
            if (cardRate == null) {
                break missingId;
            }

            id = R.id.cardShare;
            MaterialCardView cardShare = ViewBindings.findChildViewById(rootView, id);
            if (cardShare == null) {
                break missingId;
            }

            id = R.id.textCopyright;
            TextView textCopyright = ViewBindings.findChildViewById(rootView, id);
            if (textCopyright == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded, so every field of the binding is
            // non-null.
            return new ContentAboutBinding((NestedScrollView) rootView, cardCodeSwitch,
                    cardFeedback, cardRate, cardShare, textCopyright);
        }
        // For example, if cardRate is absent, the break leaves id at R.id.cardRate and the message
        // ends with that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
