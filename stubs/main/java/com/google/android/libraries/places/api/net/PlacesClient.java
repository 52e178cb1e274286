// Replacement for the Places SDK's client (the SDK cannot be had here): autocomplete and place
// details are asked of the web service over HTTP on a background thread, the photo is a plain
// placeholder bitmap of one colour made here. Results and failures (ApiException) go through the
// real play-services Tasks.
package com.google.android.libraries.places.api.net;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Answers the app's Places calls itself: autocomplete and details build a web service path, call
 * runs that work on a shared daemon pool and completes a play-services Task, and get adds the key,
 * reads the input or error stream and parses the JSON.
 */
public final class PlacesClient {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "PlacesClient");
        thread.setDaemon(true);
        return thread;
    });

    private final String baseUrl;
    private final String apiKey;

    public PlacesClient(String baseUrl, String apiKey) {
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String types = request.getTypeFilter() == TypeFilter.CITIES ? "&types=(cities)" : "";
        return call(() -> {
            JSONArray found = get("/autocomplete/json?input=" + encode(request.getQuery()) + types).optJSONArray("predictions");
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (int i = 0; found != null && i < found.length(); i++) {
                JSONObject prediction = found.getJSONObject(i);
                JSONObject formatting = prediction.optJSONObject("structured_formatting");
                predictions.add(new AutocompletePrediction(prediction.getString("place_id"),
                        formatting == null ? prediction.optString("description") : formatting.optString("main_text"),
                        formatting == null ? "" : formatting.optString("secondary_text")));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return call(() -> {
            JSONObject result = get("/details/json?place_id=" + encode(request.getPlaceId())).getJSONObject("result");
            JSONArray photos = result.optJSONArray("photos");
            List<PhotoMetadata> metadatas = new ArrayList<>();
            for (int i = 0; photos != null && i < photos.length(); i++) {
                JSONObject photo = photos.getJSONObject(i);
                metadatas.add(new PhotoMetadata(photo.getInt("width"), photo.getInt("height")));
            }
            return new FetchPlaceResponse(new Place(metadatas));
        });
    }

    /**
     * Unlike the Places SDK, no photo is downloaded: the Task is already complete when returned,
     * and a zero width or height makes createBitmap throw here rather than fail the Task.
     */
    public Task<FetchPhotoResponse> fetchPhoto(FetchPhotoRequest request) {
        PhotoMetadata metadata = request.getPhotoMetadata();
        Bitmap bitmap = Bitmap.createBitmap(metadata.getWidth(), metadata.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(70, 130, 180));
        return Tasks.forResult(new FetchPhotoResponse(bitmap));
    }

    /**
     * Every failure reaches the Task as an ApiException: an IOException as NETWORK_ERROR, and any
     * other exception, such as a prediction without place_id, as INTERNAL_ERROR.
     */
    private static <T> Task<T> call(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(work.call());
            } catch (ApiException e) {
                source.setException(e);
            } catch (IOException e) {
                source.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.toString())));
            } catch (Exception e) {
                source.setException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR, e.toString())));
            }
        });
        return source.getTask();
    }

    /** The answer of one web service call; a status other than OK or ZERO_RESULTS is an ApiException. */
    private JSONObject get(String pathAndQuery) throws Exception {
        String key = apiKey == null ? "" : "&key=" + encode(apiKey);
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + pathAndQuery + key).openConnection();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            JSONObject answer = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
            String status = answer.optString("status");
            if (!status.equals("OK") && !status.equals("ZERO_RESULTS")) {
                throw new ApiException(new Status(CommonStatusCodes.ERROR, status + " " + answer.optString("error_message")));
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }
}
