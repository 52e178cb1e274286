/*
 * Holds one hourly forecast entry in public fields, with getters and setters that read and write
 * those same fields without checks. Some accessor names differ from the field they reach: getIcon
 * and setIconId use climacon, and setLocationName uses location.
 */
package entities;

/**
 * One hour of a place's forecast, one row of Table_Hourly. time is epoch seconds as text.
 */
public class ForecastItem {
    /**
     * Has no accessor, so code that needs the row id reads or writes this field directly.
     */
    public int id;
    public String location;
    public int locationId;
    public String climacon;
    public double temperature;
    public String time;
    public String timeZone;

    public void setLocationName(String location) { this.location = location; }
    public void setLocationId(int locationId) { this.locationId = locationId; }
    public String getIcon() { return climacon; }
    public void setIconId(String climacon) { this.climacon = climacon; }
    public double getTemperature() { return temperature; }
    public void setTemperature(double temperature) { this.temperature = temperature; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getTimeZone() { return timeZone; }
    /**
     * The setter is setTimezone with a lower-case z, while the getter is getTimeZone; both use the
     * timeZone field.
     */
    public void setTimezone(String timeZone) { this.timeZone = timeZone; }
}
