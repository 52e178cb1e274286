/*
 * Gives typed access to the widget-configuration screen's list, toolbar and empty-state text. Both
 * inflate overloads build the layout and pass its root to bind, which looks up each required child
 * by id and returns a binding only when all three exist, otherwise throwing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ConfigureWidgetBinding {
  private final CoordinatorLayout rootView;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  public final MaterialTextView tvNoWidgets;

  private ConfigureWidgetBinding(CoordinatorLayout rootView, RecyclerView recyclerView,
      MaterialToolbar toolbar, MaterialTextView tvNoWidgets) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvNoWidgets = tvNoWidgets;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ConfigureWidgetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConfigureWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so bind gets the new
    // root rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_configure_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConfigureWidgetBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first absent
    // view; a layout without the toolbar ends here with id equal to R.id.toolbar.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_widgets;
      MaterialTextView tvNoWidgets = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWidgets == null) {
        break missingId;
      }

      return new ConfigureWidgetBinding((CoordinatorLayout) rootView, recyclerView, toolbar,
          tvNoWidgets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
