/*
 * Binds the moon card, whose root is itself a MaterialCardView holding the moon image, a star
 * animation and two text views. Only bind is offered, so the card must already be inflated, and
 * the root is reached through moonCard since rootView has no getter.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.symelor.weather.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class MoonCardBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView moonCard;

  public final ImageView ivMoon;

  public final LottieAnimationView lottieStars;

  public final TextView tvHeaderMoon;

  public final TextView tvMoonPhase;

  private MoonCardBinding(MaterialCardView rootView, MaterialCardView card, ImageView ivMoon,
      LottieAnimationView lottieStars, TextView tvHeaderMoon, TextView tvMoonPhase) {
    this.rootView = rootView;
    this.moonCard = card;
    this.ivMoon = ivMoon;
    this.lottieStars = lottieStars;
    this.tvHeaderMoon = tvHeaderMoon;
    this.tvMoonPhase = tvMoonPhase;
  }

  public static MoonCardBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is set, so a root that is not a MaterialCardView fails with
      // ClassCastException and never reaches the missing-view message.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.iv_moon;
      ImageView ivMoon = ViewBindings.findChildViewById(rootView, id);
      if (ivMoon == null) {
        break missingId;
      }

      id = R.id.lottie_stars;
      LottieAnimationView lottieStars = ViewBindings.findChildViewById(rootView, id);
      if (lottieStars == null) {
        break missingId;
      }

      id = R.id.tv_header_moon;
      TextView tvHeaderMoon = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMoon == null) {
        break missingId;
      }

      id = R.id.tv_moon_phase;
      TextView tvMoonPhase = ViewBindings.findChildViewById(rootView, id);
      if (tvMoonPhase == null) {
        break missingId;
      }

      return new MoonCardBinding((MaterialCardView) rootView, card, ivMoon, lottieStars,
          tvHeaderMoon, tvMoonPhase);
    }
    // id holds the first missing child, for instance R.id.lottie_stars when the image exists but
    // the animation does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
