/*
 * Binds the map screen built from activity_weather_map under a CoordinatorLayout root. Its seven
 * children are a bottom navigation bar, a scale image, a fragment container with id map, a tab
 * layout, two label text views and a WebView. inflate builds the tree and calls bind, which looks
 * up the seven children in order and either constructs the holder or throws, naming the first
 * missing id. getRoot returns the root for use as content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.symelor.weather.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class WeatherMapBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final ImageView ivScale;

    /**
     * A FragmentContainerView; this holder keeps only the container view, not any fragment placed
     * in it.
     */
    @NonNull
    public final FragmentContainerView map;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialTextView mapSubTypeText;

    @NonNull
    public final MaterialTextView mapTypeText;

    /**
     * Comes from id webView_radar; the field only references the WebView, and loading content into
     * it is left to the caller.
     */
    @NonNull
    public final WebView radarWebView;

    private WeatherMapBinding(@NonNull CoordinatorLayout rootView,
            @NonNull BottomNavigationView bottomNavigation, @NonNull ImageView ivScale,
            @NonNull FragmentContainerView map, @NonNull TabLayout tabLayout,
            @NonNull MaterialTextView mapSubTypeText, @NonNull MaterialTextView mapTypeText,
            @NonNull WebView radarWebView) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.ivScale = ivScale;
        this.map = map;
        this.tabLayout = tabLayout;
        this.mapSubTypeText = mapSubTypeText;
        this.mapTypeText = mapTypeText;
        this.radarWebView = radarWebView;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; parent is used only for layout params, and addView below
        // needs it non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_weather_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherMapBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search so the break path can report exactly the child that was not
        // found, e.g. tab_layout if the first three were present.
        missingId: {
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.iv_scale;
            ImageView ivScale = ViewBindings.findChildViewById(rootView, id);
            if (ivScale == null) {
                break missingId;
            }

            id = R.id.map;
            FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_map_sub_type;
            MaterialTextView mapSubTypeText = ViewBindings.findChildViewById(rootView, id);
            if (mapSubTypeText == null) {
                break missingId;
            }

            id = R.id.tv_map_type;
            MaterialTextView mapTypeText = ViewBindings.findChildViewById(rootView, id);
            if (mapTypeText == null) {
                break missingId;
            }

            id = R.id.webView_radar;
            WebView radarWebView = ViewBindings.findChildViewById(rootView, id);
            if (radarWebView == null) {
                break missingId;
            }

            // Casting the root to CoordinatorLayout happens last, after every child is confirmed
            // present.
            return new WeatherMapBinding((CoordinatorLayout) rootView, bottomNavigation, ivScale,
                    map, tabLayout, mapSubTypeText, mapTypeText, radarWebView);
        }
        // Produces a package:id/name string, such as one ending in id/webView_radar, for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
