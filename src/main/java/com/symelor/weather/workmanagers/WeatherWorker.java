package com.symelor.weather.workmanagers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.symelor.weather.room.WeatherHubDatabase;
import com.symelor.weather.weatherapis.OpenWeather.OpenWeatherAPI;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import callbacks.WeatherCallback;

import entities.Location2;

/**
 * Refreshes every saved location one at a time. Each finished request starts the next, and the work
 * ends when the last one has finished.
 */
public class WeatherWorker extends Worker implements WeatherCallback {

    private final Context context;
    private final WeatherHubDatabase database;

    /**
     * Queue of pending ids. The head is the location currently being fetched.
     */
    private List<Integer> locationIds;
    private final CountDownLatch queueDone = new CountDownLatch(1);
    private boolean failed;

    public WeatherWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
        database = WeatherHubDatabase.getDatabase(context);


    }

    private void fetchWeather(int locationId) {
        Location2 location = database.getLocationDao().getLocation(locationId);
        if(location != null) {
            // lastUpdated is stored as a string of epoch ms, and parseLong throws if it is not
            // numeric.
            long updateTime = Long.parseLong(location.getLastUpdated());
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            // 15 * 60 * 1000 = 900,000 ms. Only a request made here brings a callback.
            if(System.currentTimeMillis() - updateTime > 15 * 60 * 1000L) {//if weather not updated in last 15 minutes

                OpenWeatherAPI.getInstance().requestWeather(context, location.getId(), location.getName(), latitude, longitude, this);
                return;
            }
        }
        // A fresh or missing location starts no request, so the queue moves on to the next id here.
        onWeatherFetched(context, true);
    }

    @Override
    public ListenableWorker.Result doWork() {

        // The DAO's list must support remove.
        locationIds = database.getAppWidgetDao().getLocationIds();
        if(locationIds.size() != 0) {
            fetchWeather(locationIds.get(0));
            // The requests answer on the main thread; this background thread waits for the last.
            try {
                queueDone.await();
            } catch (InterruptedException e) {
                return ListenableWorker.Result.failure();
            }
        }

        // Any location whose request failed makes this run a failure.
        return failed ? ListenableWorker.Result.failure() : ListenableWorker.Result.success();
    }

    @Override
    public void onWeatherFetched(Context context, boolean success) {

        //move on to the next location once the previous request finished
        if(!success) failed = true;
        locationIds.remove(0);
        if(locationIds.size() != 0) {
            fetchWeather(locationIds.get(0));
        } else {
            queueDone.countDown();
        }
    }
}
