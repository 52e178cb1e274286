/*
 * Holds one day's forecast values for a location as plain public fields. The getter and setter
 * pairs read and write those same fields under other names. Nothing is checked or converted: times
 * stay as text, and temperatures, wind speed and dew point are stored as given.
 */
package entities;

/**
 * One day of a place's forecast, one row of Table_Weekly. dateInSeconds, sunRise and sunSet are
 * epoch seconds as text.
 */
public class DailyWeather {
    /**
     * id and locationId are separate keys; id has no accessor and is set only through the field.
     */
    public int id;
    public String location;
    public int locationId;
    public String climacon;
    /**
     * Parse with Long.parseLong before building a date, and multiply by 1000 for java.util.Date,
     * which takes milliseconds.
     */
    public String dateInSeconds;
    public String description;
    public int humidity;
    public double maxTemp;
    public double minTemp;
    public int precipitation;
    public String timeZone;
    public double windSpeed;
    /**
     * visibility has no accessor pair, so callers read and write the field directly.
     */
    public double visibility;
    public double dewPoint;
    public String sunRise;
    public String sunSet;

    public String getLocationName() { return location; }
    public void setLocationName(String location) { this.location = location; }
    public void setLocationId(int locationId) { this.locationId = locationId; }
    public String getIcon() { return climacon; }
    /**
     * setIconId writes climacon, the same field getIcon reads.
     */
    public void setIconId(String climacon) { this.climacon = climacon; }
    public String getDate() { return dateInSeconds; }
    /**
     * setTime and getDate share dateInSeconds, so a value set as a time comes back unchanged from
     * getDate.
     */
    public void setTime(String dateInSeconds) { this.dateInSeconds = dateInSeconds; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getHumidity() { return humidity; }
    public void setHumidity(int humidity) { this.humidity = humidity; }
    public double getMaxTemperature() { return maxTemp; }
    public void setMaxTemperature(double maxTemp) { this.maxTemp = maxTemp; }
    public double getMinTemperature() { return minTemp; }
    public void setMinTemperature(double minTemp) { this.minTemp = minTemp; }
    public int getPrecipitation() { return precipitation; }
    public void setPrecipitation(int precipitation) { this.precipitation = precipitation; }
    public String getTimeZone() { return timeZone; }
    /**
     * setTimezone and getTimeZone differ in case, but both use timeZone.
     */
    public void setTimezone(String timeZone) { this.timeZone = timeZone; }
    public double getWindSpeed() { return windSpeed; }
    public void setWindSpeed(double windSpeed) { this.windSpeed = windSpeed; }
    public double getDewPoint() { return dewPoint; }
    public void setDewPoint(double dewPoint) { this.dewPoint = dewPoint; }
    public String getSunrise() { return sunRise; }
    public void setSunrise(String sunRise) { this.sunRise = sunRise; }
    public String getSunset() { return sunSet; }
    public void setSunset(String sunSet) { this.sunSet = sunSet; }
}
