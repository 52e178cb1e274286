/*
 * Screen that lists saved locations from a view model and lets the user reorder them by dragging,
 * remove them by swiping with an undo, and add new ones through a separate autocomplete screen
 * opened behind a circular reveal animation. The list last delivered by the observer is kept in
 * places. Drags swap entries in that list, and when a gesture ends every entry gets its one-based
 * position as its order, and all are saved together. A swipe only flags a row as removed; the row
 * and its photo file are deleted once the snackbar closes without its undo action. For a newly
 * added place, the Places SDK is searched by name for a city, then for its first photo, which is
 * stored as a PNG in app-private files and flagged on the location row.
 */
package com.symelor.weather.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.R;
import com.symelor.weather.room.WeatherHubDatabase;
import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPhotoRequest;
import com.google.android.libraries.places.api.net.FetchPhotoResponse;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.weather.adapter.LocationAdapter;

import app.binding.ManagePlacesBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import viewmodel.PlaceViewModel;

import entities.Location2;

public class ManagePlaces extends AppCompatActivity {

    /**
     * Most recent undo snackbar, kept so a back press can close it before leaving. Closing it that
     * way is not the undo action, so the pending delete still runs.
     */
    @Nullable private Snackbar snackbar;
    private LocationAdapter adapter;
    /**
     * Null until the first LiveData delivery. Drags reorder this same list in place, and clearView
     * renumbers and saves it.
     */
    private List<Location2> places;
    private ManagePlacesBinding binding;
    private PlaceViewModel viewModel;

    private void setupEdgeToEdge() {
        // Let the content draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Keep the add button clear of the window insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.fab, (v, insets) -> applyWindowInsets(v, insets));
    }

    private void setupRecyclerView() {
        final var layoutManager = new LinearLayoutManager(this);
        binding.recyclerViewLocations.setLayoutManager(layoutManager);
        binding.recyclerViewLocations.setItemAnimator(new DefaultItemAnimator());

        adapter = new LocationAdapter(this);
        binding.recyclerViewLocations.setAdapter(adapter);

        // Every new list from the view model replaces places and is submitted to the adapter, so
        // the field and the adapter always see the same list.
        viewModel = new ViewModelProvider(this).get(PlaceViewModel.class);
        viewModel.getLocations().observe(this, this::updatePlaces);

        // Rows are dragged vertically to reorder and swiped horizontally to remove.
        final ItemTouchHelper.SimpleCallback itemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder dragged, @NonNull RecyclerView.ViewHolder target) {
                final int draggedPosition = dragged.getAdapterPosition();
                final int targetPosition = target.getAdapterPosition();

                // Don't allow the first item to be moved; Prevent invalid index errors
                if (targetPosition == 0) return false;
                // A holder that is no longer bound reports a negative adapter position, so no swap
                // is attempted for it.
                if (draggedPosition >= 0 && targetPosition >= 0) {
                    if (places != null) {
                        // Only the two entries are exchanged. For example, dragging position 3
                        // onto 2 turns [A, B, C, D] into [A, B, D, C].
                        Collections.swap(places, draggedPosition, targetPosition);
                        adapter.notifyItemMoved(draggedPosition, targetPosition);
                    }
                }
                // Returning true tells the helper the move happened, so it keeps tracking the drag
                // from the new position.
                return true;
            }

            @Override
            public int getDragDirs(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The first item stays fixed
                if (viewHolder.getAdapterPosition() == 0) return 0;
                return super.getDragDirs(recyclerView, viewHolder);
            }

            @Override
            public int getSwipeDirs(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The first item stays fixed
                if (viewHolder.getAdapterPosition() == 0) return 0;
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder, int direction) {
                // Lets the calling screen know the set of places changed.
                setResult(Activity.RESULT_OK);
                final int position = viewHolder.getAdapterPosition();
                final Location2 location = adapter.getLocationAt(position);
                // The row is flagged rather than deleted, so the undo action only has to clear the
                // flag again.
                location.setRemoved(1);
                viewModel.update(location);

                snackbar = Snackbar.make(binding.recyclerViewLocations, R.string.place_removed, Snackbar.LENGTH_LONG);
                snackbar.setAnchorView(binding.fab);
                snackbar.setBackgroundTint(ContextCompat.getColor(ManagePlaces.this, R.color.material_yellow));
                snackbar.setAction(R.string.undo, view -> restoreLocation(location, view));
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);

