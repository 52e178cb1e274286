// Replacement for the Places SDK's entry point (the SDK cannot be had here): hands a client that asks
// the Places web service, or the stand-in server that system property "places.url" names.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient(System.getProperty("places.url", "https://maps.googleapis.com/maps/api/place"), apiKey);
    }
}
