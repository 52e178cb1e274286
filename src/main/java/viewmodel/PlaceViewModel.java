package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.symelor.weather.room.WeatherHubDatabase;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import entities.Location2;

/**
 * Places for ManagePlaces: the live list of places that are not removed, in their saved order,
 * and the writes, which run on the database's write executor.
 */
public class PlaceViewModel extends AndroidViewModel {

    private final WeatherHubDatabase database;
    private final LiveData<List<Location2>> locations;

    public PlaceViewModel(@NonNull Application application) {
        super(application);
        database = WeatherHubDatabase.getDatabase(application);
        // Read again whenever Table_Locations changes
        locations = database.getInvalidationTracker()
                .createLiveData(new String[]{"Table_Locations"}, false, this::loadLocations);
    }

    private List<Location2> loadLocations() {
        List<Location2> places = new ArrayList<>();
        for (Location2 location : database.getHourlyDao().getAll()) {
            if (location.archived == 0) {
                places.add(location);
            }
        }
        places.sort(Comparator.comparingInt(Location2::getPosition));
        return places;
    }

    public LiveData<List<Location2>> getLocations() {
        return locations;
    }

    public void update(Location2 location) {
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> database.getHourlyDao().update(location));
    }

    public void delete(Location2 location) {
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> database.getHourlyDao().delete(location));
    }

    public void updateAll(List<Location2> places) {
        List<Location2> copy = new ArrayList<>(places);
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> database.runInTransaction(() -> {
            for (Location2 location : copy) {
                database.getHourlyDao().update(location);
            }
        }));
    }
}
