/*
 * Shows saved locations as rows with a circular photo, the location name, and a pulsing marker on
 * the location flagged as current. As a ListAdapter, it receives whole lists from callers, and
 * DIFF_CALLBACK decides which rows to insert, move, remove or rebind. Each bind uses Glide to load
 * the photo that is stored under the location's id in the app's private files.
 */
package app.weather.adapter;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.symelor.weather.R;

import app.binding.PlaceItemBinding;

import entities.Location2;

import java.io.File;

public class LocationAdapter extends ListAdapter<Location2, LocationAdapter.LocationHolder> {

    /**
     * Rows count as the same location when their ids match; a matching row is rebound only if a
     * listed field differs, such as the name, position, coordinates, time zone, current flag or
     * update time.
     */
    private static final DiffUtil.ItemCallback<Location2> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(
                @NonNull Location2 oldItem,
                @NonNull Location2 newItem
        ) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(
                @NonNull Location2 oldItem,
                @NonNull Location2 newItem
        ) {
            return oldItem.getPosition() == newItem.getPosition() &&
                    oldItem.getName().equals(newItem.getName()) &&
                    oldItem.getIsCurrent() == newItem.getIsCurrent() &&
                    oldItem.getLatitude() == newItem.getLatitude() &&
                    oldItem.getLongitude() == newItem.getLongitude() &&
                    oldItem.getTimeZone().equals(newItem.getTimeZone()) &&
                    oldItem.getLastUpdated() == newItem.getLastUpdated();
        }
    };

    private final Context context;
    /**
     * One animator serves the whole adapter; each bind of the current location retargets it, which
     * moves the pulse to that row's indicator.
     */
    private final ObjectAnimator pulseAnimator;

    public LocationAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.pulseAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(
                context, R.animator.location_light_property_animator);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationHolder holder, int index) {
        Location2 location = getItem(index);

        // Photos are named by location id; for example, id 12 reads 12.png from the app's internal
        // files directory.
        String photoFile = location.getId() + ".png";
        Uri photoUri = Uri.fromFile(new File(context.getFilesDir(), photoFile));

        // DATA caching keeps the source bytes on disk, and skipMemoryCache stops a decoded image
        // held in memory from being reused across binds; the location drawable shows while
        // loading.
        RequestBuilder<Drawable> builder = Glide
                .with(context)
                .load(photoUri)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.location))
                .apply(RequestOptions.circleCropTransform());

        builder.into(holder.photoView);

        // The flag is an int where 1 marks the current location; any other value hides the
        // indicator, which a recycled row needs if it showed the indicator before.
        if (location.getIsCurrent() == 1) {
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.indicatorView.setImageResource(R.drawable.vd_detected_location);
            holder.indicatorView.setColorFilter(ContextCompat.getColor(context, R.color.material_yellow));
            pulseAnimator.setTarget(holder.indicatorView);
            pulseAnimator.start();
        } else {
            holder.indicatorView.setVisibility(View.GONE);
        }

        // Always show location name
        holder.nameView.setText(location.getName());
    }

    @NonNull
    @Override
    public LocationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PlaceItemBinding binding = PlaceItemBinding.inflate(inflater, parent, false);
        return new LocationHolder(binding);
    }

    /**
     * Position-based lookup into the list most recently submitted.
     */
    public Location2 getLocationAt(int position) {
        return getItem(position);
    }

    static class LocationHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView indicatorView;
        private final ImageView photoView;

        LocationHolder(PlaceItemBinding binding) {
            super(binding.getRoot());
            this.nameView = binding.locationText;
            this.indicatorView = binding.locationIcon;
            this.photoView = binding.locationImage;
        }
    }
}
