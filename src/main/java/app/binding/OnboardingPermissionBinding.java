/*
 * Binds the onboarding permission layout. inflate inflates fragment_onboarding_permission without
 * attaching it and passes the root to bind. bind looks up the Lottie animation and the permission
 * button and wraps them with the CoordinatorLayout root. If either view is missing, bind throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.symelor.weather.R;
import com.google.android.material.button.MaterialButton;

/**
 * ViewBinding class for fragment_onboarding_permission.xml
 */
public final class OnboardingPermissionBinding {

    private final CoordinatorLayout rootView;

    public final LottieAnimationView animationView;

    public final MaterialButton btnPermission;

    private OnboardingPermissionBinding(
            CoordinatorLayout rootView,
            LottieAnimationView animationView,
            MaterialButton btnPermission
    ) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.btnPermission = btnPermission;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static OnboardingPermissionBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent supplies layout params only; attaching happens below, so bind receives this
        // layout's root and not the parent.
        View root = inflater.inflate(R.layout.fragment_onboarding_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingPermissionBinding bind(View view) {
        // animationView is checked first, so if both views are missing the error names
        // animationView.
        int id = R.id.animationView;
        LottieAnimationView animationView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (animationView != null) {
            id = R.id.btn_permission;
            MaterialButton btnPermission = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (btnPermission != null) {
                // The cast requires view to be this layout's CoordinatorLayout root, or it throws
                // ClassCastException.
                return new OnboardingPermissionBinding((CoordinatorLayout) view, animationView, btnPermission);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }
}
