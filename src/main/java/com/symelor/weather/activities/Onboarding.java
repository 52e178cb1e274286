package com.symelor.weather.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.symelor.weather.R;
import com.symelor.weather.room.WeatherHubDatabase;
import com.google.android.gms.common.api.ApiException;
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

import databinding.FinishBinding;
import databinding.LocationPermissionBinding;
import app.binding.OnboardingBinding;
import app.binding.OnboardingPermissionBinding;
import app.binding.OnboardingWelcomeBinding;

import dialogs.LocationRationaleDialog;
import dialogs.LocationSettingsDialog;

import entities.Location2;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Hosts the four onboarding pages in a pager and receives every permission result and activity
 * result they trigger. The fragments start requests through requireActivity(), so results land
 * here and not in the fragments.
 */
public class Onboarding extends AppCompatActivity implements LocationRationaleDialog.Listener {

    // reference to binding
    private OnboardingBinding binding;

    /**
     * Page 1. Asks for location and storage access. Onboarding moves to page 2 once the dialog
     * returns, whether or not anything was granted.
     */
    public static class PermissionRequestFragment extends Fragment {

        /**
         * Casts the host to Onboarding to reach its binding, so this fragment can only live inside
         * Onboarding. The back button was hidden if the user went back to page 0, so it is shown
         * again here.
         */
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            OnboardingPermissionBinding binding =
                    OnboardingPermissionBinding.inflate(getLayoutInflater(), container, false);

            CoordinatorLayout layout = binding.getRoot();
            // show back button
            ((Onboarding) requireActivity()).binding.fabBack.setVisibility(View.VISIBLE);
            // set listener to request permission button
            binding.btnPermission.setOnClickListener(this::onGrantPermissionClick);
            return layout;
        }


        /**
         * Only fine location is checked. When it is already held, no dialog is shown and the pager
         * goes straight to page 2, the same page the permission result leads to.
         */
        private void onGrantPermissionClick(View view) {
            // if already granted, just move next page
            if (ContextCompat.checkSelfPermission(requireActivity(), ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // request permission first
                ActivityCompat
                        .requestPermissions(requireActivity(), new String[]{
                                        ACCESS_FINE_LOCATION,
                                        ACCESS_COARSE_LOCATION,
                                        WRITE_EXTERNAL_STORAGE},
                                Onboarding.LOCATION_PERMISSION_REQUEST_CODE);
            } else {
                // move next page
                ((Onboarding) requireActivity()).binding.pager.setCurrentItem(2);
            }

        }
    }

    /**
     * Page 2. The user picks a city either by detecting the current location or by searching. Both
     * routes report back to Onboarding.onActivityResult.
     */
    public static class LocationPermissionFragment extends Fragment {

        private LocationPermissionBinding binding;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // Kept as a field because openPlacesSearch needs the search button as the shared
            // element of the transition.
            binding = LocationPermissionBinding.inflate(getLayoutInflater(), container, false);

            CoordinatorLayout layout = binding.getRoot();

            // set click listener to button
            binding.locationButton.setOnClickListener(this::onLocationClick);
            binding.searchButton.setOnClickListener(this::onSearchClick);
            return layout;
        }

