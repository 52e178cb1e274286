/*
 * Finds the device's position once, turns it into a "city, area, country" name, stores it as the
 * current place in the Room database and hands its id and name back to the calling activity.
 * onCreate asks for fused location updates. The first fix starts a GeocodeTask on its own thread
 * and stops the updates. GeocodeTask tries the platform Geocoder and falls back to reverseGeocode,
 * a Volley web request whose answer handleGeocodeResponse parses. Either path inserts a Location2
 * row, starts the Places chain (findPlaceByQuery, onPredictionsFound, onPlaceFetched,
 * savePlacePhoto) and returns RESULT_OK at once; the chain may later write a PNG and set hasPhoto
 * to 1. The shared placeName field holds the name built by whichever path ran.
 */
package com.symelor.weather.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.symelor.weather.R;
import com.symelor.weather.room.WeatherHubDatabase;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPhotoRequest;
import com.google.android.libraries.places.api.net.FetchPhotoResponse;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.binding.DetectingLocationBinding;
import entities.Location2;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started for a result: it ends with RESULT_OK carrying INTENT_EXTRA_PLACE_ID and
 * INTENT_EXTRA_PLACE, or with RESULT_CANCELED.
 */
public class DetectingLocation extends AppCompatActivity {

    /**
     * Used by savePlacePhoto; the insert paths fetch the database again through
     * WeatherHubDatabase.getDatabase instead.
     */
    private WeatherHubDatabase database;
    /**
     * Written by GeocodeTask or handleGeocodeResponse and read straight back for the result intent
     * and the Places query.
     */
    private String placeName;
    private DetectingLocationBinding binding;

    /**
     * Back presses are ignored, so the screen closes only through one of the finish() calls below.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views inflated next.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        binding = DetectingLocationBinding.inflate(getLayoutInflater());
        // Installs the insets listener on the binding root before that root becomes the content
        // view.
        setupEdgeToEdge();
        setContentView(binding.getRoot());

        database = WeatherHubDatabase.getDatabase(this);
        // Asks for updates every 5000 ms, but the callback removes itself after the first fix, so
        // only one location is used.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(5000L);
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The MissingPermission suppression means this call assumes location permission was
        // granted before the activity started.
        fusedLocationClient.requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                if (locationResult != null) {
                    // Only the first location in the batch is used.
                    Location location = locationResult.getLocations().get(0);
                    // Geocoder.getFromLocation blocks, so the lookup runs on a new thread rather
                    // than on the main looper.
                    Thread thread = new Thread(new GeocodeTask(location));
                    thread.start();
                    // Here `this` is the callback, so removing it ends the updates and the
                    // geocoding starts only once.
                    fusedLocationClient.removeLocationUpdates(this);
                } else {
                    // no location found
                    Toast.makeText(DetectingLocation.this, R.string.unable_to_get_location, Toast.LENGTH_SHORT).show();
                    // No setResult is called first, so the caller receives the default
                    // RESULT_CANCELED.
                    finish();
                }
            }
        }, Looper.getMainLooper());
    }

    /**
     * Names the fix with the platform Geocoder, then saves it and returns it; any IOException
     * sends it to the web geocoder with rounded coordinates.
     */
    private class GeocodeTask implements Runnable {

        private final Location location;

        public GeocodeTask(Location location) {
            this.location = location;
        }

