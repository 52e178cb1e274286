package com.symelor.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.symelor.weather.room.WeatherHubDatabase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import entities.Location2;

/** What the tests share: a fresh database per test, a place row, waiting on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Closes the shared database instance, if any, and drops it, so the next test opens its own files. */
    public static void closeDatabase() throws Exception {
        Field field = WeatherHubDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        WeatherHubDatabase db = (WeatherHubDatabase) field.get(null);
        if (db != null) db.close();
        field.set(null, null);
    }

    public static int addPlace(Context context, String name, int serial, int detected) {
        Location2 place = new Location2();
        place.setName(name);
        place.setOrder(serial);
        place.setIsCurrent(detected);
        place.setLatitude(48.85);
        place.setLongitude(2.35);
        place.setLastUpdated("0");
        return (int) WeatherHubDatabase.getDatabase(context).getLocationDao().insert(place);
    }

    /** Runs the main looper's due work with its clock moved on by 10 ms, so delayed posts come due too. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Runs the main looper until the condition holds or twenty seconds pass; returns the condition. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** As idleUntil, and fails the test if the condition does not hold in time. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue("condition not reached in time", idleUntil(done));
    }
}
