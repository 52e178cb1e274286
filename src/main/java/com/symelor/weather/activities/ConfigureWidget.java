package com.symelor.weather.activities;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.R;
import com.symelor.weather.room.WeatherHubDatabase;

import app.weather.adapter.WidgetListAdapter;

import app.binding.ConfigureWidgetBinding;

import entities.WidgetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that lists the configured widgets so that each can be reconfigured.
 *
 */
public class ConfigureWidget extends AppCompatActivity
        implements WidgetListAdapter.OnWidgetClickListener {

    private final int spanCount = 1;

    private ConfigureWidgetBinding binding;

    private WidgetListAdapter adapter;

    /**
     * Clears the list before reloading, so repeated calls never duplicate rows.
     */
    private void refreshWidgetList() {
        adapter.clearItems();

        List<WidgetConfig> widgetDatas = WeatherHubDatabase.getDatabase(this).getAppWidgetDao().getAll();

        // Adjust views
        if (widgetDatas != null && widgetDatas.size() != 0) {
            adapter.addItems(widgetDatas);
        } else {
            binding.tvNoWidgets.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));

        // The adapter starts empty and is filled by refreshWidgetList, so this must run before the
        // first refresh.
        adapter = new WidgetListAdapter(this, new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Non-null here because setSupportActionBar has just installed the toolbar.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Called when a widget is clicked.
     *
     * @param widgetData Widget data object that was clicked.
     */
    @Override
    public void onItemClick(WidgetConfig widgetData) {
        // Launch the appropriate configuration activity based on what kind of config row was
        // clicked
        Intent intent;
        Class<?> myClass;
        // Type codes: 0, 1, 2, 4 and 5 each map to their own configuration activity; 4 matches the
        // type set by AppWidgetConfigWeekly. Any other code falls to the default.
        switch (widgetData.getWidgetType()) {
            case 0: {
                myClass = AppWidgetConfigCurrent.class;
                break;
            }

            case 1: {
                myClass = AppWidgetConfigCurrentAlt.class;
                break;
            }

            case 2: {
                myClass = AppWidgetConfigAtAGlance.class;
                break;
            }

            case 5: {
                myClass = AppWidgetConfigCurrentSmall.class;
                break;
            }

            case 4: {
                myClass = AppWidgetConfigWeekly.class;
                break;
            }

            default: {
                myClass = null;
                break;
            }
        }

        intent = new Intent(this, myClass);
        // Each configuration activity reads its widget id from this extra.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetData.getWidgetId());

        // Request code 1 is matched in onActivityResult, which reloads the list only when the
        // configuration was saved.
        startActivityForResult(intent, 1);
    }

    /**
     * Called after a configure widget activity ends
     *
     * @param requestCode Int code for requests.
     * @param resultCode Int code for results.
     * @param data Intent storing data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Refresh the widget list
                refreshWidgetList();
            }
        }
    }

    /**
     * Called when the activity is created.
     *
     * @param savedInstanceState Activity's saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies to the inflated views.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        binding = ConfigureWidgetBinding.inflate(getLayoutInflater());

        setupSystemBars();

        setContentView(binding.getRoot());

        setupToolbar();

        setupRecyclerView();

        // Refresh the list
        refreshWidgetList();
    }

    /**
     * Called when an options menu item is clicked.
     *
     * @param item The item that was clicked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    private void setupSystemBars() {
        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }
}
