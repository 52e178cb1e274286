package app.location.dao;

import java.util.List;

import entities.ForecastItem;

/**
 * The hourly forecast in Table_Hourly. One location owns many rows, read in the order they were
 * stored.
 */
public interface HourlyDao {
  List<ForecastItem> getForecastItems(int locationId);

  default List<ForecastItem> getByLocation(int locationId) { return getForecastItems(locationId); }

  default List<ForecastItem> getByLocationId(int locationId) { return getForecastItems(locationId); }

  void insertForecastItem(ForecastItem forecastItem);

  void deleteForecastItems(int locationId);

  default void deleteByLocationId(int locationId) { deleteForecastItems(locationId); }
}
