/*
 * Binds the tomorrow-forecast fragment: a NestedScrollView root with an ad area, a main card, a
 * location icon, an hourly list, an attribution text and an included weather-details block.
 * inflate builds the layout and bind checks seven direct ids, then binds the included block
 * through its own binding, so callers reach those inner views via weatherDetails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class TomorrowFragmentBinding {
  private final NestedScrollView rootView;

  public final FrameLayout adContainer;

  public final MaterialTextView attribution;

  public final MaterialCardView cardAd;

  public final MaterialCardView cardMain;

  public final ImageView ivAdClose;

  public final ImageView ivLocation;

  public final RecyclerView recyclerViewHourly;

  /**
   * A nested binding rather than a view; its fields come from WeatherDetailCompactBinding.bind run
   * on the weather_details view.
   */
  public final WeatherDetailCompactBinding weatherDetails;

  private TomorrowFragmentBinding(NestedScrollView rootView, FrameLayout adContainer,
      MaterialTextView attribution, MaterialCardView cardAd, MaterialCardView cardMain,
      ImageView ivAdClose, ImageView ivLocation, RecyclerView recyclerViewHourly,
      WeatherDetailCompactBinding weatherDetails) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.attribution = attribution;
    this.cardAd = cardAd;
    this.cardMain = cardMain;
    this.ivAdClose = ivAdClose;
    this.ivLocation = ivLocation;
    this.recyclerViewHourly = recyclerViewHourly;
    this.weatherDetails = weatherDetails;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static TomorrowFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached lets bind receive the layout root; the parent gives layout parameters
    // and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tomorrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TomorrowFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.attribution;
      MaterialTextView attribution = ViewBindings.findChildViewById(rootView, id);
      if (attribution == null) {
        break missingId;
      }

      id = R.id.card_ad;
      MaterialCardView cardAd = ViewBindings.findChildViewById(rootView, id);
      if (cardAd == null) {
        break missingId;
      }

      id = R.id.card_main;
      MaterialCardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.iv_ad_close;
      ImageView ivAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdClose == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.recyclerViewHourly;
      RecyclerView recyclerViewHourly = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHourly == null) {
        break missingId;
      }

      // Only the container with id weather_details is checked here; its inner views are left to
      // the nested bind call below.
      id = R.id.weather_details;
      View weatherDetails = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetails == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind leaves this method directly rather than through
      // the missing-view message below.
      WeatherDetailCompactBinding binding_weatherDetails = WeatherDetailCompactBinding.bind(weatherDetails);

      return new TomorrowFragmentBinding((NestedScrollView) rootView, adContainer, attribution,
          cardAd, cardMain, ivAdClose, ivLocation, recyclerViewHourly, binding_weatherDetails);
    }
    // id names the first absent view in lookup order, e.g. R.id.iv_location when all views before
    // it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
