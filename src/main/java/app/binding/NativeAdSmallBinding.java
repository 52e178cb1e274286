/*
 * Wraps a NativeAdView built from native_ad_small and exposes its seven asset views as final
 * fields. It covers the same ad slots as the larger ad layout, minus the body text and the media
 * view. inflate creates the tree and passes it to bind. bind checks the seven ids one by one and
 * throws on the first absent one; otherwise it builds the holder around the root cast to
 * NativeAdView, which getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symelor.weather.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.viewbinding.ViewBindings;

public final class NativeAdSmallBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final TextView adAdvertiserText;

    @NonNull
    public final ImageView adAppIcon;

    @NonNull
    public final Button adCallToActionButton;

    @NonNull
    public final TextView adHeadlineText;

    @NonNull
    public final TextView adPriceText;

    @NonNull
    public final RatingBar adStars;

    @NonNull
    public final TextView adStoreText;

    private NativeAdSmallBinding(@NonNull NativeAdView rootView,
            @NonNull TextView adAdvertiserText, @NonNull ImageView adAppIcon,
            @NonNull Button adCallToActionButton, @NonNull TextView adHeadlineText,
            @NonNull TextView adPriceText, @NonNull RatingBar adStars,
            @NonNull TextView adStoreText) {
        this.rootView = rootView;
        this.adAdvertiserText = adAdvertiserText;
        this.adAppIcon = adAppIcon;
        this.adCallToActionButton = adCallToActionButton;
        this.adHeadlineText = adHeadlineText;
        this.adPriceText = adPriceText;
        this.adStars = adStars;
        this.adStoreText = adStoreText;
    }

    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the caller to place the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true the root is added to parent
        // here, so parent must then be non-null.
        View root = inflater.inflate(R.layout.native_ad_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeAdSmallBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search, so the error path after a break can name the exact
        // child that was not found.
        missingId: {
            id = R.id.ad_advertiser;
            TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
            if (adAdvertiser == null) {
                break missingId;
            }

            id = R.id.ad_app_icon;
            ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (adAppIcon == null) {
                break missingId;
            }

            // Four TextViews share one type here (advertiser, headline, price and store), so only
            // the ids tell them apart.
            id = R.id.ad_call_to_action;
            Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (adCallToAction == null) {
                break missingId;
            }

            id = R.id.ad_headline;
            TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
            if (adHeadline == null) {
                break missingId;
            }

            id = R.id.ad_price;
            TextView adPrice = ViewBindings.findChildViewById(rootView, id);
            if (adPrice == null) {
                break missingId;
            }

            id = R.id.ad_stars;
            RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
            if (adStars == null) {
                break missingId;
            }

            id = R.id.ad_store;
            TextView adStore = ViewBindings.findChildViewById(rootView, id);
            if (adStore == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a NativeAdView; any other type
            // throws ClassCastException only here, after all children were found.
            return new NativeAdSmallBinding((NativeAdView) rootView, adAdvertiser, adAppIcon,
                    adCallToAction, adHeadline, adPrice, adStars, adStore);
        }
        // For a missing ad_stars, for example, the message becomes Missing required view with ID:
        // followed by the package:id/ad_stars name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
