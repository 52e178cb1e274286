/*
 * Binds the week-forecast fragment: a LinearLayout root with an ad container, a weekly list, a
 * toolbar and its title text. inflate builds the layout and bind checks the four ids in order,
 * building the binding only when each is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class WeekFragmentBinding {
  private final LinearLayout rootView;

  public final FrameLayout adContainer;

  public final RecyclerView recyclerViewWeekly;

  public final MaterialToolbar toolbar;

  public final MaterialTextView tvToolbarTitle;

  private WeekFragmentBinding(LinearLayout rootView, FrameLayout adContainer,
      RecyclerView recyclerViewWeekly, MaterialToolbar toolbar, MaterialTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.recyclerViewWeekly = recyclerViewWeekly;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WeekFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the new root; attachToParent true then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WeekFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The id is recyclerViewWeekly, in camel case unlike the snake-case ids around it, so the
      // layout must use exactly this spelling.
      id = R.id.recyclerViewWeekly;
      RecyclerView recyclerViewWeekly = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWeekly == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      MaterialTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after the lookups.
      return new WeekFragmentBinding((LinearLayout) rootView, adContainer, recyclerViewWeekly,
          toolbar, tvToolbarTitle);
    }
    // If, say, the toolbar is present but its title text is absent, id is R.id.tv_toolbar_title
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
