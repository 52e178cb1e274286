/*
 * Inflates or binds one widget-list row and holds its title and subtitle views. inflate builds the
 * row, optionally adds it to the parent, and passes it to bind, which looks up both text views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.symelor.weather.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of recycler_view_item_widget, one row of the widget list.
 */
public final class WidgetItemBinding {

    private final LinearLayout rootView;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    private WidgetItemBinding(LinearLayout rootView, MaterialTextView titleText, MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WidgetItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the row itself rather than the parent, so
        // bind always receives the row; adding it by hand afterwards still honours attachToParent.
        View root = inflater.inflate(R.layout.recycler_view_item_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetItemBinding bind(View view) {
        int id = R.id.tv_widget_title;
        MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.tv_widget_subtitle;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                return new WidgetItemBinding((LinearLayout) view, titleText, subtitleText);
            }
        }
        // id holds whichever lookup failed: the title id if the title is missing, otherwise the
        // subtitle id.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }
}
