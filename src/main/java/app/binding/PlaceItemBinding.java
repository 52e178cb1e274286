/*
 * Wraps a place list item, a MaterialCardView inflated from recycler_view_item_places, with typed
 * references to its two images and one text view. inflate() builds the view tree and passes it to
 * bind(), which fetches each child by id in turn and constructs the binding only when all three
 * are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symelor.weather.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;

public final class PlaceItemBinding {
    private final MaterialCardView rootView;

    public final ImageView locationIcon;
    public final ImageView locationImage;
    public final MaterialTextView locationText;

    private PlaceItemBinding(MaterialCardView rootView,
                             ImageView locationImage,
                             ImageView locationIcon,
                             MaterialTextView locationText) {
        this.rootView = rootView;
        this.locationImage = locationImage;
        this.locationIcon = locationIcon;
        this.locationText = locationText;
    }

    public MaterialCardView getRoot() { return rootView; }

    /**
     * Lookups stop at the first null, so id then names that view. With iv_location present and
     * iv_location_icon missing, for example, the message names iv_location_icon. The root is cast
     * to MaterialCardView only after every lookup has succeeded.
     */
    public static PlaceItemBinding bind(View rootView) {
        ImageView locationImage;
        ImageView locationIcon;
        MaterialTextView locationText;
        int id;
        missingId:
        {
            id = R.id.iv_location;
            locationImage = ViewBindings.findChildViewById(rootView, R.id.iv_location);
            if (locationImage != null) {
                id = R.id.iv_location_icon;
                locationIcon = ViewBindings.findChildViewById(rootView, R.id.iv_location_icon);
                if (locationIcon != null) {
                    id = R.id.tv_location;
                    locationText = ViewBindings.findChildViewById(rootView, R.id.tv_location);
                    if (locationText != null)
                        return new PlaceItemBinding((MaterialCardView) rootView, locationImage, locationIcon, locationText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PlaceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply the layout params while the
        // returned view stays the card that bind() casts. parent must be non-null when
        // attachToParent is true.
        View rootView = inflater.inflate(R.layout.recycler_view_item_places, parent, false);
        if (attachToParent)
            parent.addView(rootView);
        return bind(rootView);
    }
}
