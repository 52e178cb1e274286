/*
 * Wraps a NativeAdView laid out from native_ad_big and exposes its nine asset views as final
 * fields, including the MediaView and the call-to-action button. Either inflate overload creates
 * the tree and passes it to bind. bind walks the nine ids in a fixed order, stops at the first one
 * not found and reports it by resource name; otherwise it casts the root to NativeAdView and
 * stores every child. getRoot hands back that NativeAdView, which is the object the caller places
 * on screen.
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.viewbinding.ViewBindings;

public final class NativeAdBigBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final TextView adAdvertiserText;

    @NonNull
    public final ImageView adAppIcon;

    @NonNull
    public final TextView adBodyText;

    @NonNull
    public final Button adCallToActionButton;

    @NonNull
    public final TextView adHeadlineText;

    @NonNull
    public final MediaView adMedia;

    @NonNull
    public final TextView adPriceText;

    @NonNull
    public final RatingBar adStars;

    @NonNull
    public final TextView adStoreText;

    private NativeAdBigBinding(@NonNull NativeAdView rootView,
            @NonNull TextView adAdvertiserText, @NonNull ImageView adAppIcon,
            @NonNull TextView adBodyText, @NonNull Button adCallToActionButton,
            @NonNull TextView adHeadlineText, @NonNull MediaView adMedia,
            @NonNull TextView adPriceText, @NonNull RatingBar adStars,
            @NonNull TextView adStoreText) {
        this.rootView = rootView;
        this.adAdvertiserText = adAdvertiserText;
        this.adAppIcon = adAppIcon;
        this.adBodyText = adBodyText;
        this.adCallToActionButton = adCallToActionButton;
        this.adHeadlineText = adHeadlineText;
        this.adMedia = adMedia;
        this.adPriceText = adPriceText;
        this.adStars = adStars;
        this.adStoreText = adStoreText;
    }

    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeAdBigBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached tree with no parent, so the root element's own layout attributes
        // have no parent to apply against and the caller must add the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdBigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done below only on request, so with a
        // null parent and attachToParent true the addView call throws NullPointerException.
        View root = inflater.inflate(R.layout.native_ad_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeAdBigBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to the single error path with id holding
        // the last id tried. For example, a missing ad_media leaves id at R.id.ad_media, and the
        // five ids before it have already matched.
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

            id = R.id.ad_body;
            TextView adBody = ViewBindings.findChildViewById(rootView, id);
            if (adBody == null) {
                break missingId;
            }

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

            id = R.id.ad_media;
            MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
            if (adMedia == null) {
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

            // Argument order must match the parameter list, since locals like adAdvertiser land in
            // differently named fields such as adAdvertiserText; several arguments share a type,
            // so a swap would still compile.
            return new NativeAdBigBinding((NativeAdView) rootView, adAdvertiser, adAppIcon,
                    adBody, adCallToAction, adHeadline, adMedia, adPrice, adStars, adStore);
        }
        // Reached only through a break; getResourceName yields the package:id/name form used in
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
