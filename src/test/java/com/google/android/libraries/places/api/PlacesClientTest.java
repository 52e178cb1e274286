package com.google.android.libraries.places.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPhotoRequest;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlacesClientTest {
    private PlacesClient client;

    @Before
    public void setUp() {
        StandInServer.start();
        Places.initialize(RuntimeEnvironment.getApplication(), "key");
        client = Places.createClient(RuntimeEnvironment.getApplication());
    }

    @Test
    public void autocompleteOfAPrefixGivesTheGazetteerCitiesAndAStoredNameGivesAPhoto() throws Exception {
        Set<String> expected = new TreeSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/stubs/server/gazetteer.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String name = line.split("\\|")[0];
                if (fold(name).startsWith("sa")) expected.add(name);
            }
        }
        assertTrue(expected.size() > 1);

        Set<String> names = new TreeSet<>();
        for (AutocompletePrediction prediction : predict("sa")) names.add(prediction.getPrimaryText(null).toString());
        assertEquals(expected, names);

        // The app's photo job searches a place's stored name, then takes the first prediction's place, its first
        // photo and a bitmap of that size.
        List<AutocompletePrediction> predictions = predict("Paris, Île-de-France, France");
        assertEquals("Paris", predictions.get(0).getPrimaryText(null).toString());
        Place place = await(client.fetchPlace(FetchPlaceRequest.newInstance(predictions.get(0).getPlaceId(),
                Collections.singletonList(Place.Field.PHOTO_METADATAS)))).getPlace();
        PhotoMetadata photo = place.getPhotoMetadatas().get(0);
        Bitmap bitmap = await(client.fetchPhoto(FetchPhotoRequest.builder(photo).build())).getBitmap();
        assertEquals(photo.getWidth(), bitmap.getWidth());
        assertEquals(photo.getHeight(), bitmap.getHeight());
    }

    @Test
    public void unknownPlaceFailsWithAnApiException() throws Exception {
        Task<?> task = client.fetchPlace(FetchPlaceRequest.newInstance("no-such-place",
                Collections.singletonList(Place.Field.PHOTO_METADATAS)));
        waitFor(task);
        assertTrue(task.getException() instanceof ApiException);
    }

    private List<AutocompletePrediction> predict(String query) throws Exception {
        return await(client.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.CITIES).setSessionToken(AutocompleteSessionToken.newInstance())
                .setQuery(query).build())).getAutocompletePredictions();
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static <T> T await(Task<T> task) throws Exception {
        waitFor(task);
        return task.getResult();
    }

    private static void waitFor(Task<?> task) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!task.isComplete() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(task.isComplete());
    }
}
