/*
 * Lists configured widgets, each with a title built from its widget type above its location name,
 * and forwards taps to the hosting context. The constructor casts the context to
 * OnWidgetClickListener, so a context that does not implement it throws ClassCastException. Each
 * holder registers its click handler once at creation and looks up the item by its current adapter
 * position when tapped.
 */
package app.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.R;
import com.google.android.material.textview.MaterialTextView;

import app.binding.WidgetItemBinding;

import entities.WidgetConfig;

import java.util.List;

public class WidgetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    private final OnWidgetClickListener listener;

    /**
     * addItems replaces this list, and clearItems empties it in place, so clearItems also empties
     * the list object the caller passed in.
     */
    private List<WidgetConfig> items;

    public WidgetListAdapter(
            Context context,
            List<WidgetConfig> items
    ) {
        this.context = context;
        this.items = items;
        this.listener = (OnWidgetClickListener) context;
    }

    public void addItems(List<WidgetConfig> items) {
        this.items = items;
        notifyItemRangeInserted(0, items.size());
    }

    public void clearItems() {
        items.clear();
        // Signals a full data change rather than a removed range, so every visible row is rebound
        // or dropped.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        var holder = (WidgetHolder) viewHolder;

        String title = null;
        int widgetType = items.get(index).getWidgetType();
        // Types 0, 1, 2, 4 and 5 each pick a name string followed by a space and the widget
        // string; any other type, such as 3, leaves title null, which the TextView shows as empty.
        switch (widgetType) {
            case 0:
                title = context.getString(R.string.widget_current_forecast)
                        + " " + context.getString(R.string.widget);
                break;
            case 1:
                title = context.getString(R.string.widget_current_forecast_alt)
                        + " " + context.getString(R.string.widget);
                break;
            case 2:
                title = context.getString(R.string.widget_at_a_glance)
                        + " " + context.getString(R.string.widget);
                break;
            case 5:
                title = context.getString(R.string.widget_current_forecast_small)
                        + " " + context.getString(R.string.widget);
                break;
            case 4:
                title = context.getString(R.string.widget_weekly_forecast)
                        + " " + context.getString(R.string.widget);
                break;
        }

        holder.titleView.setText(title);
        holder.subtitleView.setText(items.get(index).getLocationName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        var binding = WidgetItemBinding.inflate(inflater, parent, false);

        return new WidgetHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so the click handler can reach the adapter's listener and getItem.
     */
    private class WidgetHolder extends RecyclerView.ViewHolder {

        private final MaterialTextView titleView, subtitleView;

        public WidgetHolder(WidgetItemBinding binding) {
            super(binding.getRoot());
            this.titleView = binding.titleText;
            this.subtitleView = binding.subtitleText;
            binding.getRoot().setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            // The position is read at click time, so it reflects any moves since the row was
            // bound.
            int index = getAdapterPosition();
            listener.onItemClick(getItem(index));
        }
    }

    /**
     * Plain index lookup used by the holder's click handler.
     */
    private WidgetConfig getItem(int index) {
        return items.get(index);
    }

    public interface OnWidgetClickListener {

        void onItemClick(WidgetConfig item);
    }
}
