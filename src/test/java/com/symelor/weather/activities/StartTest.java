/*
 * Robolectric tests that launch the app through StartApp and follow it across activities. child()
 * builds each activity a parent starts from the captured intent, and returnResult() hands the
 * child's result back, so the start-for-result round trip is replayed by hand. Location permission
 * and fixes are faked through the shadow LocationManager, and web geocoding is answered by the
 * server that StandInServer.start() runs. Outcomes are checked in the Room database through the
 * location DAO kept in places, and the database is closed before and after each test.
 */
package com.symelor.weather.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.widget.EditText;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.navigation.NavigationView;
import com.symelor.weather.R;
import com.symelor.weather.StartApp;
import com.symelor.weather.TestSupport;
import com.symelor.weather.room.WeatherHubDatabase;
import com.symelor.weather.workmanagers.WeatherWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGeocoder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.location.dao.LocationDao;
import entities.Location2;
import entities.WidgetConfig;
import stubs.server.StandInServer;

/** The start of the app: Main, Onboarding, DetectingLocation and PlacesAutocomplete, joined from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Full stored names; the drawer shows only the part before the first comma, which is why the
     * checks expect "Paris".
     */
    private static final String PARIS = "Paris, Île-de-France, France";
    private static final String LONDON = "London, England, United Kingdom";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp after the database is reset, so it always refers to the current test's
     * database.
     */
    private LocationDao places;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Robolectric's platform Geocoder has no backend (a lookup by name only times out): the host has none, so
        // the web geocoding endpoint answers.
        ShadowGeocoder.setIsPresent(false);
        // Each test gets a new database file; the singleton must not keep the last test's one.
        TestSupport.closeDatabase();
        places = WeatherHubDatabase.getDatabase(app).getLocationDao();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeDatabase();
    }

    @Test
    public void firstRunLandsOnTheWelcomePage() throws Exception {
        // This test writes no isFirstRun flag, and the launch lands on Onboarding at page 0.
        Activity screen = StartApp.launch();
        assertEquals(Onboarding.class, screen.getClass());
        assertEquals(0, ((ViewPager2) screen.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(screen.findViewById(R.id.btn_lets_go).isShown());
    }

    @Test
    public void searchingACityAndFinishingStoresItAndMainShowsItsWeather() throws Exception {
        // false leaves location denied, so the city has to be searched for.
        Activity onboarding = toLocationPage(false);
        click(onboarding, R.id.search_button);
        Activity search = child(onboarding);
        // A partial name is enough, and the list is expected to settle on exactly one prediction.
        type(search, "pari");
        RecyclerView list = search.findViewById(R.id.recycler_view_locations);
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        returnResult(onboarding, search);

        Location2 place = places.getAll().get(0);
        assertEquals(PARIS, place.getName());
        // Storing the place moves onboarding to page index 3.
        assertEquals(3, ((ViewPager2) onboarding.findViewById(R.id.pager)).getCurrentItem());
        // The photo arrives after the insert and is saved as <id>.png in the files directory.
        assertTrue(TestSupport.idleUntil(() -> places.getById(place.getId()).photoAvailable == 1));
        assertTrue(new File(app.getFilesDir(), place.getId() + ".png").exists());

        click(onboarding, R.id.finish_button);
        // finish_button starts Main, and StartApp.start builds it from the captured intent.
        Activity main = StartApp.start(shadowOf(onboarding).getNextStartedActivity());
        assertEquals(Main.class, main.getClass());
        // Today's row appears once the weather fetch has finished, and the latitude check below
        // relies on that.
        assertTrue(TestSupport.idleUntil(() -> WeatherHubDatabase.getDatabase(app).getTodayDao().getLocationItem(place.getId()) != null));
        // Coordinates 0,0 were geocoded by name before the weather was fetched.
        assertEquals(48.86, places.getById(place.getId()).getLatitude(), 0.01);
        assertEquals("Paris", checkedPlace(main));
        // The Today tab shows the place with its temperatures.
        assertTrue(TestSupport.idleUntil(() -> StartApp.visibleText(main).startsWith("Paris\n") && StartApp.visibleText(main).contains("°")));
    }

    @Test
    public void detectingWithTheLocationSetStoresAPlaceNamedByReverseGeocoding() throws Exception {
        Activity onboarding = toLocationPage(true);
        // Location is granted before the click, so the location button starts DetectingLocation.
        grantLocation();
        click(onboarding, R.id.location_button);
        Activity detecting = child(onboarding);
        assertEquals(DetectingLocation.class, detecting.getClass());
        // The stored coordinates are rounded to two decimals: 51.5081 becomes 51.51 and -0.1281
        // becomes -0.13.
        simulateFix(51.5081, -0.1281);
        // DetectingLocation finishes on its own once the place is named and stored.
        assertTrue(TestSupport.idleUntil(detecting::isFinishing));
        returnResult(onboarding, detecting);

        Location2 detected = places.getDetectedLocation();
        assertEquals(LONDON, detected.getName());
        assertEquals(51.51, detected.getLatitude(), 1e-9);
        assertEquals(-0.13, detected.getLongitude(), 1e-9);
        assertEquals(3, ((ViewPager2) onboarding.findViewById(R.id.pager)).getCurrentItem());

        // A widget's refresh over the detected place, never fetched yet, runs on the started app's WorkManager.
        WidgetConfig widget = new WidgetConfig();
        widget.setWidgetId(1);
        widget.setLocationId(detected.getId());
        WeatherHubDatabase.getDatabase(app).getAppWidgetDao().insert(widget);
        // The worker is enqueued with no input; a lastUpdated above 0 shows that it fetched the
        // detected place.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(WeatherWorker.class));
        assertTrue(TestSupport.idleUntil(() -> Long.parseLong(places.getById(detected.getId()).getLastUpdated()) > 0));
    }

    /** A platform geocoder that knows only the country of a point. */
    @Implements(Geocoder.class)
    public static class CountryOnlyGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.UK);
            address.setCountryName("United Kingdom");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = CountryOnlyGeocoder.class)
    public void detectingNamesAPartlyKnownPlaceFromTheWebAndEndsCancelledWithoutAWebAnswer() throws Exception {
        grantLocation();
        // The platform geocoder knows only the country, so the web geocoder names the place.
        assertEquals(Activity.RESULT_OK, shadowOf(detectAt(51.5081, -0.1281)).getResultCode());
        assertEquals(LONDON, places.getDetectedLocation().getName());
        TestSupport.waitFor(() -> places.getDetectedLocation().photoAvailable == 1);
        // At sea the web geocoder finds no place; at a wrong address it answers an HTTP error.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detectAt(0, -30)).getResultCode());
        System.setProperty("geocoding.url", StandInServer.start() + "/no/such/service");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detectAt(51.5081, -0.1281)).getResultCode());
        // Both cancelled detections leave the count at 1, so only the London place from the first
        // detection remains.
        assertEquals(1, places.getCount());

        // Main's own detection, with the same platform answer, names the place from the web too.
        StandInServer.start();
        startMain(new Intent(app, Main.class));
        detectInBerlin();
    }

    @Test
    public void aPlacePickedBeforeTheFixStaysAndTheFixRenamesTheDetectedPlace() throws Exception {
        // store() with 1 makes London the detected place, and Paris a saved place.
        store(LONDON, 1, 0);
        int paris = store(PARIS, 0, 1);
        Activity main = startMain(new Intent(app, Main.class));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(paris, 0);
        TestSupport.waitFor(() -> "Paris".equals(checkedPlace(main)));
        // Detection renames only the detected place, so Paris keeps its name and the count stays
        // at 2.
        detectInBerlin();
        assertEquals(PARIS, places.getById(paris).getName());
        assertEquals(2, places.getCount());
    }

    @Test
    public void swipingOnTheDetectedPlaceAfterTheOpenedPlaceWasRemovedDetectsAgain() throws Exception {
        store(LONDON, 1, 0);
        int paris = store(PARIS, 0, 1);
        // Opened on Paris, as a widget or the notification does; Manage places then removes Paris.
        Main main = startMain(new Intent(app, Main.class).putExtra("extra_locationId", paris));
        // The delete goes straight through the DAO, and Main learns of it through
        // onActivityResult, as it would on returning from that screen.
        places.delete(places.getById(paris));
        main.onActivityResult(3, Activity.RESULT_OK, null);
        TestSupport.idle();

        // The listener that SwipeRefreshLayout calls at the end of a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // The pull has to start a new detection, shown by the detected place being renamed Berlin.
        detectInBerlin();
    }

    @Test
    public void deniedLocationRemovesTheDetectedPlaceAndShowsTheFirstSavedOne() throws Exception {
        store(LONDON, 1, 0);
        store(PARIS, 0, 1);
        // With isFirstRun false, launch goes straight to Main, which requests location.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFirstRun", false).commit();
        Activity main = StartApp.launch();
        assertEquals(Main.class, main.getClass());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The answer is built with exactly two DENIED entries.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertNull(places.getDetectedLocation());
        assertEquals(1, places.getCount());
        assertEquals("Paris", checkedPlace(main));
    }

    @Test
    public void searchingANameAlreadyStoredReportsItAsExisting() throws Exception {
        int id = store(PARIS, 0, 1);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFirstRun", false).commit();
        Activity main = StartApp.launch();
        // Here search is opened from Main's menu rather than from onboarding.
        shadowOf(main).clickMenuItem(R.id.menu_search);
        Activity search = child(main);
        type(search, "Paris");
        RecyclerView list = search.findViewById(R.id.recycler_view_locations);
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();

        // The search screen returns the stored place's id with the exists flag instead of
        // inserting a duplicate.
        Intent result = shadowOf(search).getResultIntent();
        assertTrue(result.getBooleanExtra("INTENT_EXTRA_ALREADY_EXISTS", false));
        assertEquals(id, result.getIntExtra("INTENT_EXTRA_PLACE_ID", -1));
        assertEquals(1, places.getCount());
        returnResult(main, search);
        assertEquals("Paris", checkedPlace(main));
    }

    @Test
    public void anEmptySearchShowsNoPredictions() throws Exception {
        Activity onboarding = toLocationPage(false);
        click(onboarding, R.id.search_button);
        Activity search = child(onboarding);
        RecyclerView list = search.findViewById(R.id.recycler_view_locations);
        // A two-letter query fills the list first, so that the empty query can be seen to clear
        // it.
        type(search, "Lo");
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0));
        type(search, "");
        // About a second of idling in 10 ms steps gives any late response time to arrive before
        // the list is checked.
        for (int i = 0; i < 100; i++) {
            TestSupport.idle();
            Thread.sleep(10);
        }
        assertEquals(0, list.getAdapter().getItemCount());
        // An empty query does not end the search screen.
        assertFalse(search.isFinishing());
    }

    /** Launches the app and walks the first onboarding pages, answering the permission request, to the page that picks a city. */
    private Activity toLocationPage(boolean grant) throws Exception {
        Activity onboarding = StartApp.launch();
        click(onboarding, R.id.btn_lets_go);
        // When grant is true, the permissions are granted before the button is clicked.
        if (grant) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        click(onboarding, R.id.btn_permission);
        // If a request was recorded, every permission in it is answered as denied.
        ShadowActivity.PermissionsRequest request = shadowOf(onboarding).getLastRequestedPermission();
        if (request != null) {
            int[] denied = new int[request.requestedPermissions.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        }
        return onboarding;
    }

    private void grantLocation() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // Enabling the network provider lets fixes simulated on it reach the app.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** Starts Main after the first run, with the location granted. */
    private Main startMain(Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFirstRun", false).commit();
        grantLocation();
        return Robolectric.buildActivity(Main.class, intent).setup().get();
    }

    /** Hands Main a fix in Berlin and waits until the detected place is named Berlin and has its photo. */
    private void detectInBerlin() throws InterruptedException {
        simulateFix(52.52, 13.40);
        // The place photo is fetched last, so the test ends with nothing pending.
        TestSupport.waitFor(() -> places.getDetectedLocation().getName().startsWith("Berlin")
                && places.getDetectedLocation().photoAvailable == 1);
    }

    private void simulateFix(double latitude, double longitude) {
        // A network-provider fix stamped with the current time, delivered through the shadow
        // LocationManager.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Starts DetectingLocation, hands it a fix and returns it once it has finished. */
    private Activity detectAt(double latitude, double longitude) throws Exception {
        Activity detecting = Robolectric.buildActivity(DetectingLocation.class).setup().get();
        simulateFix(latitude, longitude);
        TestSupport.waitFor(detecting::isFinishing);
        return detecting;
    }

    /**
     * Intent of the last child built by child(); returnResult passes it back as the request being
     * answered, so the two calls go in pairs.
     */
    private Intent childIntent;

    /** Builds the activity the parent started last. */
    private Activity child(Activity parent) throws Exception {
        // Takes the parent's next started intent and resolves the activity class from its
        // component name.
        childIntent = shadowOf(parent).getNextStartedActivity();
        Activity child = Robolectric.buildActivity(
                Class.forName(childIntent.getComponent().getClassName()).asSubclass(Activity.class), childIntent).setup().get();
        TestSupport.idle();
        return child;
    }

    /** Hands the finished child's result to the parent, as the platform does. */
    private void returnResult(Activity parent, Activity child) throws Exception {
        // The child must already be finishing; its result code and intent are read from its
        // shadow.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(childIntent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestSupport.idle();
    }

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.txt_search)).setText(text);
    }

    private static void click(Activity activity, int id) throws Exception {
        // Waits for the view to exist and be shown, since onboarding may still be moving to the
        // page that holds it.
        TestSupport.idleUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** The title of the place the drawer has checked. */
    private static String checkedPlace(Activity main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).isChecked()) return menu.getItem(i).getTitle().toString();
        return null;
    }

    /**
     * When detected is 1, the place gets London's coordinates 51.51, -0.13; any other value gives
     * Paris's 48.86, 2.35. A lastUpdated of "0" marks a place never fetched.
     */
    private int store(String name, int detected, int order) {
        Location2 place = new Location2();
        place.setName(name);
        place.setIsCurrent(detected);
        place.setOrder(order);
        place.setLastUpdated("0");
        place.setLatitude(detected == 1 ? 51.51 : 48.86);
        place.setLongitude(detected == 1 ? -0.13 : 2.35);
        // insert returns the new row id, narrowed to int.
        return (int) places.insert(place);
    }
}
