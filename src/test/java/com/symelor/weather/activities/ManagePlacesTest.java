/*
 * Robolectric test of the ManagePlaces screen that seeds four places through TestSupport.addPlace,
 * lays out the RecyclerView by hand and drives its ItemTouchHelper callback directly to drag,
 * swipe and undo rows. After each step it checks the rows on screen, the places stored through the
 * location DAO, and the photo files named after place ids in the app's files directory. The main
 * looper is advanced by hand, so the snackbar's timeout or its Undo action decides whether a
 * swiped place and its photo are deleted. The database is closed after each test.
 */
package com.symelor.weather.activities;

import static com.symelor.weather.TestSupport.addPlace;
import static com.symelor.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.weather.R;
import com.symelor.weather.TestSupport;
import com.symelor.weather.room.WeatherHubDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import entities.Location2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ManagePlacesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestSupport.closeDatabase();
    }

    /**
     * Reads the tv_location text of each attached child in screen order, so it sees only rows that
     * the last layout() call attached.
     */
    private static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_location)).getText().toString());
        }
        return names;
    }

    /**
     * Names in the order getAll returns them, which the test treats as the persisted order.
     */
    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Location2 place : WeatherHubDatabase.getDatabase(context).getLocationDao().getAll()) {
            names.add(place.getName());
        }
        return names;
    }

    // The callback ItemTouchHelper drives while the user drags or swipes a row
    private static ItemTouchHelper.Callback touchCallback(RecyclerView list) throws Exception {
        // Reads the private mCallback field by reflection, which only works while the
        // ItemTouchHelper is the list's first item decoration (index 0).
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        return (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(0));
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 1920 size, so that its attached children
     * match the adapter's current rows; it is called before each read of the shown rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Writes a three-byte file named after the place id, e.g. 7.png, so the test can tell whether
     * removing the place deletes its photo.
     */
    private File photo(int id) throws Exception {
        File file = new File(context.getFilesDir(), id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    @Test
    public void reorderAndRemoveArePersistedAndUndoKeepsThePlace() throws Exception {
        addPlace(context, "Here", 0, 1);
        int paris = addPlace(context, "Paris", 1, 0);
        int rome = addPlace(context, "Rome", 2, 0);
        int oslo = addPlace(context, "Oslo", 3, 0);
        File romePhoto = photo(rome);
        File osloPhoto = photo(oslo);

        ActivityController<ManagePlaces> controller = Robolectric.buildActivity(ManagePlaces.class).setup();
        ManagePlaces activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_locations);
        // The rows fill in asynchronously, so layout is repeated until all four are attached.
        waitFor(() -> {
            layout(list);
            return list.getChildCount() == 4;
        });
        assertEquals(Arrays.asList("Here", "Paris", "Rome", "Oslo"), shownNames(list));
        ItemTouchHelper.Callback callback = touchCallback(list);

        // The first row stays put; Oslo is dragged above Paris and dropped
        assertEquals(0, callback.getMovementFlags(list, list.findViewHolderForAdapterPosition(0)));
        // A move onto position 0 returns false, so no row can be placed above the first one
        // either.
        assertFalse(callback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0)));
        // A drag is a series of one-step moves: Oslo goes from 3 to 2 and then from 2 to 1, which
        // gives Here, Oslo, Paris, Rome.
        callback.onMove(list, list.findViewHolderForAdapterPosition(3), list.findViewHolderForAdapterPosition(2));
        callback.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1));
        layout(list);
        // clearView marks the drop; the stored order is polled only after it.
        callback.clearView(list, list.findViewHolderForAdapterPosition(1));
        waitFor(() -> storedNames().equals(Arrays.asList("Here", "Oslo", "Paris", "Rome")));
        // The reorder alone has already set RESULT_OK on the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Rome is swiped away: the row goes at once, the place and its photo when the snackbar goes
        layout(list);
        // After the reorder, Rome sits at adapter position 3.
        callback.onSwiped(list.findViewHolderForAdapterPosition(3), ItemTouchHelper.LEFT);
        waitFor(() -> {
            layout(list);
            return shownNames(list).equals(Arrays.asList("Here", "Oslo", "Paris"));
        });
        // While the snackbar shows, the row is gone but the place and its photo remain.
        assertNotNull(WeatherHubDatabase.getDatabase(context).getLocationDao().getLocation(rome));
        assertTrue(romePhoto.exists());
        // Advancing the main looper by five seconds lets the snackbar time out, and only then are
        // the place and its file deleted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> WeatherHubDatabase.getDatabase(context).getLocationDao().getLocation(rome) == null);
        assertFalse(romePhoto.exists());

        // Oslo is swiped away and brought back with Undo: it stays, photo and all
        callback.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.RIGHT);
        waitFor(() -> {
            layout(list);
            return shownNames(list).equals(Arrays.asList("Here", "Paris"));
        });
        // Half a second lets the snackbar appear before its action is clicked, and stays well
        // short of its timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(() -> {
            layout(list);
            return shownNames(list).equals(Arrays.asList("Here", "Oslo", "Paris"));
        });
        // Running past the timeout after Undo shows that nothing is deleted late; the short sleep
        // gives any pending delete time to land before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(200);
        assertNotNull(WeatherHubDatabase.getDatabase(context).getLocationDao().getLocation(oslo));
        assertTrue(osloPhoto.exists());
        assertEquals(Arrays.asList("Here", "Oslo", "Paris"), storedNames());
        // The third stored place still has Paris's original id, so the restore left the order and
        // the ids as they were.
        assertEquals(paris, WeatherHubDatabase.getDatabase(context).getLocationDao().getAll().get(2).getId());
    }
}
