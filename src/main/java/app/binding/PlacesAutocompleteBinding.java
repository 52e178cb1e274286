/*
 * Binds the place-search screen: a LinearLayout root holding a search field, a close icon, a
 * results list, a toolbar, a divider and an ad card with its container and close icon. inflate
 * builds the layout and bind resolves all eight ids in sequence, and the binding exists only when
 * every one of them is present, the ad views included.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class PlacesAutocompleteBinding {
  private final LinearLayout rootView;

  public final FrameLayout adContainer;

  public final MaterialCardView cardAd;

  /**
   * Typed as a plain View, so only the id has to match, not any widget class.
   */
  public final View divider;

  public final ImageView ivAdClose;

  public final ImageView ivClose;

  public final RecyclerView recyclerViewLocations;

  public final MaterialToolbar toolbar;

  public final EditText txtSearch;

  private PlacesAutocompleteBinding(LinearLayout rootView, FrameLayout adContainer,
      MaterialCardView cardAd, View divider, ImageView ivAdClose, ImageView ivClose,
      RecyclerView recyclerViewLocations, MaterialToolbar toolbar, EditText txtSearch) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cardAd = cardAd;
    this.divider = divider;
    this.ivAdClose = ivAdClose;
    this.ivClose = ivClose;
    this.recyclerViewLocations = recyclerViewLocations;
    this.toolbar = toolbar;
    this.txtSearch = txtSearch;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlacesAutocompleteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlacesAutocompleteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added manually so bind always receives the inflated root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_places_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlacesAutocompleteBinding bind(View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null; e.g. if ad_container exists but
    // card_ad and txt_search do not, the exception names card_ad.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.card_ad;
      MaterialCardView cardAd = ViewBindings.findChildViewById(rootView, id);
      if (cardAd == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_ad_close;
      ImageView ivAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdClose == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view_locations;
      RecyclerView recyclerViewLocations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLocations == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_search;
      // The search field is the last check, so it is only looked up once the seven other views
      // have been found.
      EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      return new PlacesAutocompleteBinding((LinearLayout) rootView, adContainer, cardAd, divider,
          ivAdClose, ivClose, recyclerViewLocations, toolbar, txtSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
