package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.symelor.weather.R;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for recycler_view_item_places_autocomplete.xml layout file.
 * Holds typed references to the views of the layout; bind() fails with a
 * NullPointerException naming the first required view that is missing.
 */
public final class PlacesAutocompleteItemBinding {
    /**
     * Only getRoot() reads this. It is the view given to bind(), cast to LinearLayout.
     */
    private final LinearLayout rootView;     // Root view container
    
    // UI elements
    public final MaterialTextView primaryText;    // Primary text display
    public final MaterialTextView secondaryText;  // Secondary text display

    /**
     * Private constructor for PlacesAutocompleteItemBinding.
     * Called only by the bind() method in this class.
     *
     * @param rootView The root view of the layout
     * @param primaryText MaterialTextView for primary text
     * @param secondaryText MaterialTextView for secondary text
     */
    private PlacesAutocompleteItemBinding(LinearLayout rootView, 
                                         MaterialTextView primaryText,
                                         MaterialTextView secondaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the given root view to this binding class.
     * 
     * @param rootView The root view of the layout file
     * @return A new instance of PlacesAutocompleteItemBinding
     * @throws NullPointerException If any required view is missing in the layout
     */
    public static PlacesAutocompleteItemBinding bind(View rootView) {
        // Declare views needed from the layout
        MaterialTextView primaryText;
        MaterialTextView secondaryText;
        
        // ID of the view being looked up, for error reporting if it is not found
        int id;
        
        // Leaving this block without returning means the lookup for the ID now held in id returned
        // null.
        missingId:
        {
            // Find and assign primary text view
            id = R.id.tv_primary;
            primaryText = ViewBindings.findChildViewById(rootView, R.id.tv_primary);
            
            // If primary text is found, get secondary text view
            if (primaryText != null) {
                // Find and assign secondary text view
                id = R.id.tv_secondary;
                // The root is cast to LinearLayout only after both views are found. A missing view
                // is therefore reported before a wrong root type could surface as
                // ClassCastException.
                secondaryText = ViewBindings.findChildViewById(rootView, R.id.tv_secondary);
                
                // If both primary and secondary text views are found, create and return binding instance
                if (secondaryText != null)
                    return new PlacesAutocompleteItemBinding((LinearLayout) rootView, primaryText, secondaryText);
            }
        }
        
        // If any view is missing, throw NullPointerException with the ID of the missing view
        String missingId = rootView.getResources().getResourceName(id);
        // Lookup order decides the message: when both views are missing, tv_primary is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the layout and binds it to a new PlacesAutocompleteItemBinding instance.
     * 
     * @param inflater LayoutInflater used to inflate the layout
     * @param parent Parent view group where the inflated layout will be added
     * @param attachToParent Whether to attach the inflated layout to the parent view
     * @return A new instance of PlacesAutocompleteItemBinding
     */
    public static PlacesAutocompleteItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflate the layout, optionally attaching it to the parent view group
        View rootView = inflater.inflate(R.layout.recycler_view_item_places_autocomplete, parent, false);
        // The layout is inflated without attaching, with parent supplying only layout params, and
        // is added here instead. A null parent with attachToParent true throws
        // NullPointerException at addView.
        if (attachToParent)
            parent.addView(rootView);
        
        // Bind to the inflated layout
        return bind(rootView);
    }
}
