package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.symelor.weather.room.WeatherHubDatabase;

import java.util.ArrayList;
import java.util.List;

import app.location.dao.LocationDao;
import entities.Location2;

/**
 * Places for ManagePlaces: the live list of places that are not removed, in their saved order,
 * and the writes, which run on the database's write executor.
 */
public class PlaceViewModel extends AndroidViewModel {

    private final LocationDao locationDao;
    private final LiveData<List<Location2>> locations;

    public PlaceViewModel(@NonNull Application application) {
        super(application);
        locationDao = WeatherHubDatabase.getDatabase(application).getLocationDao();
        locations = locationDao.getLocations();
    }

    public LiveData<List<Location2>> getLocations() {
        return locations;
    }

    public void update(Location2 location) {
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> locationDao.update(location));
    }

    public void delete(Location2 location) {
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> locationDao.delete(location));
    }

    public void updateAll(List<Location2> places) {
        // A copy, as the screen keeps reordering its own list
        List<Location2> copy = new ArrayList<>(places);
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> locationDao.updateAll(copy));
    }
}
