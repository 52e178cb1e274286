/*
 * Each text change clears the list and, for non-empty text, sends a city-filtered autocomplete
 * request under the one session token made in onCreate. A reply is shown only if its query still
 * matches the current text. Selecting a name reads all stored places once, and that list drives
 * both the exact-name duplicate check and the free place limit. Every selection ends the activity
 * with RESULT_OK; the caller tells the outcomes apart by the extras.
 */
package com.symelor.weather.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.symelor.weather.R;
import com.symelor.weather.dataset.DatasetPlaceAutocomplete;
import com.symelor.weather.room.WeatherHubDatabase;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import app.binding.PlacesAutocompleteBinding;
import app.weather.adapter.PlaceAutocompleteAdapter;
import entities.Location2;

import java.util.ArrayList;
import java.util.List;

/**
 * City search. Typing asks Places autocomplete for cities; picking one stores it as a new place with
 * coordinates 0,0, which OpenWeatherAPI geocodes on the first weather load. The result carries
 * INTENT_EXTRA_PLACE_ID and INTENT_EXTRA_PLACE_NAME, or INTENT_EXTRA_ALREADY_EXISTS for a name that
 * is stored already, or INTENT_EXTRA_LIMIT when a free user has reached the place limit.
 */
public class PlacesAutocomplete extends AppCompatActivity implements PlaceAutocompleteAdapter.OnPlaceSelectedListener {

    /**
     * Free users may store at most this many places; with five stored, a sixth selection is
     * refused with INTENT_EXTRA_LIMIT.
     */
    private static final int FREE_PLACES_LIMIT = 5;

    private PlacesAutocompleteBinding binding;
    private PlaceAutocompleteAdapter adapter;
    private PlacesClient placesClient;
    private AutocompleteSessionToken token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views inflated below.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        binding = PlacesAutocompleteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The callers that run no shared-element transition of their own ask for the toolbar to
        // animate in.
        if (getIntent().getBooleanExtra("extra_showToolbarAnimation", false))
            binding.toolbar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));

        // Places must be initialised before createClient; the client built here serves every
        // search on this screen.
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        placesClient = Places.createClient(this);
        // One token for the whole screen, so every query typed here belongs to a single
        // autocomplete session.
        token = AutocompleteSessionToken.newInstance();

        adapter = new PlaceAutocompleteAdapter(this, new ArrayList<>());
        binding.recyclerViewLocations.setAdapter(adapter);
        binding.txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed here and again in onPredictionsFetched, so both sides compare the same
                // form of the text.
                searchPlaces(s.toString().trim());
            }
        });
        binding.ivClose.setOnClickListener(view -> finish());
        binding.ivAdClose.setOnClickListener(view -> binding.cardAd.setVisibility(View.GONE));
    }

    private void searchPlaces(String query) {
        // Cleared first, so emptied text leaves an empty list and old suggestions vanish while a
        // request is pending.
        adapter.clearPlaces();
        if (query.isEmpty()) return;
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.CITIES)
                .setSessionToken(token)
                .setQuery(query)
                .build();
        // Only success is handled; a failed request leaves the list as cleared.
        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(response -> onPredictionsFetched(query, response));
    }

    private void onPredictionsFetched(String query, FindAutocompletePredictionsResponse response) {
        // An answer to an older query than the text now typed is dropped.
        if (!query.equals(binding.txtSearch.getText().toString().trim())) return;
        List<DatasetPlaceAutocomplete> places = new ArrayList<>();
        // A null style argument returns the texts without formatting spans, as plain strings.
        for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
            DatasetPlaceAutocomplete place = new DatasetPlaceAutocomplete();
            place.setPrimary(prediction.getPrimaryText(null).toString());
            place.setSecondary(prediction.getSecondaryText(null).toString());
            places.add(place);
        }
        // Cleared again so two replies for the same text, for example after typing and deleting a
        // letter, do not both add their rows.
        adapter.clearPlaces();
        adapter.addPlaces(places);
    }

    @Override
    public void onPlaceSelected(String name) {
        WeatherHubDatabase database = WeatherHubDatabase.getDatabase(this);
        // Every stored place is loaded once; its count also sets the order of a new place.
        List<Location2> locations = database.getPlaceDao().getAll();
        Intent result = new Intent();
        // The chosen name goes into the result in every branch.
        result.putExtra("INTENT_EXTRA_PLACE_NAME", name);
        for (Location2 location : locations) {
            // The match is exact and case-sensitive, so Paris and paris count as different places.
            if (name.equals(location.getName())) {
                result.putExtra("INTENT_EXTRA_ALREADY_EXISTS", true);
                result.putExtra("INTENT_EXTRA_PLACE_ID", location.getId());
                setResult(RESULT_OK, result);
                finish();
                return;
            }
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Premium users skip the limit; a free user with 5 places gets INTENT_EXTRA_LIMIT and no
        // insert, while with 4 the new place is inserted with order 5.
        if (!preferences.getBoolean("mIsPremium", false) && locations.size() >= FREE_PLACES_LIMIT) {
            result.putExtra("INTENT_EXTRA_LIMIT", true);
        } else {
            Location2 location = new Location2();
            location.setName(name);
            location.setLatitude(0);
            location.setLongitude(0);
            // One past the current count, so the new place follows the existing ones when their
            // orders run 1 to n.
            location.setOrder(locations.size() + 1);
            location.setLastUpdate("0");
            location.setHasPhoto(0);
            long id = database.getPlaceDao().insert(location);
            // The long id from insert is cast to int, the same type the duplicate branch puts in
            // INTENT_EXTRA_PLACE_ID.
            result.putExtra("INTENT_EXTRA_PLACE_ID", (int) id);
        }
        // Both the limit branch and the insert branch return RESULT_OK; only the extras differ.
        setResult(RESULT_OK, result);
        finish();
    }
}
