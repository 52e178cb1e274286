/*
 * Binds the screen built from activity_weather_hub_pro under a CoordinatorLayout root: pay and
 * restore buttons, two LinearLayout containers, a nested plans layout, a toolbar and two text
 * views. inflate creates the tree and calls bind. bind checks eight ids in order and throws on the
 * first absent one. The plans sub-tree is handed to PricingBinding.bind and stored as the binding
 * that call returns. getRoot returns the CoordinatorLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelor.weather.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class WeatherHubProBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton btnPay;

    @NonNull
    public final MaterialButton btnRestore;

    @NonNull
    public final LinearLayout containerSubActive;

    @NonNull
    public final LinearLayout containerSubscribe;

    /**
     * Not a view but a nested binding over the layout_plans sub-tree, built by
     * PricingBinding.bind.
     */
    @NonNull
    public final PricingBinding plansLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView disclaimerText;

    @NonNull
    public final MaterialTextView subActiveText;

    private WeatherHubProBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton btnPay,
            @NonNull MaterialButton btnRestore, @NonNull LinearLayout containerSubActive,
            @NonNull LinearLayout containerSubscribe, @NonNull PricingBinding plansLayout,
            @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView disclaimerText,
            @NonNull MaterialTextView subActiveText) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.btnRestore = btnRestore;
        this.containerSubActive = containerSubActive;
        this.containerSubscribe = containerSubscribe;
        this.plansLayout = plansLayout;
        this.toolbar = toolbar;
        this.disclaimerText = disclaimerText;
        this.subActiveText = subActiveText;
    }

    @NonNull
    public static WeatherHubProBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btn_pay is checked first, so it is the reported id whenever it is absent, regardless
            // of other gaps.
            id = R.id.btn_pay;
            MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.btn_restore;
            MaterialButton btnRestore = ViewBindings.findChildViewById(rootView, id);
            if (btnRestore == null) {
                break missingId;
            }

            id = R.id.container_sub_active;
            LinearLayout containerSubActive = ViewBindings.findChildViewById(rootView, id);
            if (containerSubActive == null) {
                break missingId;
            }

            id = R.id.container_subscribe;
            LinearLayout containerSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (containerSubscribe == null) {
                break missingId;
            }

            id = R.id.layout_plans;
            // Looked up as a plain View because only its presence is checked here; its children
            // are resolved through PricingBinding.
            View layoutPlans = ViewBindings.findChildViewById(rootView, id);
            if (layoutPlans == null) {
                break missingId;
            }
            // Runs only after the null check, so PricingBinding.bind never receives null; anything
            // it throws propagates out of this bind unchanged, bypassing the missing-id message.
            PricingBinding plansLayout = PricingBinding.bind(layoutPlans);

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_disclaimer;
            MaterialTextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
            if (disclaimerText == null) {
                break missingId;
            }

            id = R.id.tv_sub_active;
            MaterialTextView subActiveText = ViewBindings.findChildViewById(rootView, id);
            if (subActiveText == null) {
                break missingId;
            }

            // Argument order matches the constructor; btnPay and btnRestore share a type, as do
            // the two containers and the two text views, so a swap would still compile.
            return new WeatherHubProBinding((CoordinatorLayout) rootView, btnPay, btnRestore, containerSubActive, containerSubscribe, plansLayout, toolbar, disclaimerText, subActiveText);
        }
        // For a missing btn_restore, for example, id holds R.id.btn_restore and the message ends
        // with its package:id/btn_restore name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WeatherHubProBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; attaching happens below only when asked, and then parent
        // must not be null.
        View root = inflater.inflate(R.layout.activity_weather_hub_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherHubProBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent, for callers that add the root themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
