/*
 * Binds the onboarding location page. inflate builds fragment_onboarding_location, adds it to the
 * parent when asked, and passes the root to bind. bind looks up the location button, then the
 * search button. The first missing button stops binding with a NullPointerException naming its
 * resource; on success the root is kept as a CoordinatorLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelor.weather.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for fragment_onboarding_location, the page where the user detects or searches a city.
 */
public final class LocationPermissionBinding {
  private final CoordinatorLayout rootView;

  public final MaterialButton locationButton;

  public final MaterialButton searchButton;

  private LocationPermissionBinding(CoordinatorLayout rootView, MaterialButton locationButton,
      MaterialButton searchButton) {
    this.rootView = rootView;
    this.locationButton = locationButton;
    this.searchButton = searchButton;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static LocationPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens afterwards, so the returned
    // binding always wraps the page itself.
    View root = inflater.inflate(R.layout.fragment_onboarding_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationPermissionBinding bind(View rootView) {
    int id;
    // If both buttons are missing, id still holds location_button at the break, so only that one
    // is named.
    missingId: {
      id = R.id.location_button;
      MaterialButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      return new LocationPermissionBinding((CoordinatorLayout) rootView, locationButton,
          searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
