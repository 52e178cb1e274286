/*
 * Binds the location-detection screen, whose root is a LinearLayout holding one required animation
 * view. inflate builds the layout and calls bind, which fails with a NullPointerException naming
 * the id if the animation view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.symelor.weather.R;

import androidx.viewbinding.ViewBindings;

public final class DetectingLocationBinding {
  private final LinearLayout rootView;

  public final LottieAnimationView animationView;

  private DetectingLocationBinding(LinearLayout rootView, LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DetectingLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetectingLocationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and calling addView separately keeps the returned root as the inflated layout
    // even when it is attached.
    View root = inflater.inflate(R.layout.activity_detecting_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetectingLocationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type raises ClassCastException here, after the
      // lookup succeeds.
      return new DetectingLocationBinding((LinearLayout) rootView, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
