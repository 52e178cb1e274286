/*
 * Binds the final onboarding page. inflate builds fragment_onboarding_finish, adds it to the given
 * parent when asked, and bind looks up finish_button under the root. If the button is missing, a
 * NullPointerException names its resource.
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
 * Binding for fragment_onboarding_finish, the last onboarding page.
 */
public final class FinishBinding {
  private final CoordinatorLayout rootView;

  public final MaterialButton finishButton;

  private FinishBinding(CoordinatorLayout rootView, MaterialButton finishButton) {
    this.rootView = rootView;
    this.finishButton = finishButton;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FinishBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and adding the view by hand keeps bind working on the page root. Passing
    // true to inflate would make it return the parent instead.
    View root = inflater.inflate(R.layout.fragment_onboarding_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FinishBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.finish_button;
      MaterialButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      // The cast requires the page root to be a CoordinatorLayout.
      return new FinishBinding((CoordinatorLayout) rootView, finishButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
