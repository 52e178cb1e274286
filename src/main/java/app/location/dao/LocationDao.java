package app.location.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import entities.Location2;

/**
 * The saved places in Table_Locations. Lists come in serial order, so the detected place (serial 0)
 * leads and the user's places follow in the order they were arranged.
 */
public interface LocationDao {
  Location2 getLocation(int id);

  default Location2 getLocationById(int id) { return getLocation(id); }

  default Location2 findById(int id) { return getLocation(id); }

  default Location2 getById(int id) { return getLocation(id); }

  List<Location2> getAll();

  // Places not removed (archived 0), kept current as the table changes
  LiveData<List<Location2>> getLocations();

  int getCount();

  Location2 getDetectedLocation();

  Location2 getFirstSavedLocation();

  Location2 getFirstLocation();

  // Returns the new row id; an id of 0 lets SQLite pick one
  long insert(Location2 location);

  void updateLocation(Location2 location);

  default void update(Location2 location) { updateLocation(location); }

  void updateAll(List<Location2> locations);

  void delete(Location2 location);
}
