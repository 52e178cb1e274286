/*
 * Binds the onboarding welcome layout. inflate inflates fragment_onboarding_welcome, optionally
 * attaches it, and passes the root to bind. bind looks up the animation, the lets-go button and
 * the background image in that order, stopping at the first missing one with a
 * NullPointerException that names its id. When all three are found, it wraps them with the
 * CoordinatorLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.symelor.weather.R;
import com.google.android.material.button.MaterialButton;

/**
 * ViewBinding class for fragment_onboarding_welcome.xml
 */
public final class OnboardingWelcomeBinding {

    private final CoordinatorLayout rootView;

    public final LottieAnimationView animationView;

    public final MaterialButton letsGoButton;

    /**
     * Bound from R.id.iv_background; the field name differs from the id.
     */
    public final ImageView backgroundImage;

    private OnboardingWelcomeBinding(
            CoordinatorLayout rootView,
            LottieAnimationView animationView,
            MaterialButton letsGoButton,
            ImageView backgroundImage
    ) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.letsGoButton = letsGoButton;
        this.backgroundImage = backgroundImage;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static OnboardingWelcomeBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is false here, with addView below, so the method returns a binding of this
        // layout's root even when it is attached to parent.
        View root = inflater.inflate(R.layout.fragment_onboarding_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingWelcomeBinding bind(View view) {
        // Uses the same id name, animationView, as the permission layout. Each lookup searches
        // only beneath the view given, so the two layouts do not clash.
        int id = R.id.animationView;
        LottieAnimationView animationView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (animationView != null) {
            id = R.id.btn_lets_go;
            MaterialButton letsGoButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (letsGoButton != null) {
                id = R.id.iv_background;
                ImageView backgroundImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (backgroundImage != null) {
                    // The cast requires the CoordinatorLayout root of this layout; all three found
                    // views are passed in constructor order.
                    return new OnboardingWelcomeBinding((CoordinatorLayout) view, animationView, letsGoButton, backgroundImage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }
}
