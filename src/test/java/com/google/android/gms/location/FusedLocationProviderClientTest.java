package com.google.android.gms.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FusedLocationProviderClientTest {

    @Test
    public void fixArrivesAfterThePlatformLocationIsSet() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(app);
        List<Location> received = new ArrayList<>();
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                received.addAll(result.getLocations());
            }
        };
        client.requestLocationUpdates(new LocationRequest().setInterval(5000L), callback, Looper.getMainLooper());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.86);
        fix.setLongitude(2.35);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(48.86, received.get(0).getLatitude(), 1e-9);
        assertEquals(2.35, client.getLastLocation().getResult().getLongitude(), 1e-9);

        // Once removed, later fixes no longer reach the callback.
        client.removeLocationUpdates(callback);
        shadowOf(locationManager).simulateLocation(new Location(fix));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
