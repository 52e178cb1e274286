/*
 * Binds the onboarding screen: a CoordinatorLayout root holding a back button, a page indicator
 * and a ViewPager2. inflate builds the layout and bind resolves the three children in order,
 * throwing for the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.symelor.weather.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rd.PageIndicatorView2;

import androidx.viewbinding.ViewBindings;

public final class OnboardingBinding {
  private final CoordinatorLayout rootView;

  public final FloatingActionButton fabBack;

  public final PageIndicatorView2 pageIndicator;

  public final ViewPager2 pager;

  private OnboardingBinding(CoordinatorLayout rootView, FloatingActionButton fabBack,
      PageIndicatorView2 pageIndicator, ViewPager2 pager) {
    this.rootView = rootView;
    this.fabBack = fabBack;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static OnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind needs; the parent then only supplies layout parameters and, when attachToParent is
    // true, must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fab_back;
      FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
      if (fabBack == null) {
        break missingId;
      }

      // The layout id is pageIndicatorView even though the field is named pageIndicator, so a
      // search for the field name will not find the id.
      id = R.id.pageIndicatorView;
      PageIndicatorView2 pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root cast happens last, so a wrongly typed root surfaces as ClassCastException only
      // after all three children are found.
      return new OnboardingBinding((CoordinatorLayout) rootView, fabBack, pageIndicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