        @Override
        public void run() {

            // Without a Geocoder backend on the device, the web service is the only way to get a
            // name.
            if (!Geocoder.isPresent()) {
                reverseGeocode(roundCoordinate(location.getLatitude()), roundCoordinate(location.getLongitude()));
                return;
            }

            try {
                Geocoder geocoder = new Geocoder(DetectingLocation.this);
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses == null || addresses.size() == 0) {
                    // An empty answer is thrown as IOException so that it takes the same fallback
                    // as a real I/O failure.
                    throw new IOException();
                }
                Address address = addresses.get(0);
                String city = address.getLocality();
                String area = address.getAdminArea();
                String country = address.getCountryName();
                // A missing part takes the web-service fallback instead of naming the place "null".
                if (city == null || area == null || country == null) {
                    throw new IOException();
                }
                // For example, locality "Lyon", admin area "Auvergne-Rhône-Alpes" and country
                // "France" give "Lyon, Auvergne-Rhône-Alpes, France".
                placeName = city + ", " + area + ", " + country;

                Location2 place = new Location2();
                place.setName(placeName);
                // Flags the row as current and active, with order 0; hasPhoto stays 0 until a
                // photo file is written.
                place.setIsCurrent(1);
                place.setActive(1);
                place.setLatitude(roundCoordinate(location.getLatitude()));
                place.setLongitude(roundCoordinate(location.getLongitude()));
                place.setHasPhoto(0);
                place.setOrder(0);
                place.setLastUpdated("0");

                // save new place
                long placeId = WeatherHubDatabase.getDatabase(DetectingLocation.this).getLocationDao().insert(place);

                // get photo and return result
                findPlaceByQuery((int)placeId, placeName);
                // findPlaceByQuery only starts asynchronous tasks, so the result is returned
                // without waiting for the photo.
                Intent intent = new Intent();
                intent.putExtra("INTENT_EXTRA_PLACE_ID", (int)placeId);
                intent.putExtra("INTENT_EXTRA_PLACE", placeName);
                setResult(RESULT_OK, intent);
                finish();

            } catch (IOException e) {
                // use reverse geocode to get city, state, country
                reverseGeocode(roundCoordinate(location.getLatitude()), roundCoordinate(location.getLongitude()));
            }

        }
    }

    /**
     * Sends one GET request; Volley delivers the response or the error on the main thread.
     */
    private void reverseGeocode(double latitude, double longitude) {

        RequestQueue queue = Volley.newRequestQueue(this);
        String latlng = latitude + "," + longitude;
        // The base URL can be replaced through the system property "geocoding.url"; latlng looks
        // like "45.76,4.84".
        String url = Uri.parse(System.getProperty("geocoding.url", "https://maps.googleapis.com/maps/api/geocode/json")).buildUpon()
                .appendQueryParameter("latlng", latlng)
                .appendQueryParameter("key", "YOUR_GOOGLE_API_KEY")
                .build().toString();

        // The queue serves this one request, so it is stopped once the answer or error is in.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> { queue.stop(); handleGeocodeResponse(latitude, longitude, response); },
                error -> { queue.stop(); cancelOnVolleyError(error); });
        queue.add(request);
    }

    /**
     * The error itself is not shown; the caller receives RESULT_CANCELED.
     */
    private void cancelOnVolleyError(VolleyError volleyError) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Parses the geocoding JSON. On status OK it saves the place and returns it exactly as
     * GeocodeTask does; any other status or any parse error cancels.
     */
    private void handleGeocodeResponse(double latitude, double longitude, String response) {
        try {
            String status;
            String city = "";
            String area = "";
            String country = "";
            JSONObject object = new JSONObject(response);
            status = object.getString("status");
            if (status.equals("OK")) {
                JSONArray results = object.getJSONArray("results");
                // Only the first result is read.
                object = results.getJSONObject(0);
                JSONArray components = object.getJSONArray("address_components");
                for (int i = 0; i < components.length(); i++) {
                    object = components.getJSONObject(i);
                    JSONArray types = object.getJSONArray("types");
                    // Each component is classified by its first type only; for example, types
                    // ["locality","political"] set the city. Parts that are not found stay "",
                    // which can give a name such as ", , France".
                    if (types.get(0).equals("locality")) {
                        city = object.getString("long_name");
                    } else if (types.get(0).equals("administrative_area_level_1")) {
                        area = object.getString("long_name");
                    } else if (types.get(0).equals("country")) {
                        country = object.getString("long_name");
                    }
                }
                placeName = city + ", " + area + ", " + country;

                Location2 place = new Location2();
                place.setName(placeName);
                place.setIsCurrent(1);
                place.setActive(1);
                place.setLatitude(roundCoordinate(latitude));
                place.setLongitude(roundCoordinate(longitude));
                place.setHasPhoto(0);
                place.setOrder(0);
                place.setLastUpdated("0");

                // save new place
                long placeId = WeatherHubDatabase.getDatabase(DetectingLocation.this).getLocationDao().insert(place);

                // get photo and return result
                findPlaceByQuery((int)placeId, placeName);
                Intent intent = new Intent();
                intent.putExtra("INTENT_EXTRA_PLACE_ID", (int)placeId);
                intent.putExtra("INTENT_EXTRA_PLACE", placeName);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // No place at this fix, such as ZERO_RESULTS.
                setResult(RESULT_CANCELED);
                finish();
            }
        } catch (JSONException e) {
            String error = e.toString();
            // The parse error goes to the Crashlytics log before the activity cancels.
            FirebaseCrashlytics.getInstance().log(error);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    // Rounds a coordinate to two decimal places.
    private double roundCoordinate(double coordinate) {
        // For example, 4.8357 becomes 483.57, rounds to 484 and is returned as 4.84.
        return Math.round(coordinate * 100d) / 100d;
    }

    /**
     * Initializes Places on each call and asks for city predictions matching the name text. A
     * failure is only logged, because the activity result does not depend on the photo.
     */
    private void findPlaceByQuery(final int placeId, String placeQuery) {

        Places.initialize(getApplicationContext(), "YOUR_GOOGLE_API_KEY");
        PlacesClient placesClient = Places.createClient(this);
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.CITIES)
                .setSessionToken(token)
                .setQuery(placeQuery)
                .build();

        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(predictionsResponse -> onPredictionsFound(placesClient, placeId, predictionsResponse))
                .addOnFailureListener(DetectingLocation::logPlaceError);
    }

    private static void logPlaceError(Exception exception) {
        // Only ApiException failures are logged, with their status code; other exceptions are
        // dropped silently.
        if (exception instanceof ApiException) {
            ApiException e = (ApiException) exception;
            FirebaseCrashlytics.getInstance().log("Place not found: " + e.getStatusCode());
        }
    }

    private void onPredictionsFound(PlacesClient placesClient, final int placeId, FindAutocompletePredictionsResponse predictionsResponse) {

        // Called when the autocomplete predictions are obtained.

        List<AutocompletePrediction> predictions = predictionsResponse.getAutocompletePredictions();
        // With no prediction, the chain stops and the row keeps hasPhoto 0.
        if (predictions.size() == 0) {
            return;
        }

        AutocompletePrediction prediction = predictions.get(0);
        // Only the photo metadata field of the top prediction's place is requested.
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(prediction.getPlaceId(), Collections.singletonList(Place.Field.PHOTO_METADATAS));
        placesClient.fetchPlace(request).addOnSuccessListener(fetchPlaceResponse -> onPlaceFetched(placesClient, placeId, fetchPlaceResponse));
    }

    private void onPlaceFetched(PlacesClient placesClient, final int placeId, FetchPlaceResponse fetchPlaceResponse) {

        Place place = fetchPlaceResponse.getPlace();

        // Get the photo metadata.
        List<PhotoMetadata> metadataList = place.getPhotoMetadatas();
        // A place with no photos ends the chain here.
        if (metadataList == null || metadataList.isEmpty()) {
            return;
        }

        // Get the first photo in the list.
        PhotoMetadata photoMetadata = metadataList.get(0);

        // Create a FetchPhotoRequest.
        FetchPhotoRequest photoRequest = FetchPhotoRequest.builder(photoMetadata).build();
        // Only a successful fetch is saved; a failure is logged by logPhotoError.
        placesClient.fetchPhoto(photoRequest)
                .addOnSuccessListener(response -> savePlacePhoto(placeId, response))
                .addOnFailureListener(DetectingLocation::logPhotoError);
    }

    private static void logPhotoError(Exception exception) {
        // Logs the exception message, not the status code, and only for ApiException.
        if (exception instanceof ApiException) {
            ApiException e = (ApiException) exception;
            FirebaseCrashlytics.getInstance().log("Place not found: " + e.getMessage());
        }
    }

    /**
     * Writes the bitmap to a file, then loads the row by id and marks it as having a photo.
     */
    private void savePlacePhoto(final int placeId, FetchPhotoResponse fetchPhotoResponse) {

        Bitmap bitmap = fetchPhotoResponse.getBitmap();
        // A failed write leaves hasPhoto at 0.
        if (!writePhotoFile(bitmap, placeId)) return;
        Location2 place = database.getLocationDao().findById(placeId);
        place.setHasPhoto(1);
        database.getLocationDao().update(place);
    }

    private boolean writePhotoFile(Bitmap bitmap, int placeId) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The file is named after the row id, such as "17.png", in app-private storage;
        // MODE_PRIVATE replaces any older file with that name.
        String fileName = placeId + ".png";
        try (FileOutputStream fo = openFileOutput(fileName, Context.MODE_PRIVATE)) {
            fo.write(bytes.toByteArray());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gives the view left, bottom and right margins equal to the system bars and leaves the top
     * margin untouched. Returning CONSUMED keeps these insets from being passed on to child views.
     */
    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.leftMargin = systemBarsInsets.left;
        mlp.bottomMargin = systemBarsInsets.bottom;
        mlp.rightMargin = systemBarsInsets.right;
        view.setLayoutParams(mlp);
        return WindowInsetsCompat.CONSUMED;
    }

    private void setupEdgeToEdge() {
        // Lets content draw behind the system bars; applyWindowInsets then adds margins on the
        // left, bottom and right sides.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), DetectingLocation::applyWindowInsets);
    }
}
