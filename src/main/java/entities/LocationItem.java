/*
 * Holds one place's current conditions, air quality and alert in public fields, with getters and
 * setters that copy values in and out unchanged, with no checks or conversion. Direct field access
 * and the accessors reach the same state. Several accessors use names other than their field's:
 * getIconCode and setIconId use climacon, getDescription uses condition, getMaxTemp and
 * setMaxTemperature use maxTemp, getWindDirection uses windDeg, and getDetail and
 * setAlertDescription use alertDescription. Until a setter runs, each String field is null and
 * each numeric field is 0, so a reader cannot tell an unset number from a real zero.
 */
package entities;

/**
 * The current weather of one place, one row of Table_Today, looked up by locationId. Sun times and
 * alert times are epoch seconds as text; visibility is in km; precipitation is a percentage.
 */
public class LocationItem {
    /**
     * getId and setId are the only accessors for this field; locationId is the separate field used
     * to look the row up.
     */
    public int id;
    public String location;
    /**
     * Only a setter exists, so code reading the lookup key must use the field itself.
     */
    public int locationId;
    public String climacon;
    public String condition;
    /**
     * setDewPoint has no matching getter; the value is read back through this field.
     */
    public double dewPoint;
    public double feelsLike;
    public int humidity;
    public double maxTemp;
    public double minTemp;
    /**
     * An int, so a fractional percentage is cut off when it is assigned to this field.
     */
    public int precipitation;
    public String sunRise;
    public String sunSet;
    public double temperature;
    public String timeZone;
    public double visibility;
    public double windSpeed;
    /**
     * Reached through getWindDirection and setWindDirection rather than accessors named after the
     * field.
     */
    public double windDeg;
    public int uvIndex;
    public double moonPhase;
    /**
     * The air-quality block: aqi, pm25 and pm10 are whole numbers, while the gas readings co, no2,
     * o3 and so2 are doubles.
     */
    public int aqi;
    public String mainPol;
    public int pm25;
    public int pm10;
    public double co;
    public double no2;
    public double o3;
    public double so2;
    /**
     * The alert fields are all text, so an empty alert shows up as null until a setter runs.
     */
    public String alertSender;
    public String alertEvent;
    public String alertStart;
    public String alertEnd;
    public String alertDescription;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getLocationName() { return location; }
    public void setLocationName(String location) { this.location = location; }
    public void setLocationId(int locationId) { this.locationId = locationId; }
    public String getIconCode() { return climacon; }
    public void setIconId(String climacon) { this.climacon = climacon; }
    public String getDescription() { return condition; }
    public void setDescription(String condition) { this.condition = condition; }
    public void setDewPoint(double dewPoint) { this.dewPoint = dewPoint; }
    public double getFeelsLike() { return feelsLike; }
    public void setFeelsLike(double feelsLike) { this.feelsLike = feelsLike; }
    public int getHumidity() { return humidity; }
    public void setHumidity(int humidity) { this.humidity = humidity; }
    public double getMaxTemp() { return maxTemp; }
    /**
     * Paired with getMaxTemp, not getMaxTemperature; setMinTemperature and getMinTemp follow the
     * same pattern.
     */
    public void setMaxTemperature(double maxTemp) { this.maxTemp = maxTemp; }
    public double getMinTemp() { return minTemp; }
    public void setMinTemperature(double minTemp) { this.minTemp = minTemp; }
    public int getPrecipitation() { return precipitation; }
    public void setPrecipitation(int precipitation) { this.precipitation = precipitation; }
    public String getSunrise() { return sunRise; }
    public void setSunrise(String sunRise) { this.sunRise = sunRise; }
    public String getSunset() { return sunSet; }
    public void setSunset(String sunSet) { this.sunSet = sunSet; }
    public double getTemperature() { return temperature; }
    public void setTemperature(double temperature) { this.temperature = temperature; }
    public String getTimeZone() { return timeZone; }
    public void setTimezone(String timeZone) { this.timeZone = timeZone; }
    public double getVisibility() { return visibility; }
    public void setVisibility(double visibility) { this.visibility = visibility; }
    public double getWindSpeed() { return windSpeed; }
    public void setWindSpeed(double windSpeed) { this.windSpeed = windSpeed; }
    public double getWindDirection() { return windDeg; }
    public void setWindDirection(double windDeg) { this.windDeg = windDeg; }
    public int getUvIndex() { return uvIndex; }
    public void setUvIndex(int uvIndex) { this.uvIndex = uvIndex; }
    public double getMoonPhase() { return moonPhase; }
    public void setMoonPhase(double moonPhase) { this.moonPhase = moonPhase; }
    public int getAqi() { return aqi; }
    public void setAqi(int aqi) { this.aqi = aqi; }
    public String getMainPollutant() { return mainPol; }
    public void setMainPollutant(String mainPol) { this.mainPol = mainPol; }
    public int getPm25() { return pm25; }
    public void setPm25(int pm25) { this.pm25 = pm25; }
    public int getPm10() { return pm10; }
    public void setPm10(int pm10) { this.pm10 = pm10; }
    public double getCo() { return co; }
    public void setCo(double co) { this.co = co; }
    public double getNo2() { return no2; }
    public void setNo2(double no2) { this.no2 = no2; }
    public double getO3() { return o3; }
    public void setO3(double o3) { this.o3 = o3; }
    public double getSo2() { return so2; }
    public void setSo2(double so2) { this.so2 = so2; }
    public String getAlertSender() { return alertSender; }
    public void setAlertSender(String alertSender) { this.alertSender = alertSender; }
    public String getAlertEvent() { return alertEvent; }
    public void setAlertEvent(String alertEvent) { this.alertEvent = alertEvent; }
    public String getAlertStart() { return alertStart; }
    public void setAlertStart(String alertStart) { this.alertStart = alertStart; }
    public String getAlertEnd() { return alertEnd; }
    public void setAlertEnd(String alertEnd) { this.alertEnd = alertEnd; }
    /**
     * Returns alertDescription, the value that setAlertDescription stores.
     */
    public String getDetail() { return alertDescription; }
    public void setAlertDescription(String alertDescription) { this.alertDescription = alertDescription; }
}