        /**
         * fires when the user clicks the location button
         */
        private void onLocationClick(View view) {
            // check is already granted
            if (ContextCompat.checkSelfPermission(requireActivity(), ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // check is should show ui message
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                        ACCESS_FINE_LOCATION)) {
                    // show alert dialog describing why location is needed
                    new LocationRationaleDialog()
                            .show(requireActivity().getSupportFragmentManager(), "tag");
                } else { // request the permission
                    // Uses LOCATION_REQUEST, the same code the rationale dialog's callback uses.
                    // Onboarding then starts detection if either fine or coarse location was
                    // granted.
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{ACCESS_FINE_LOCATION,
                            ACCESS_COARSE_LOCATION}, Onboarding.LOCATION_REQUEST);
                }
            } else { // the permission is already granted, request location

                // check is location enabled
                if (((Onboarding) requireActivity()).isLocationEnabled()) {

                    // open activity to detect location and return with
                    // a picked city
                    Intent intent = new Intent(getActivity(), DetectingLocation.class);

                    // Started on the activity, so the result arrives in
                    // Onboarding.onActivityResult and is matched against this request code.
                    requireActivity().startActivityForResult(intent,
                            Onboarding.DETECTING_LOCATION_REQUEST_CODE);

                } else {
                    // Reached when both the GPS and the network provider are off.
                    new LocationSettingsDialog()
                            .show(requireActivity().getSupportFragmentManager(), "tag");
                }
            }
        }

        /**
         * open places api for city search
         */
        private void openPlacesSearch() {
            // The search button is animated into the next screen as the shared element named
            // "transition".
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                    requireActivity(), binding.searchButton, "transition");

            Intent intent = new Intent(requireContext(), PlacesAutocomplete.class);
            //do not show toolbar animation, use shared element animation instead
            intent.putExtra("extra_showToolbarAnimation", false);

            // The picked place comes back to Onboarding.onActivityResult under
            // PLACES_AUTOCOMPLETE_REQUEST_CODE.
            requireActivity().startActivityForResult(intent,
                    PLACES_AUTOCOMPLETE_REQUEST_CODE, options.toBundle());
        }


        /**
         * open places api for city search
         *
         * @param view of button
         */
        private void onSearchClick(View view) {
            openPlacesSearch();
        }
    }

    /**
     * Page 3, the last page. Finishing it ends onboarding.
     */
    public static class FinishFragment extends Fragment {

        FinishBinding binding;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // inflate the layout for this fragment
            binding = FinishBinding.inflate(getLayoutInflater(), container, false);
            CoordinatorLayout layout = binding.getRoot();
            // set listener to finish button
            binding.finishButton.setOnClickListener(this::onFinishClick);
            return layout;
        }

        /**
         * The flag is written with apply(). The in-memory value changes at once, so Main reads
         * false even before the write reaches disk. finish() removes onboarding from the back
         * stack.
         */
        private void onFinishClick(View view) {
            // set first run to false
            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit();
            editor.putBoolean(ISFIRSTRUN, false);
            editor.apply();

            // start main activity
            startActivity(new Intent(requireActivity(), Main.class));
            requireActivity().finish();
        }
    }

    /**
     * Final request location permission from this request code
     */
    public static final int LOCATION_REQUEST = 102;

    /**
     * Request location permission from from welcome screen from this request code
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 101;
    /**
     * the name of the preference key
     */
    private static final String ISFIRSTRUN = "isFirstRun";
    /**
     * Launch places autocomplete from this request code
     */
    private static final int PLACES_AUTOCOMPLETE_REQUEST_CODE = 104;
    /**
     * Launch place detection from this request code
     */
    private static final int DETECTING_LOCATION_REQUEST_CODE = 103;
    private static final String API_KEY = "YOUR_PLACES_API_KEY";


    /**
     * Searches the given place.
     *
     * @param query which will be searched by places autocomplete.
     */
    private void searchPlaces(final int locationId, String query) {
        // Initialise the SDK.
        Places.initialize(getApplicationContext(), API_KEY);

        // Creates a new Places client.
        PlacesClient placesClient = Places.createClient(this);

        // A new session token is made for each search. Places.initialize and the client are also
        // set up again on every call.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

        // Create the request.
        FindAutocompletePredictionsRequest request =
                FindAutocompletePredictionsRequest.builder()
                        .setTypeFilter(TypeFilter.CITIES)
                        .setSessionToken(token)
                        .setQuery(query)
                        .build();

        // locationId travels through each callback in the chain. At the end it names the photo
        // file and selects the database row to update. Failures are logged only when they are
        // ApiExceptions.
        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener((response) ->
                        onPredictionsFetched(placesClient, locationId, response))
                .addOnFailureListener(Onboarding::logPlaceNotFound);

    }

    /**
     * True when at least one of the GPS or network providers is on.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager =
                (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return isGPSEnabled || isNetworkEnabled;
    }

    /**
     * Called when the photo is retrieved from the places api.
     * It saves the photo and marks the location as having a photo in the db.
     *
     * @param id       of the place.
     * @param response contains the bitmap of the photo.
     */
    private void onPhotoFetched(int id, FetchPhotoResponse response) {

        // save the photo; a failed write leaves the flag at 0
        if (!savePhotoBitmap(response.getBitmap(), id)) return;

        // update db
        WeatherHubDatabase database = WeatherHubDatabase.getDatabase(this);
        // The row is looked up by the same id the photo file was saved under.
        Location2 location = database.getLocationDao().findById(id);

        // hasPhoto is an int flag; 1 marks that a photo file exists for this location.
        location.setHasPhoto(1);
        database.getLocationDao().update(location);
    }

    /**
     * Only ApiExceptions are logged; any other failure is dropped.
     */
    private static void logPhotoError(Exception exception) {
        if (exception instanceof ApiException) {
            FirebaseCrashlytics.getInstance().log("Place not found: " + exception.getMessage());
        }
    }

    /**
     * Called when the place is fetched from places api.
     * Extract the photo metadata from the response
     * and request the place photo.
     *
     * @param placesClient Places client instance
     * @param id           of the place
     * @param response     contains the place retrieved from the api
     */
    private void onPlaceFetched(PlacesClient placesClient, int id, FetchPlaceResponse response) {
        // Only PHOTO_METADATAS was requested, so that is the only field expected to be filled in.
        Place place = response.getPlace();

        // Get the photo metadata.
        final List<PhotoMetadata> metadata = place.getPhotoMetadatas();
        // With no photos, the chain stops here and the location's photo flag is left as it was.
        if (metadata == null || metadata.isEmpty()) {
            // no photo to fetch
            return;
        }
        // Only the first photo is fetched.
        PhotoMetadata photoMetadata = metadata.get(0);
        // Get the image using a FetchPhotoRequest.
        FetchPhotoRequest photoRequest = FetchPhotoRequest.builder(photoMetadata)
                .build();
        placesClient.fetchPhoto(photoRequest)
                .addOnSuccessListener((photoResponse) -> onPhotoFetched(id, photoResponse))
                .addOnFailureListener(Onboarding::logPhotoError);
    }

    /**
     * Called when the place predictions are fetched from the places api.
     * It picks the first one from the list and
     * requests the photo metadata of that place.
     *
     * @param placesClient Places client instance
     * @param predictions  from places api
     */
    private void onPredictionsFetched(
            PlacesClient placesClient,
            int locationId,
            FindAutocompletePredictionsResponse predictions) {

        // An empty prediction list ends the chain without a photo.
        List<AutocompletePrediction> predictionList = predictions.getAutocompletePredictions();

        // if the list is zero, no results found
        if (predictionList.size() == 0) {
            //no results found
            return;
        }
        // get the first one from the list
        AutocompletePrediction firstPrediction = predictionList.get(0);
        // Only the first, best-ranked prediction is used to look up the place.
        String placeId = firstPrediction.getPlaceId();
        // Specify the fields to return.
        final List<Place.Field> placeFields = Collections.singletonList(Place.Field.PHOTO_METADATAS);
        // Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(placeId, placeFields);
        // The request asks for photo metadata only, so the response carries nothing else.
        placesClient.fetchPlace(request)
                .addOnSuccessListener((response) ->
                        onPlaceFetched(placesClient, locationId, response));

    }


    /**
     * Logs the status code, not the message, unlike logPhotoError.
     */
    private static void logPlaceNotFound(Exception exception) {
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            FirebaseCrashlytics.getInstance()
                    .log("Place not found: " + apiException.getStatusCode());
        }
    }

    /**
     * Going back from page 1 lands on page 0, which has no earlier page, so the button is hidden
     * before the move.
     */
    private void onBackClicked(View view) {
        // check the current position pager is on
        if (binding.pager.getCurrentItem() == 1) {
            // hide the back button cus it's first page which can't go back
            binding.fabBack.setVisibility(View.INVISIBLE);
        }
        binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1);
    }

    /**
     * Applies the system bar insets as left, bottom and right margins
     * of the given view.
     *
     * @param v      the view which needs the margins.
     * @param insets system window insets.
     */
    private static WindowInsetsCompat applyWindowInsets(
            View v, WindowInsetsCompat insets) {
        // get system windows insets
        Insets mInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        // The cast requires the root's layout params to be MarginLayoutParams. The top margin is
        // left alone, so content still draws under the status bar.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.leftMargin = mInsets.left;
        mlp.bottomMargin = mInsets.bottom;
        mlp.rightMargin = mInsets.right;
        v.setLayoutParams(mlp);

        // consume the insets so they are not passed down further
        return WindowInsetsCompat.CONSUMED;

    }

    /**
     * Must run after binding is inflated, because it attaches the listener to binding.getRoot().
     * Insets reach the root once it is attached to the window.
     */
    private void setupWindowInsets() {
        // let the content draw behind the system bars
        Window w = getWindow(); // in Activity's onCreate() for instance
        WindowCompat.setDecorFitsSystemWindows(w, false);

        // Listen to WindowInsets
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), Onboarding::applyWindowInsets);
    }

    //save locationWeather photo to internal storage
    private boolean savePhotoBitmap(Bitmap bitmap, int locationId) {
        // Get the bitmap as a byte array.

        // bitmaps are compressed to png format
        final Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.PNG;


        // PNG is lossless, so the quality argument of 100 is ignored.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(mCompressFormat, 100, stream);
        // A location with id 42 is written to 42.png in app-private storage.
        String photoName = locationId + ".png";

        // Prepare to write the image to internal storage, in a file called <location-id>.png
        // MODE_PRIVATE replaces any earlier file of the same name, so fetching a photo again
        // overwrites the old one.
        try (FileOutputStream output = openFileOutput(photoName, MODE_PRIVATE)) {
            output.write(stream.toByteArray());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * receive results of different activities
     *
     * @param requestCode identifier of an activity
     * @param resultCode  of the triggered activity
     * @param data        picked location from the triggered activity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A cancelled search or detection leaves the user on page 2.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACES_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // Falls back to -1 when the extra is missing.
                int locationId = data.getIntExtra("INTENT_EXTRA_PLACE_ID", -1);
                String city = data.getStringExtra("INTENT_EXTRA_PLACE_NAME");

                //save selected location to shared preferences
                SharedPreferences.Editor editor =
                        PreferenceManager.getDefaultSharedPreferences(this).edit();
                // Stored as an int, unlike the notification location in Settings, which is kept as
                // a string.
                editor.putInt("pref_selected_location", locationId);
                editor.apply();

                // search places to create a card with a beautiful photo
                searchPlaces(locationId, city);

                // Jumps to the finish page. With the back button hidden, that page can only be
                // left through its finish button.
                binding.pager.setCurrentItem(3);
                binding.fabBack.setVisibility(View.INVISIBLE);

            }
        } else if (requestCode == DETECTING_LOCATION_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                binding.pager.setCurrentItem(3);
                binding.fabBack.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies to the window and decor.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);

        // Inflated before setupWindowInsets, which needs the root view.
        binding = OnboardingBinding.inflate(getLayoutInflater());

        // initialize window insets to draw behind status bar
        setupWindowInsets();

        setContentView(binding.getRoot());

        // initialize the adapter
        OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(this);
        // The adapter is built with this activity, so its fragments follow the activity's
        // lifecycle.
        binding.pager.setAdapter(pagerAdapter);

        // disable swiping between pages
        binding.pager.setUserInputEnabled(false);

        // Swiping is disabled, so the back button and the page buttons are the only way to change
        // pages.
        binding.fabBack.setOnClickListener(this::onBackClicked);

    }

    /**
     * handle the results of the permission dialog
     *
     * @param requestCode  identifier of an activity
     * @param permissions  requested
     * @param grantResults whether the permission is granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Each case leaves the user on a known page. Unknown request codes are ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                // Moves on whatever the user chose.
                binding.pager.setCurrentItem(2);
                break;
            case LOCATION_REQUEST:
                // && binds tighter than ||, so this reads as "fine granted, or coarse granted".
                // Index 0 is fine and index 1 is coarse, following the order in which they were
                // requested. An empty array, as happens when the request is interrupted, does
                // nothing.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults.length > 1
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (isLocationEnabled()) {
                        startActivityForResult((new Intent(this, DetectingLocation.class)),
                                DETECTING_LOCATION_REQUEST_CODE);
                    } else {
                        new LocationSettingsDialog().show(getSupportFragmentManager(), "tag");
                    }
                }
                break;
        }

    }

    /**
     * Called when "OK" button is clicked on the LocationRationaleDialog
     */
    @Override
    public void requestLocationPermission() {
        // request the permission from the dialog
        ActivityCompat.requestPermissions(this,
                new String[]{
                        ACCESS_FINE_LOCATION,
                        ACCESS_COARSE_LOCATION}
                , Onboarding.LOCATION_REQUEST);
    }

    /**
     * Page positions 0 to 3 must match the setCurrentItem indices used throughout this class.
     */
    private static class OnboardingPagerAdapter extends FragmentStateAdapter {

        public OnboardingPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Any position outside 1 to 3, including 0, gives the welcome page.
            return switch (position) {
                case 1 -> new Onboarding.PermissionRequestFragment();
                case 2 -> new Onboarding.LocationPermissionFragment();
                case 3 -> new Onboarding.FinishFragment();
                default -> new Onboarding.WelcomeFragment();
            };
        }

        @Override
        public int getItemCount() {
            // Four pages: welcome, permission, location, finish.
            return 4;
        }
    }

    /**
     * Page 0. It has no back step, so the back button stays hidden until the user leaves it.
     */
    public static class WelcomeFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            OnboardingWelcomeBinding binding =
                    OnboardingWelcomeBinding.inflate(getLayoutInflater(), container, false);

            CoordinatorLayout layout = binding.getRoot();

            // set click listener to button
            binding.letsGoButton.setOnClickListener(this::onNextClick);

            return layout;
        }

        /**
         * Shows the back button first, so it is visible once page 1 appears.
         */
        private void onNextClick(View view) {

            // show back button
            ((Onboarding) requireActivity()).binding.fabBack.setVisibility(View.VISIBLE);
            // move to next page
            ((Onboarding) requireActivity()).binding.pager.setCurrentItem(1);
        }
    }
}
