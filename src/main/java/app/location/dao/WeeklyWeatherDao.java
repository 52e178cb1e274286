/*
 * Declares three operations on daily forecast rows keyed by location id. Each default method is an
 * alias that passes its argument unchanged to insert, getByLocationId or deleteByLocationId.
 * Changing one of those three implementations therefore changes every alias that forwards to it.
 */
package app.location.dao;

import java.util.List;

import entities.DailyWeather;

public interface WeeklyWeatherDao {
  void insert(DailyWeather dailyWeather);

  default void insertDailyWeather(DailyWeather dailyWeather) { insert(dailyWeather); }

  List<DailyWeather> getByLocationId(int locationId);

  default List<DailyWeather> getDailyWeathers(int locationId) { return getByLocationId(locationId); }

  default List<DailyWeather> getDailyWeather(int locationId) { return getByLocationId(locationId); }

  default List<DailyWeather> getDailyForecast(int locationId) { return getByLocationId(locationId); }

  default List<DailyWeather> getByLocation(int locationId) { return getByLocationId(locationId); }

  void deleteByLocationId(int locationId);

  default void deleteDailyWeathers(int locationId) { deleteByLocationId(locationId); }
}
