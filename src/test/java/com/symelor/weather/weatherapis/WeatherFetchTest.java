/*
 * Runs the app's OpenWeatherAPI and AqiAPI request code against the server that
 * StandInServer.start brings up before each test, then reads what the requests wrote into the Room
 * database. Each request is given a listener that appends its success flag to results, and
 * awaitResult waits until exactly one new flag has arrived. The tests cover stored rows and the
 * update stamp, a refetch replacing rows, two places fetched at once, geocoding a place that has
 * only a name, a failing request, and air quality filling the today row.
 */
package com.symelor.weather.weatherapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.symelor.weather.TestSupport;
import com.symelor.weather.room.WeatherHubDatabase;
import com.symelor.weather.weatherapis.AQI.AqiAPI;
import com.symelor.weather.weatherapis.OpenWeather.OpenWeatherAPI;

import java.util.ArrayList;
import java.util.List;

import callbacks.WeatherCallback;
import entities.DailyWeather;
import entities.Location2;
import entities.LocationItem;
import stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGeocoder;

/** OpenWeatherAPI and AqiAPI against the stand-in server, into the app's database. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so this list starts empty every time, and its
	 * indexes follow the order in which requests complete.
	 */
	private final List<Boolean> results = new ArrayList<>();
	private final WeatherCallback listener = (context, success) -> results.add(success);

	@Before
	public void startServer()
	{
		StandInServer.start();
	}

	// Each test has its own database files, so the shared instance of the previous test is dropped.
	@After
	public void closeDatabase() throws Exception
	{
		TestSupport.closeDatabase();
	}

	private WeatherHubDatabase db()
	{
		return WeatherHubDatabase.getDatabase(context);
	}

	private int addPlace(String name, double latitude, double longitude)
	{
		Location2 place = new Location2();
		place.setName(name);
		place.setLatitude(latitude);
		place.setLongitude(longitude);
		// Starting the stamp at "0" means that a stamp at or after the start time can only have
		// been written by the fetch.
		place.setLastUpdated("0");
		return (int) db().getLocationDao().insert(place);
	}

	private boolean fetch(int id) throws InterruptedException
	{
		// The name and coordinates are read back from the database rather than passed in, so a
		// fetch uses whatever the row holds at that moment.
		Location2 place = db().getLocationDao().getLocation(id);
		OpenWeatherAPI.getInstance().requestWeather(context, id, place.getName(), place.getLatitude(), place.getLongitude(), listener);
		return awaitResult();
	}

	private boolean awaitResult() throws InterruptedException
	{
		// idleUntil returns once any new flag arrives. The assertion then requires exactly one, so
		// a listener called twice for one request fails here.
		int before = results.size();
		TestSupport.idleUntil(() -> results.size() != before);
		assertEquals(before + 1, results.size());
		return results.get(before);
	}

	@Test
	public void placeWithCoordinatesGetsItsRowsAndStampAndASecondFetchReplacesThem() throws Exception
	{
		int paris = addPlace("Paris, Île-de-France, France", 48.85, 2.35);
		long start = System.currentTimeMillis();
		assertTrue(fetch(paris));

		LocationItem today = db().getTodayDao().getLocationItem(paris);
		assertEquals("Europe/Paris", today.getTimeZone());
		assertFalse(today.getDescription().isEmpty());
		assertNotEquals(0, today.getHumidity());
		assertTrue(today.getMinTemp() <= today.getMaxTemp());
		// A single answer gives 48 hourly rows and 8 daily rows, and the second fetch below must
		// leave the same counts, not double them.
		assertEquals(48, db().getForecastDao().getForecastItems(paris).size());
		assertEquals(8, db().getWeeklyDao().getDailyWeathers(paris).size());
		assertTrue(Long.parseLong(db().getLocationDao().getLocation(paris).getLastUpdated()) >= start);
		// The answer's fields arrive under the names the app reads: none of these is 0 in an answer.
		assertTrue(today.getVisibility() > 0 && today.getWindSpeed() > 0 && Long.parseLong(today.getSunset()) > 0);
		assertTrue(Integer.parseInt(db().getForecastDao().getForecastItems(paris).get(0).getIcon()) >= 200);
		DailyWeather day = db().getWeeklyDao().getDailyWeathers(paris).get(0);
		assertTrue(day.getHumidity() > 0 && Long.parseLong(day.getSunset()) > 0);
		// Nor, at a tropical place, the temperature and the felt temperature.
		int singapore = addPlace("Singapore", 1.35, 103.82);
		assertTrue(fetch(singapore));
		LocationItem tropical = db().getTodayDao().getLocationItem(singapore);
		assertTrue(tropical.getTemperature() > 10 && tropical.getFeelsLike() > 10);

		assertTrue(fetch(paris));
		// The today row keeps its id across the refetch, so it is updated rather than inserted
		// again.
		assertEquals(today.getId(), db().getTodayDao().getLocationItem(paris).getId());
		assertEquals(48, db().getForecastDao().getForecastItems(paris).size());
		assertEquals(8, db().getWeeklyDao().getDailyWeathers(paris).size());

		// Two places fetched at once each store their own answer, and no request leaves its queue's threads behind.
		long threads = volleyThreads();
		OpenWeatherAPI.getInstance().requestWeather(context, paris, "Paris", 48.85, 2.35, listener);
		OpenWeatherAPI.getInstance().requestWeather(context, singapore, "Singapore", 1.35, 103.82, listener);
		TestSupport.waitFor(() -> results.size() == 5);
		// Three flags were already recorded (Paris, Singapore, Paris), so the two concurrent
		// requests fill indexes 3 and 4.
		assertEquals(List.of(true, true), results.subList(3, 5));
		assertEquals("Europe/Paris", db().getTodayDao().getLocationItem(paris).getTimeZone());
		assertEquals("Asia/Singapore", db().getTodayDao().getLocationItem(singapore).getTimeZone());
		// The thread count taken before the two requests is the ceiling, so the requests must
		// finish without leaving dispatcher threads running.
		TestSupport.waitFor(() -> volleyThreads() <= threads);
	}

	/** The live dispatcher threads of Volley's request queues. */
	private static long volleyThreads()
	{
		return Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher).count();
	}

	@Test
	public void placeWithOnlyANameIsGeocodedFirst() throws Exception
	{
		// Robolectric's platform Geocoder has no backend (a lookup by name only times out), so this run has none and
		// the web geocoding endpoint answers.
		ShadowGeocoder.setIsPresent(false);
		// The place starts at 0, 0, and the fetch must write the geocoded coordinates back into
		// its row before asking for weather.
		int tokyo = addPlace("Tokyo", 0, 0);
		assertTrue(fetch(tokyo));
		Location2 place = db().getLocationDao().getLocation(tokyo);
		assertEquals(35.68, place.getLatitude(), 1e-9);
		assertEquals(139.65, place.getLongitude(), 1e-9);
		assertEquals("Asia/Tokyo", db().getTodayDao().getLocationItem(tokyo).getTimeZone());
	}

	@Test
	public void failedRequestTellsTheListenerFailure() throws Exception
	{
		// Latitude 95 is outside the range of −90 to 90, so the request fails, the listener gets
		// false, and no today row is written.
		int nowhere = addPlace("Nowhere", 95, 0);
		assertFalse(fetch(nowhere));
		assertEquals(null, db().getTodayDao().getLocationItem(nowhere));
	}

	@Test
	public void airQualityFillsTheTodayRowAndKeepsTheWeather() throws Exception
	{
		// Both places are fetched first so that each has a today row for the air-quality answer to
		// fill.
		int delhi = addPlace("Delhi, Delhi, India", 28.70, 77.10);
		assertTrue(fetch(delhi));
		LocationItem weather = db().getTodayDao().getLocationItem(delhi);
		int paris = addPlace("Paris, Île-de-France, France", 48.85, 2.35);
		assertTrue(fetch(paris));

		// Two places asked at once: each call's own listener is told of its own place.
		long threads = volleyThreads();
		List<Boolean> parisResults = new ArrayList<>();
		// Delhi's answer goes to the shared results list, where awaitResult waits for it, and
		// Paris's goes to its own list, so each listener must hear only its own place.
		AqiAPI.getInstance().requestAqi(context, delhi, 28.70, 77.10, (context, success) -> results.add(success));
		AqiAPI.getInstance().requestAqi(context, paris, 48.85, 2.35, (context, success) -> parisResults.add(success));
		assertTrue(awaitResult());
		TestSupport.waitFor(() -> parisResults.size() == 1);
		assertTrue(parisResults.get(0) && db().getTodayDao().getLocationItem(paris).getAqi() > 0);
		LocationItem today = db().getTodayDao().getLocationItem(delhi);
		assertTrue(today.getAqi() > 0 && today.getPm25() > 0 && today.getCo() > 0);
		assertTrue(List.of("pm25", "pm10", "o3", "no2", "so2", "co").contains(today.getMainPollutant()));
		TestSupport.waitFor(() -> volleyThreads() <= threads);
		// The values are compared with those read before the air-quality request, so only the
		// pollution fields may have changed.
		assertEquals(weather.getTemperature(), today.getTemperature(), 0);
		assertEquals(weather.getDescription(), today.getDescription());
		assertEquals(weather.getTimeZone(), today.getTimeZone());
	}
}
