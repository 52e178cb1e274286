/*
 * Binds the main activity layout: a DrawerLayout root holding bottom navigation, a side navigation
 * view, a fragment host and a swipe-to-refresh container. inflate creates the tree and bind checks
 * the four child ids in a fixed order, so the exception always names the first one missing in that
 * order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symelor.weather.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding {
  private final DrawerLayout rootView;

  public final BottomNavigationView bottomNavView;

  /**
   * Refers to the same object as the root returned by getRoot; it is not looked up by id.
   */
  public final DrawerLayout drawerLayout;

  public final FragmentContainerView navHostFragment;

  public final NavigationView navView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private MainActivityBinding(DrawerLayout rootView, BottomNavigationView bottomNavView,
      DrawerLayout drawerLayout, FragmentContainerView navHostFragment, NavigationView navView,
      SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.drawerLayout = drawerLayout;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public DrawerLayout getRoot() {
    return rootView;
  }

  public static MainActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the root, not the parent, reaches bind; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      // The root doubles as the drawer, so this cast runs before the remaining lookups; a root of
      // another type throws ClassCastException even if later ids are missing.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new MainActivityBinding((DrawerLayout) rootView, bottomNavView, drawerLayout,
          navHostFragment, navView, swipeRefreshLayout);
    }
    // At this point id holds the last id tried, e.g. R.id.nav_view when the bottom navigation and
    // fragment host were found but the side navigation was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
