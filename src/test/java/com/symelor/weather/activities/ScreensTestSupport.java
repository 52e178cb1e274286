package com.symelor.weather.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.symelor.weather.room.WeatherHubDatabase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import entities.Location2;

/** What the screen tests share: a fresh database per test, a place row, waiting on the main looper. */
final class ScreensTestSupport {
    private ScreensTestSupport() {
    }

    static void closeDatabase() throws Exception {
        Field field = WeatherHubDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        WeatherHubDatabase db = (WeatherHubDatabase) field.get(null);
        if (db != null) db.close();
        field.set(null, null);
    }

    static int addPlace(Context context, String name, int serial, int detected) {
        Location2 place = new Location2();
        place.setName(name);
        place.setOrder(serial);
        place.setIsCurrent(detected);
        place.setLatitude(48.85);
        place.setLongitude(2.35);
        place.setLastUpdate("0");
        return (int) WeatherHubDatabase.getDatabase(context).getHourlyDao().insert(place);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
