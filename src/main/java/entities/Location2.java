package entities;

/**
 * A saved place, one row of Table_Locations. The detected place has detected = 1 and serial 0; the
 * places the user added follow it in serial order.
 */
public class Location2 {
    public int id;
    public int serial;
    // The location column: the place name, also used as the Places query text
    public String searchQuery;
    public int detected;
    public double latitude;
    public double longitude;
    // Epoch milliseconds as a decimal string, "0" before the first fetch
    public String lastUpdated;
    public int photoAvailable;
    public int archived;
    // Not stored: Table_Locations has no such column
    public int active;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getPosition() { return serial; }
    public void setOrder(int serial) { this.serial = serial; }

    public String getName() { return searchQuery; }
    public void setName(String name) { this.searchQuery = name; }

    public int getIsCurrent() { return detected; }
    public void setIsCurrent(int detected) { this.detected = detected; }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    public String getLastUpdated() { return lastUpdated; }
    public void setLastUpdated(String lastUpdated) { this.lastUpdated = lastUpdated; }
    // Other names that PlacesAutocomplete and WeatherHubPro use
    public void setLastUpdate(String lastUpdated) { this.lastUpdated = lastUpdated; }
    public void setUpdateTime(String lastUpdated) { this.lastUpdated = lastUpdated; }

    public void setHasPhoto(int photoAvailable) { this.photoAvailable = photoAvailable; }
    public void setRemoved(int archived) { this.archived = archived; }
    public void setActive(int active) { this.active = active; }

    // The table keeps no time zone per place
    public String getTimeZone() { return ""; }
}
