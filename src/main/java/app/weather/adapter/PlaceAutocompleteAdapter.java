/*
 * Lists place suggestions as a primary name above a secondary line and reports a tapped place to
 * the hosting context. The context must implement OnPlaceSelectedListener, because the constructor
 * casts it and throws ClassCastException otherwise. addPlaces swaps in a new list, and clearPlaces
 * empties the current one.
 */
package app.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.dataset.DatasetPlaceAutocomplete;

import app.binding.PlacesAutocompleteItemBinding;

import java.util.List;

public class PlaceAutocompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    private final OnPlaceSelectedListener listener;

    private List<DatasetPlaceAutocomplete> places;

    public PlaceAutocompleteAdapter(
            Context context,
            List<DatasetPlaceAutocomplete> places
    ) {
        this.context = context;
        this.listener = (OnPlaceSelectedListener) context;
        this.places = places;
    }

    private void onPlaceClicked(int position, View view) {
        // The selection string joins both lines, so "Paris" and "France" give "Paris, France".
        String placeName = places.get(position).getPrimary() + ", " + places.get(position).getSecondary();
        listener.onPlaceSelected(placeName);
    }

    public void addPlaces(List<DatasetPlaceAutocomplete> places) {
        this.places = places;
        // The new list replaces the old reference, and all of its positions are reported as
        // inserted.
        notifyItemRangeInserted(0, places.size());
    }

    public void clearPlaces() {
        int size = places.size();
        places.clear();
        // The size is read before clearing, so the removal range covers every row that was shown.
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        var holder = (PlaceHolder) viewHolder;
        holder.nameView.setText(places.get(index).getPrimary());
        holder.addressView.setText(places.get(index).getSecondary());
        // The listener keeps the index given at bind time and looks the place up only when the row
        // is tapped.
        holder.rowView.setOnClickListener(
                view -> onPlaceClicked(index, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        var placeItemBinding = PlacesAutocompleteItemBinding.inflate(inflater, parent, false);

        return new PlaceHolder(placeItemBinding);
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    private static class PlaceHolder extends RecyclerView.ViewHolder {

        private final TextView nameView, addressView;

        private final View rowView;

        PlaceHolder(PlacesAutocompleteItemBinding binding) {
            super(binding.getRoot());
            this.nameView = binding.primaryText;
            this.addressView = binding.secondaryText;
            this.rowView = binding.getRoot();
        }
    }

    /**
     * Implemented by the context passed to the constructor; it receives the combined primary and
     * secondary text of the tapped row.
     */
    public interface OnPlaceSelectedListener {

        void onPlaceSelected(String name);
    }
}
