/*
 * Binds the wind card, whose root is a MaterialCardView holding a direction image, an animation, a
 * speed text, a header and a direction text. Only bind exists, so the card must already be
 * inflated, and the root is read through windCard because rootView has no getter.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.symelor.weather.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class WindCardBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView windCard;

  public final ImageView ivWindDirection;

  public final LottieAnimationView lottieAnimation;

  /**
   * Filled from the view with id tv_card_wind_speed; the field name differs from both the id and
   * the constructor parameter.
   */
  public final MaterialTextView windSpeedText;

  public final TextView tvHeaderWind;

  /**
   * Filled from tv_wind_direction through the constructor's tvWindDirection parameter.
   */
  public final TextView windDirectionText;

  private WindCardBinding(MaterialCardView rootView, MaterialCardView card,
      ImageView ivWindDirection, LottieAnimationView lottieAnimation,
      MaterialTextView tvCardWindSpeed, TextView tvHeaderWind, TextView tvWindDirection) {
    this.rootView = rootView;
    this.windCard = card;
    this.ivWindDirection = ivWindDirection;
    this.lottieAnimation = lottieAnimation;
    this.windSpeedText = tvCardWindSpeed;
    this.tvHeaderWind = tvHeaderWind;
    this.windDirectionText = tvWindDirection;
  }

  public static WindCardBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // and no id is reported.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.iv_wind_direction;
      ImageView ivWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivWindDirection == null) {
        break missingId;
      }

      // The id is lottieAnimationView while the field is lottieAnimation; a search by one name
      // will not find the other.
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.tv_card_wind_speed;
      MaterialTextView tvCardWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCardWindSpeed == null) {
        break missingId;
      }

      id = R.id.tv_header_wind;
      TextView tvHeaderWind = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderWind == null) {
        break missingId;
      }

      id = R.id.tv_wind_direction;
      TextView tvWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvWindDirection == null) {
        break missingId;
      }

      return new WindCardBinding((MaterialCardView) rootView, card, ivWindDirection, lottieAnimation,
          tvCardWindSpeed, tvHeaderWind, tvWindDirection);
    }
    // id is the first null lookup, e.g. R.id.tv_header_wind when the image, animation and speed
    // text were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
