package app.location.dao;

import java.util.List;

import entities.WidgetConfig;

/**
 * The home-screen widget settings in Table_AppWidget, one row per widget id. Saving a widget
 * replaces the row stored under its id, so a new widget and a reconfigured one are saved the same
 * way.
 */
public interface AppWidgetDao {
  WidgetConfig getByWidgetId(int appWidgetId);

  default WidgetConfig getWidget(int appWidgetId) { return getByWidgetId(appWidgetId); }

  default WidgetConfig getWidgetConfig(int appWidgetId) { return getByWidgetId(appWidgetId); }

  WidgetConfig getByLocationId(int locationId);

  List<WidgetConfig> getAll();

  // Each location shown by a widget, once
  List<Integer> getLocationIds();

  int getWidgetCount();

  void insert(WidgetConfig widgetConfig);

  default void update(WidgetConfig widgetConfig) { insert(widgetConfig); }

  default void updateWidgetConfig(WidgetConfig widgetConfig) { insert(widgetConfig); }

  void deleteByWidgetId(int appWidgetId);

  default void deleteWidget(int appWidgetId) { deleteByWidgetId(appWidgetId); }

  void deleteByWidgetType(int widgetType);
}
