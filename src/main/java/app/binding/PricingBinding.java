/*
 * Binds a pricing block with monthly and yearly cards and their price texts, its root a
 * LinearLayoutCompat. Only bind is provided, so the view must already be inflated, and the root
 * has no getter, so callers keep their own reference to the view they passed in.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.symelor.weather.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class PricingBinding {
  private final LinearLayoutCompat rootView;

  public final MaterialCardView cardMonthly;

  public final MaterialCardView cardYearly;

  public final MaterialTextView tvPriceMonthly;

  public final MaterialTextView tvPriceYearly;

  private PricingBinding(LinearLayoutCompat rootView, MaterialCardView cardMonthly,
      MaterialCardView cardYearly, MaterialTextView tvPriceMonthly,
      MaterialTextView tvPriceYearly) {
    this.rootView = rootView;
    this.cardMonthly = cardMonthly;
    this.cardYearly = cardYearly;
    this.tvPriceMonthly = tvPriceMonthly;
    this.tvPriceYearly = tvPriceYearly;
  }

  public static PricingBinding bind(View rootView) {
    int id;
    // The four ids are checked in order and the first null ends the block; e.g. both cards present
    // but tv_price_monthly absent gives a message naming tv_price_monthly.
    missingId: {
      id = R.id.card_monthly;
      MaterialCardView cardMonthly = ViewBindings.findChildViewById(rootView, id);
      if (cardMonthly == null) {
        break missingId;
      }

      id = R.id.card_yearly;
      MaterialCardView cardYearly = ViewBindings.findChildViewById(rootView, id);
      if (cardYearly == null) {
        break missingId;
      }

      id = R.id.tv_price_monthly;
      MaterialTextView tvPriceMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMonthly == null) {
        break missingId;
      }

      id = R.id.tv_price_yearly;
      MaterialTextView tvPriceYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceYearly == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type fails as
      // ClassCastException.
      return new PricingBinding((LinearLayoutCompat) rootView, cardMonthly, cardYearly,
          tvPriceMonthly, tvPriceYearly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
