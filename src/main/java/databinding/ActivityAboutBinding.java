/*
 * Binds the About screen's views. bind looks up the included content view and the toolbar under a
 * root, wraps the content with ContentAboutBinding.bind, and keeps the root as a
 * CoordinatorLayout. inflate builds that root from activity_about before calling bind. A missing
 * child stops binding with a NullPointerException naming the missing resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.symelor.weather.R;

/**
 * View binding for activity_about: the toolbar and the included content_about.
 */
public final class ActivityAboutBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ContentAboutBinding content;

    @NonNull
    public final MaterialToolbar toolbar;

    private ActivityAboutBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ContentAboutBinding content, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.content = content;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the shared error path with
        // id still holding the view that was not found. content is checked before toolbar, so if
        // both are missing the error names content.
        missingId: {
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a CoordinatorLayout. ContentAboutBinding.bind
            // can itself throw if a card inside the include is missing.
            return new ActivityAboutBinding((CoordinatorLayout) rootView,
                    ContentAboutBinding.bind(content), toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards lets the parent supply
        // layout params, while bind still gets the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
