package app.location.dao;

import java.util.List;

import entities.DailyWeather;

/**
 * Each DailyWeather belongs to one location through its locationId. Reads and deletes act on all
 * of that location's rows at once.
 */
public interface WeeklyWeatherDao {
  void insert(DailyWeather dailyWeather);

  List<DailyWeather> getByLocationId(int locationId);

  void deleteByLocationId(int locationId);
}
