/*
 * Binds the place-management screen: a CoordinatorLayout root with a floating action button, a
 * location list, a reveal overlay and a toolbar. inflate builds the layout and bind resolves the
 * four child ids in order, returning a binding only when every one is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

public final class ManagePlacesBinding {
  private final CoordinatorLayout rootView;

  public final FloatingActionButton fab;

  /**
   * Same object as the root, exposed a second time under this name rather than looked up by id.
   */
  public final CoordinatorLayout coordinator;

  public final RecyclerView recyclerViewLocations;

  /**
   * Held as a plain View, so any view type under reveal_view satisfies the lookup.
   */
  public final View revealView;

  public final MaterialToolbar toolbar;

  private ManagePlacesBinding(CoordinatorLayout rootView, FloatingActionButton fab,
      CoordinatorLayout coordinator, RecyclerView recyclerViewLocations, View revealView,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.coordinator = coordinator;
    this.recyclerViewLocations = recyclerViewLocations;
    this.revealView = revealView;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ManagePlacesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ManagePlacesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manage_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ManagePlacesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Casting the root here, after only the button lookup, means a non-CoordinatorLayout root
      // throws ClassCastException before the list, overlay or toolbar are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.recycler_view_locations;
      RecyclerView recyclerViewLocations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLocations == null) {
        break missingId;
      }

      id = R.id.reveal_view;
      View revealView = ViewBindings.findChildViewById(rootView, id);
      if (revealView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ManagePlacesBinding((CoordinatorLayout) rootView, fab, coordinator,
          recyclerViewLocations, revealView, toolbar);
    }
    // id names the first failed lookup; e.g. with the button and list present but no reveal_view,
    // the message names reveal_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
