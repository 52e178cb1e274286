/*
 * Drives WeatherMap through its launch intent, bottom navigation and overlay tabs, then reads the
 * resulting GoogleMap, WebView and fragment state. open builds the activity the same way for every
 * test, with location id 1 at 48.85, 2.35. showSatellite switches to the satellite item and
 * returns the map the activity keeps in a private field. The field helper reads private state by
 * reflection, which lets the tests fire the map's camera listener and reach the tile provider
 * behind an overlay. The paid flag comes from default shared preferences, so the paid test writes
 * it before the activity is built.
 */
package com.symelor.weather.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.symelor.weather.R;

import java.lang.reflect.Field;
import java.util.List;

import fragments.PremiumSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherMapTest {

    // As the Today tab opens the map
    private static WeatherMap open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherMap.class);
        intent.putExtra("extra_location_id", 1);
        intent.putExtra("extra_latitude", 48.85);
        intent.putExtra("extra_longitude", 2.35);
        return Robolectric.buildActivity(WeatherMap.class, intent).setup().get();
    }

    /**
     * getDeclaredField searches only the given class, not its superclasses, so type must be the
     * class that declares the field rather than any subclass of it.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static GoogleMap showSatellite(WeatherMap map) throws Exception {
        ((BottomNavigationView) map.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_satellite);
        // Idling runs what the item selection posted, so the map is set up before googleMap is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (GoogleMap) field(map, WeatherMap.class, "googleMap");
    }

    @Test
    public void freeUserGetsThePremiumSheetOnTheSatelliteMap() throws Exception {
        WeatherMap map = open();
        GoogleMap googleMap = showSatellite(map);
        TabLayout tabs = map.findViewById(R.id.tab_layout);
        // The TabLayout's first child holds the tab views, so child 1 is the second tab, which
        // stays disabled for a free user.
        assertFalse(((LinearLayout) tabs.getChildAt(0)).getChildAt(1).isEnabled());
        // Opening the satellite view alone shows no sheet; it appears only after the camera moves.
        assertNull(map.getSupportFragmentManager().findFragmentByTag("tag"));

        // The user pans the map
        ((GoogleMap.OnCameraMoveListener) field(googleMap, GoogleMap.class, "onCameraMoveListener")).onCameraMove();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(map.getSupportFragmentManager().findFragmentByTag("tag") instanceof PremiumSheetFragment);
        ((PremiumSheetFragment) map.getSupportFragmentManager().findFragmentByTag("tag"))
                .requireView().findViewById(R.id.btn_go_pro).performClick();
        // The Go Pro button on the sheet starts WeatherHubPro.
        assertEquals(WeatherHubPro.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void earthOverlaySwitchesKeepThePlace() {
        WeatherMap map = open();
        TabLayout tabs = map.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected address puts longitude before latitude, 2.35 then 48.85, in both its
        // orthographic and loc parts, so switching to tab 1 and back must keep the coordinates
        // from the intent.
        assertEquals("https://earth.nullschool.net/#current/wind/surface/level/overlay=temp/orthographic=2.35,48.85,3000/loc=2.35,48.85",
                ((WebView) map.findViewById(R.id.webView_radar)).getUrl());
    }

    @Test
    public void paidUserSwitchesTheOverlay() throws Exception {
        // commit writes synchronously, so the flag is stored before open builds the activity and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("mIsPremium", true).commit();
        WeatherMap map = open();
        GoogleMap googleMap = showSatellite(map);
        TabLayout tabs = map.findViewById(R.id.tab_layout);

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        @SuppressWarnings("unchecked")
        List<TileOverlay> overlays = (List<TileOverlay>) field(googleMap, GoogleMap.class, "tileOverlays");
        // Selecting tab 1 adds exactly one tile overlay to the map.
        assertEquals(1, overlays.size());
        Object options = field(overlays.get(0), TileOverlay.class, "options");
        UrlTileProvider provider = (UrlTileProvider) field(options, options.getClass(), "tileProvider");
        // With x 1, y 2 and zoom 3 the path reads /3/1/2, so the provider builds its URLs in zoom,
        // x, y order.
        assertTrue(provider.getTileUrl(1, 2, 3).toString().contains("/map/wind_new/3/1/2.png"));
        // A paid user who switches the overlay sees no premium sheet.
        assertNull(map.getSupportFragmentManager().findFragmentByTag("tag"));
    }
}
