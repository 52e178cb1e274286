package entities;

/**
 * The settings of one home-screen widget, one row of Table_AppWidget, keyed by the widget id.
 * widgetType: 0 Current, 1 Current Alt, 2 At a Glance, 4 Weekly, 5 Current Small. theme: 0 light,
 * 1 dark, 2 system.
 */
public class WidgetConfig {
    public int appWidgetId;
    public int widgetType;
    public int locationId;
    public String locationName;
    public int theme;
    public int opacity;
    public int hideSettings;

    public int getWidgetId() { return appWidgetId; }
    public void setWidgetId(int appWidgetId) { this.appWidgetId = appWidgetId; }
    public int getWidgetType() { return widgetType; }
    public void setWidgetType(int widgetType) { this.widgetType = widgetType; }
    public int getLocationId() { return locationId; }
    public void setLocationId(int locationId) { this.locationId = locationId; }
    public String getLocationName() { return locationName; }
    public void setLocationName(String locationName) { this.locationName = locationName; }
    public int getTheme() { return theme; }
    public void setTheme(int theme) { this.theme = theme; }
    public int getOpacity() { return opacity; }
    public void setOpacity(int opacity) { this.opacity = opacity; }
    public int getHideSettings() { return hideSettings; }
    public void setHideSettings(int hideSettings) { this.hideSettings = hideSettings; }
}