                        // Any close other than pressing undo deletes the row and its photo file.
                        // This covers timeout, a swipe, replacement by a newer snackbar, and a
                        // back press.
                        if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                            viewModel.delete(location);
                            // The photo file is named after the location id, the same name
                            // saveBitmap writes.
                            deletePlaceImage(location.getId());
                        }
                    }
                });
                snackbar.show();
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // clearView runs when any drag or swipe gesture ends, so the result is set here
                // too.
                setResult(Activity.RESULT_OK);

                // Orders are one-based positions. For example, a list reordered to [A, C, B] is
                // saved with orders 1, 2 and 3.
                for (int i = 0; i < places.size(); i++) {
                    final var location = places.get(i);
                    location.setOrder(i + 1);
                }
                viewModel.updateAll(places);
            }

            // Clearing the flag and saving is enough for undo; the view argument is not used.
            private void restoreLocation(Location2 location, View view) {
                location.setRemoved(0);
                viewModel.update(location);
            }
        };
        final var itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerViewLocations);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        final var actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void setupAddButton() {
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Centre of the add button in its parent's coordinates; the reveal circle grows
                // from here.
                final int x = (binding.fab.getLeft() + binding.fab.getRight()) / 2;
                final int y = (binding.fab.getTop() + binding.fab.getBottom()) / 2;
                final int startRadius = 0;
                // The end radius is the distance from the button centre to the parent's top-left
                // corner. For example, a centre at (900, 1700) gives a radius of about 1923.
                final float endRadius = (float) Math.hypot(x, y);

                final var anim = ViewAnimationUtils.createCircularReveal(binding.revealView, x, y, startRadius, endRadius);
                anim.setDuration(400);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Open the Places Autocomplete screen
                        openPlacesAutocomplete();
                    }
                });

                // The reveal view must be visible before the animation starts, or the circle is
                // not drawn. The autocomplete screen opens only when the animation ends.
                binding.revealView.setVisibility(View.VISIBLE);
                binding.fab.hide();
                anim.start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one openPlacesAutocomplete uses. The reverse animation, shrinking
        // from the same radius to zero, runs for any result, including a cancel.
        if (requestCode == 1) {
            final int x = (binding.fab.getLeft() + binding.fab.getRight()) / 2;
            final int y = (binding.fab.getTop() + binding.fab.getBottom()) / 2;
            final float startRadius = (float) Math.hypot(x, y);
            final int endRadius = 0;

            final var anim = ViewAnimationUtils.createCircularReveal(binding.revealView, x, y, startRadius, endRadius);
            anim.setDuration(400);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The reveal view is hidden and the button returns only after the circle has
                    // closed.
                    binding.revealView.setVisibility(View.GONE);
                    binding.fab.show();
                }
            });
            anim.start();

            if (resultCode == Activity.RESULT_OK) {
                // Extras written by the autocomplete screen. The place id defaults to -1 when
                // absent.
                final int placeId = data.getIntExtra("INTENT_EXTRA_PLACE_ID", -1);
                final String placeName = data.getStringExtra("INTENT_EXTRA_PLACE_NAME");
                final boolean exists = data.getBooleanExtra("INTENT_EXTRA_ALREADY_EXISTS", false);
                final boolean limit = data.getBooleanExtra("INTENT_EXTRA_LIMIT", false);

                // The exists flag is checked before the limit flag. Only when neither is set is
                // the place treated as added: its photo is searched for and the result is set.
                if (exists) {
                    final var snackbar = Snackbar.make(binding.recyclerViewLocations, R.string.place_exists, Snackbar.LENGTH_LONG);
                    snackbar.setAnchorView(binding.fab);
                    snackbar.show();
                } else if (limit) {
                    final var dialog = new BottomSheetDialog(this);
                    dialog.setContentView(R.layout.dialog_locations_limit);
                    dialog.show();
                } else {
                    final var snackbar = Snackbar.make(binding.recyclerViewLocations, R.string.place_added, Snackbar.LENGTH_SHORT);
                    snackbar.setAnchorView(binding.fab);
                    snackbar.show();

                    searchPlace(placeId, placeName);

                    setResult(Activity.RESULT_OK);
                }
            }
        }
    }

    /**
     * Keeps the field pointing at the exact list the adapter shows, so swaps and renumbering act
     * on the displayed order.
     */
    private void updatePlaces(List<Location2> places) {
        this.places = places;
        adapter.submitList(places);
    }

    /**
     * Places the add button clear of the system bars: left margin equals the bar inset, while the
     * bottom and right margins add the fab margin to the bar insets. Returning CONSUMED stops the
     * insets from going further.
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        final var layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        layoutParams.leftMargin = bars.left;
        layoutParams.bottomMargin = bars.bottom + (int) getResources().getDimension(R.dimen.fab_margin);
        layoutParams.rightMargin = bars.right + (int) getResources().getDimension(R.dimen.fab_margin);
        v.setLayoutParams(layoutParams);
        return WindowInsetsCompat.CONSUMED;
    }

    private void openPlacesAutocomplete() {
        // A scene transition is requested for the autocomplete screen. Its own toolbar animation
        // is turned off by the extra below, since the reveal has already covered the screen.
        final var options = ActivityOptions.makeSceneTransitionAnimation(ManagePlaces.this);
        final var intent = new Intent(ManagePlaces.this, PlacesAutocomplete.class);
        intent.putExtra("extra_showToolbarAnimation", false);
        startActivityForResult(intent, 1, options.toBundle());
    }

    @Override
    public void onBackPressed() {
        // While an undo snackbar is shown, back closes it instead of leaving the screen.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to every view inflated afterwards.
        // The binding is inflated before setupEdgeToEdge and the other setup steps, because they
        // all use its views.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        binding = ManagePlacesBinding.inflate(getLayoutInflater());
        setupEdgeToEdge();
        setContentView(binding.getRoot());
        setupAddButton();
        setupToolbar();
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Adds the help entry that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.activity_manage_places, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();

        // The toolbar's up arrow finishes this screen.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        if (id == R.id.menu_help) {
            final var dialog = new BottomSheetDialog(this);
            dialog.setContentView(R.layout.dialog_manage_places_help);
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * placeId is this app's location id, passed down the chain so the photo can be stored and
     * flagged under it. The SDK is initialised and a client is created on each call. The query is
     * restricted to cities, and one session token covers this lookup.
     */
    private void searchPlace(int placeId, String placeName) {
        // Initialize the Places SDK
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        final var placesClient = Places.createClient(this);

        final var sessionToken = AutocompleteSessionToken.newInstance();
        final var request = FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.CITIES)
                .setSessionToken(sessionToken)
                .setQuery(placeName)
                .build();

        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(response -> fetchFirstPlace(placesClient, placeId, response))
                .addOnFailureListener(ex -> logPredictionError(ex));
    }

    /**
     * Only API errors are logged, with their status code; other failures end the chain silently.
     */
    private static void logPredictionError(Exception exception) {
        if (exception instanceof ApiException) {
            final var apiException = (ApiException) exception;
            FirebaseCrashlytics.getInstance().log("Place not found: " + apiException.getStatusCode());
        }
    }

    /**
     * Only the first prediction is used. An empty result ends the chain, so the place gets no
     * photo.
     */
    private void fetchFirstPlace(PlacesClient placesClient, int placeId, FindAutocompletePredictionsResponse response) {
        final var predictions = response.getAutocompletePredictions();
        if (predictions.size() != 0) {
            // Get the first prediction/result
            final var prediction = predictions.get(0);

            // Specify the fields to return
            final List<Place.Field> placeFields = Collections.singletonList(Place.Field.PHOTO_METADATAS);

            // Construct a request object, passing the place ID and fields array
            final var request = FetchPlaceRequest.newInstance(prediction.getPlaceId(), placeFields);

            placesClient.fetchPlace(request)
                    .addOnSuccessListener(placeResponse -> fetchPhotoForPlace(placesClient, placeId, placeResponse));
        }
    }

    /**
     * A place with no photo metadata ends the chain, leaving the location's photo flag unchanged.
     */
    private void fetchPhotoForPlace(PlacesClient placesClient, int placeId, FetchPlaceResponse response) {
        final var place = response.getPlace();
        final var photoMetadataList = place.getPhotoMetadatas();
        if (photoMetadataList == null || photoMetadataList.isEmpty()) {
            return;
        }

        // Get the first photo in the list
        final var photoMetadata = photoMetadataList.get(0);

        // Construct a request object, passing the photo metadata
        final var photoRequest = FetchPhotoRequest.builder(photoMetadata).build();

        placesClient.fetchPhoto(photoRequest)
                .addOnSuccessListener(photoResponse -> savePhoto(placeId, photoResponse))
                .addOnFailureListener(ex -> logPhotoError(ex));
    }

    /**
     * The row is marked as having a photo only after the file has been written.
     */
    private void savePhoto(int placeId, FetchPhotoResponse response) {
        final var bitmap = response.getBitmap();
        // A failed write leaves the row without a photo.
        if (!saveBitmap(bitmap, placeId)) return;

        final var location = WeatherHubDatabase.getDatabase(this).getLocationDao().getLocationById(placeId);
        location.setHasPhoto(1);
        viewModel.update(location);
    }

    /**
     * Logs the API error's message, where the prediction step logs its status code.
     */
    private static void logPhotoError(Exception exception) {
        if (exception instanceof ApiException) {
            final var apiException = (ApiException) exception;
            FirebaseCrashlytics.getInstance().log("Place not found: " + apiException.getMessage());
        }
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect on the output. The file is
     * "<id>.png" in app-private storage, for example "7.png" for id 7, and MODE_PRIVATE replaces
     * any earlier file. Returns false if the write fails.
     */
    private boolean saveBitmap(Bitmap bitmapImage, int id) {
        final var bytes = new ByteArrayOutputStream();
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        final var file = id + ".png";
        try (final var fileOutputStream = openFileOutput(file, MODE_PRIVATE)) {
            fileOutputStream.write(bytes.toByteArray());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * deleteFile returns false for a missing file, and that result is ignored, so places that
     * never got a photo are removed the same way.
     */
    private void deletePlaceImage(int id) {
        final var path = id + ".png";
        deleteFile(path);
    }
}
