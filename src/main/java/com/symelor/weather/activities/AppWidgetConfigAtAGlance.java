package com.symelor.weather.activities;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.symelor.weather.appwidgetproviders.AppWidgetProviderAtAGlance;

/**
 * Configuration screen for the AppWidgetProviderAtAGlance widget (type 2): the Current Small screen
 * and its layout. The At a Glance widget has one look, so the theme row is hidden and the preview
 * is dark with white text and a white icon.
 */
public class AppWidgetConfigAtAGlance extends AppWidgetConfigCurrentSmall {

    @Override
    protected int getWidgetType() {
        return 2;
    }

    @Override
    protected void updateWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        for (int id : appWidgetManager.getAppWidgetIds(new ComponentName(this, AppWidgetProviderAtAGlance.class))) {
            AppWidgetProviderAtAGlance.updateWidget(this, appWidgetManager, id);
        }
    }

    @Override
    protected void updateUi() {
        super.updateUi();
        binding.layoutWidgetTheme.setVisibility(View.GONE);

        ((GradientDrawable) binding.currentWeatherSmall.cardBackground.getDrawable()).setColor(Color.BLACK);
        binding.currentWeatherSmall.weatherIcon.setColorFilter(Color.WHITE);
        binding.currentWeatherSmall.temperatureText.setTextColor(Color.WHITE);
    }
}
