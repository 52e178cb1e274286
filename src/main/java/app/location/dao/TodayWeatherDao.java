package app.location.dao;

import entities.LocationItem;

/**
 * The current weather and air quality in Table_Today, one row per location, found by its
 * location id.
 */
public interface TodayWeatherDao {
  void insert(LocationItem locationItem);

  default void insertLocationItem(LocationItem locationItem) { insert(locationItem); }

  void update(LocationItem locationItem);

  default void updateLocationItem(LocationItem locationItem) { update(locationItem); }

  // Deletes the rows of this location id
  void deleteById(int locationId);

  default void deleteByLocationId(int locationId) { deleteById(locationId); }

  LocationItem getById(int locationId);

  default LocationItem getLocationItem(int locationId) { return getById(locationId); }

  default LocationItem getByLocationId(int locationId) { return getById(locationId); }
}
