/*
 * Fetches current, hourly and daily weather plus any alert for a stored location and rewrites that
 * location's rows in the local database. requestWeather first resolves missing coordinates, trying
 * the device Geocoder and then a geocoding web service. It saves them rounded to two decimals on
 * the Location2 row and calls itself again with the unrounded values. With coordinates it sends
 * one GET on a fresh Volley queue; getJsonFromAPI parses the body into the shared
 * mOpenWeatherPojo, and the finished listener passes that object to extractData on a new thread
 * before posting success to the main looper. The listener is the single channel for every outcome.
 */
package com.symelor.weather.weatherapis.OpenWeather;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.symelor.weather.R;
import com.symelor.weather.room.WeatherHubDatabase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import listeners.WeatherListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import entities.DailyWeather;
import entities.ForecastItem;
import entities.Location2;
import entities.LocationItem;

public class OpenWeatherAPI
{
	/**
	 * volatile so the double-checked locking in getInstance publishes a fully constructed
	 * instance.
	 */
	private static volatile OpenWeatherAPI sOpenWeatherAPI;
	/**
	 * Shared by all requests: written by the response callback, then read once by the finished
	 * listener of the same request.
	 */
	private OpenWeatherPojo mOpenWeatherPojo;
	/**
	 * Set on each call; the geocoding path reads it, so requestWeather assigns it before it may
	 * branch to getGeoCoordinates.
	 */
	private WeatherListener mWeatherListener;
	private WeatherHubDatabase mWeatherHubDatabase;
	
	/**
	 * Private so getInstance is the only way to obtain the object.
	 */
	private OpenWeatherAPI()
	{
	
	}
	
	/**
	 * The outer null check avoids the lock after creation; the inner one keeps two racing first
	 * callers from building two instances.
	 */
	public static OpenWeatherAPI getInstance()
	{
		if(sOpenWeatherAPI == null)
		{
			synchronized(OpenWeatherAPI.class)
			{
				if(sOpenWeatherAPI == null)
				{
					sOpenWeatherAPI = new OpenWeatherAPI();
				}
			}
		}
		return sOpenWeatherAPI;
	}
	
	/**
	 * (0.0, 0.0) means the location has no coordinates yet. They are resolved from locationName,
	 * stored, and then fed back into this method. If the URL cannot be built, the listener is told
	 * of the failure.
	 */
	public synchronized void requestWeather(Context context, int identity, String locationName, double latitude, double longitude, WeatherListener listener)
	{
		// Both fields must be set before the zero-coordinate branch, since getGeoCoordinates and
		// its fallback read them.
		mWeatherHubDatabase=WeatherHubDatabase.getDatabase(context);
		mWeatherListener = listener;
		if(latitude == 0.0 && longitude == 0.0)
		{
			getGeoCoordinates(context,identity,locationName);
			return;
		}
		String url = constructURL(context, latitude, longitude);
		if(url == null) { listener.onWeatherResult(context,false); return; }
		
		RequestQueue queue = Volley.newRequestQueue(context);
		StringRequest stringRequest = getJsonFromAPI(url);
		queue.add(stringRequest);
		// Volley calls this on the main thread right after the response callback, so
		// mOpenWeatherPojo holds this request's answer here; it is taken now, before another
		// request's answer replaces it. A delivered response that produced no parsed object is a
		// failure. The queue is stopped, so its threads end with its one request.
		queue.addRequestFinishedListener(requestObj -> {
			OpenWeatherPojo openWeatherPojo = mOpenWeatherPojo;
			queue.stop();
			// An error response is not marked delivered, so it ends in the else branch.
			if(requestObj.hasHadResponseDelivered())
			{
				if(openWeatherPojo == null) { listener.onWeatherResult(context,false); return; }
				// Building rows and writing them runs on a new thread; only the success notice
				// returns to the main looper.
				Runnable runnable = () ->
				{
					extractData(openWeatherPojo, identity, locationName);
					new Handler(Looper.getMainLooper()).post(() -> listener.onWeatherResult(context,true));
				};
				new Thread(runnable).start();
			}
			else
			{
				listener.onWeatherResult(context,false);
			}
		});
	}
	
	/**
	 * Runs on the caller's thread and calls requestWeather back on it; that thread already holds
	 * requestWeather's monitor, and Java monitors are reentrant, so the nested call does not
	 * block.
	 */
	private void getGeoCoordinates(Context context, int identity, String locationName)
	{
		if(Geocoder.isPresent())
		{
			try
			{
				Geocoder addressDecoder = new Geocoder(context);
				List<Address> addresses = addressDecoder.getFromLocationName(locationName, 1);
				// An empty answer is turned into an IOException so it takes the same web-service
				// fallback as a lookup that failed with one.
				if(addresses == null || addresses.size()==0) throw new IOException();
				else
				{
					double lat = 0.0;
					double lon = 0.0;
					// An address without both coordinates leaves (0, 0), which, like a genuine
					// result at exactly (0, 0), also falls back.
					if(addresses.get(0).hasLatitude() && addresses.get(0).hasLongitude())
					{
						lat = addresses.get(0).getLatitude();
						lon = addresses.get(0).getLongitude();
					}
					if(lat == 0.0 && lon == 0.0) throw new IOException();
					else
					{
						Location2 currentLoc = mWeatherHubDatabase.getLocationDao().getLocation(identity);
						// Only the stored copy is rounded; e.g. 12.97194 is saved as 12.97 while
						// the request below still uses 12.97194.
						currentLoc.setLatitude(roundToTwoDecimal(lat));
						currentLoc.setLongitude(roundToTwoDecimal(lon));
						mWeatherHubDatabase.getLocationDao().updateLocation(currentLoc);
						// Non-zero coordinates now send requestWeather straight to the network
						// branch, so this recursion goes one level deep.
						requestWeather(context,identity,locationName,lat,lon,mWeatherListener);
						
					}
				}
			}
			catch(IOException e)
			{
				getGeoCoordinatesFromGeocoderAPI(context, identity, locationName);
			}
		}
		else
		{
			getGeoCoordinatesFromGeocoderAPI(context, identity, locationName);
		}
	}

	/**
	 * Fallback through the Google geocoding web service. Only status "OK" is acted on; another
	 * status, a JSON error (also logged) or a network error tells the listener of the failure.
	 */
	private void getGeoCoordinatesFromGeocoderAPI(Context context, int identity, String locationName)
	{
		// The listener of this call, which a later call may replace in mWeatherListener.
		WeatherListener listener = mWeatherListener;
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		// A geocoding.url system property can replace the default base. Uri.Builder encodes the
		// location name, so "New York" is sent as New%20York.
		String url = Uri.parse(System.getProperty("geocoding.url", "https://maps.googleapis.com/maps/api/geocode/json")).buildUpon().appendQueryParameter("address", locationName).appendQueryParameter("key", "YOUR_GOOGLE_GEOCODING_API_KEY").build().toString();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
                // Each callback stops the queue first, since it only ever carries this one
                // request.
                requestQueue.stop();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("OK")) {
                        JSONArray array = jsonObject.getJSONArray("results");
                        // With status OK only the first result's geometry.location is read; a
                        // missing key throws JSONException and is reported as a failure.
                        JSONObject firstResult = array.getJSONObject(0);
                        JSONObject geometry = firstResult.getJSONObject("geometry");
                        JSONObject location = geometry.getJSONObject("location");
                        double lat = location.getDouble("lat");
                        double lon = location.getDouble("lng");

						// Same store-then-retry step as the Geocoder path, but passing the
						// listener captured at the start, so the result reaches this call's
						// caller.
						Location2 currentLoc = mWeatherHubDatabase.getLocationDao().getLocation(identity);
						currentLoc.setLatitude(roundToTwoDecimal(lat));
						currentLoc.setLongitude(roundToTwoDecimal(lon));
						mWeatherHubDatabase.getLocationDao().updateLocation(currentLoc);
						requestWeather(context,identity,locationName,lat,lon,listener);

                    }
                    else listener.onWeatherResult(context,false);
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().log(e.toString());
                    listener.onWeatherResult(context,false);
                }
            },
				error -> {
					requestQueue.stop();
					listener.onWeatherResult(context,false);
				});
		requestQueue.add(stringRequest);
	}
	
	
	/**
	 * Rounds half up to the nearest hundredth: 77.5946 gives 7759.46, rounded to 7759, then 77.59;
	 * -33.8688 gives -33.87.
	 */
	private double roundToTwoDecimal(double val)
	{
		return Math.round(val * 100d) / 100d;
	}
	
	private String constructURL(Context context, double latitude, double longitude)
	{
		// Units come from the string resource pref_units_metric_value on every call.
		String units = context.getString(R.string.pref_units_metric_value);
		// Double.toString formats the coordinates, e.g. 12.97 as "12.97" and 0.0001 as "1.0E-4".
		String latStr = latitude + "";
		String lonStr = longitude + "";
		// Leaves out the minutely block, which extractData never reads.
		String exclude = "minutely";
		
		URL url;
		
		// An openweather.url system property can replace the default base; a URL that cannot be
		// built is logged and returned as null.
		Uri uri = Uri.parse(System.getProperty("openweather.url", "https://api.openweathermap.org/data/2.5/onecall")).buildUpon().appendQueryParameter("lat", latStr).appendQueryParameter("lon", lonStr).appendQueryParameter("exclude", exclude).appendQueryParameter("units", units).appendQueryParameter("appid", "YOUR_OPENWEATHER_APP_ID").build();
		url = null;
		try
		{
			url = new URL(uri.toString());
		}
		catch (MalformedURLException mal_form)
		{
			FirebaseCrashlytics.getInstance().log(mal_form.toString());
		}
		
		if(url == null) return null;
		return url.toString();
	}
	
	/**
	 * Reads the answer handed in, not the shared field, so each request stores its own.
	 */
	private void extractData(OpenWeatherPojo openWeatherPojo, int identity, String locationName)
	{
		// The timezone string is stored on every forecast, daily and current row written below.
		String timezone = openWeatherPojo.getTimezone();

			long sunrise = openWeatherPojo.getCurrent().getSunrise();

			long sunset = openWeatherPojo.getCurrent().getSunset();

			double currentTemp = openWeatherPojo.getCurrent().getTemperature();

			double feelsLike = openWeatherPojo.getCurrent().getFeelsLike();

			// The casts truncate: humidity 64.0 stays 64 and a UV index of 7.89 becomes 7.
			int humidity = (int) openWeatherPojo.getCurrent().getHumidity();

			double dew = openWeatherPojo.getCurrent().getDewPoint();

			int uvi = (int) openWeatherPojo.getCurrent().getUvIndex();

			double visibility = openWeatherPojo.getCurrent().getVisibility();

			// Dividing by 1000 turns e.g. 10000 into 10.0 for the kilometre value.
			double visibilityInKm = visibility/1000;

			double windSpeed = openWeatherPojo.getCurrent().getWindSpeed();

			double windDeg = openWeatherPojo.getCurrent().getWindDirection();
			String currentDescription = openWeatherPojo.getCurrent().getWeatherList().get(0).getDescription();
			// The icon id is the numeric condition id of the first weather entry, kept as a
			// string.
			String currentIconId = String.valueOf(openWeatherPojo.getCurrent().getWeatherList().get(0).getId());

			List<ForecastItem> hourlyForecastList = new ArrayList<>();
			// One ForecastItem per hourly entry, keyed by location id and name, with the raw dt
			// value stored as a string.
			for(int i = 0; i< openWeatherPojo.getHourlyList().size(); i++)
			{
				long itemTime = openWeatherPojo.getHourlyList().get(i).getDt();
				double itemTemp = openWeatherPojo.getHourlyList().get(i).getTemperature();
				String itemIconId = String.valueOf(openWeatherPojo.getHourlyList().get(i).getWeatherList().get(0).getId());
				ForecastItem itemForecastItem = new ForecastItem();
				itemForecastItem.setLocationName(locationName);
				itemForecastItem.setLocationId(identity);
				itemForecastItem.setTime(String.valueOf(itemTime));
				itemForecastItem.setTimezone(timezone);
				itemForecastItem.setIconId(itemIconId);
				itemForecastItem.setTemperature(itemTemp);
				hourlyForecastList.add(itemForecastItem);
			}
			
			
			//weekly data
			double daily_moon_phase = openWeatherPojo.getDailyList().get(0).getMoonPhase();
			// The first daily entry stands for today: its high, low, moon phase and precipitation
			// fill the current-conditions row.
			double todays_high_temp = openWeatherPojo.getDailyList().get(0).getTemp().getMax();
			double todays_low_temp = openWeatherPojo.getDailyList().get(0).getTemp().getMin();
			// The precipitation fraction is scaled to a whole percentage and truncated, e.g. 0.25
			// gives 25.
			int todays_precipitation = (int) ((openWeatherPojo.getDailyList().get(0).getPrecipitation())*100);

			List<DailyWeather> dailyWeathers = new ArrayList<>();
			// Every daily entry, including today's, becomes a DailyWeather row.
			for(int i = 0; i< openWeatherPojo.getDailyList().size(); i++)
			{
				long itemTime = openWeatherPojo.getDailyList().get(i).getDt();
				double itemMaxTemp = openWeatherPojo.getDailyList().get(i).getTemp().getMax();
				double itemMinTemp = openWeatherPojo.getDailyList().get(i).getTemp().getMin();
				int itemHumidity = openWeatherPojo.getDailyList().get(i).getHumidity();
				double itemWindSpeed = openWeatherPojo.getDailyList().get(i).getWindSpeed();
				double preci = openWeatherPojo.getDailyList().get(i).getPrecipitation();
				int prec_percen_item = (int) (preci * 100);

				double itemDewPoint = openWeatherPojo.getDailyList().get(i).getDewPoint();
				String weekly_desc = openWeatherPojo.getDailyList().get(i).getWeatherList().get(0).getDescription();
				String weekly_icon = String.valueOf(openWeatherPojo.getDailyList().get(i).getWeatherList().get(0).getId());

				long itemSunrise = openWeatherPojo.getDailyList().get(i).getSunrise();
				long itemSunset = openWeatherPojo.getDailyList().get(i).getSunset();

				DailyWeather dailyWeather = new DailyWeather();
				dailyWeather.setLocationName(locationName);
				dailyWeather.setLocationId(identity);
				dailyWeather.setTime(String.valueOf(itemTime));
				dailyWeather.setTimezone(timezone);
				dailyWeather.setIconId(weekly_icon);
				dailyWeather.setDescription(weekly_desc);
				dailyWeather.setMaxTemperature(itemMaxTemp);
				dailyWeather.setMinTemperature(itemMinTemp);
				dailyWeather.setHumidity(itemHumidity);
				dailyWeather.setWindSpeed(itemWindSpeed);
				dailyWeather.setPrecipitation(prec_percen_item);
				dailyWeather.setDewPoint(itemDewPoint);
				dailyWeather.setSunrise(String.valueOf(itemSunrise));
				dailyWeather.setSunset(String.valueOf(itemSunset));
				dailyWeathers.add(dailyWeather);
			}

		// Defaults used when there is no alert list: null texts, with start and end later stored
		// as the string "0".
		String alertorg = null;
		String alertname = null;
		long alertstart = 0;
		long alertend = 0;
		String alertdesc = null;

		//alert
		List<OpenWeatherPojo.Alerts> alertsPojoList = openWeatherPojo.getAlertsList();
		// Only the first alert is copied, even when several are present.
		if(alertsPojoList != null){

			alertorg = openWeatherPojo.getAlertsList().get(0).getSenderName();
			alertname = openWeatherPojo.getAlertsList().get(0).getEvent();
			alertstart = openWeatherPojo.getAlertsList().get(0).getStart();
			alertend = openWeatherPojo.getAlertsList().get(0).getEnd();
			alertdesc = openWeatherPojo.getAlertsList().get(0).getDescription();

		}
		
		// A fresh object is filled from this answer, so on update any column not set here or
		// copied below takes the value a new LocationItem holds.
		LocationItem newLocationItem = new LocationItem();
		newLocationItem.setLocationName(locationName);
		newLocationItem.setLocationId(identity);
		newLocationItem.setIconId(currentIconId);
		newLocationItem.setDescription(currentDescription);
		newLocationItem.setFeelsLike(feelsLike);
		newLocationItem.setDewPoint(dew);
		newLocationItem.setHumidity(humidity);
		newLocationItem.setMaxTemperature(todays_high_temp);
		newLocationItem.setMinTemperature(todays_low_temp);
		newLocationItem.setPrecipitation(todays_precipitation);
		newLocationItem.setSunrise(String.valueOf(sunrise));
		newLocationItem.setSunset(String.valueOf(sunset));
		newLocationItem.setTemperature(currentTemp);
		newLocationItem.setTimezone(timezone);
		newLocationItem.setVisibility(visibilityInKm);
		newLocationItem.setWindSpeed(windSpeed);
		newLocationItem.setWindDirection(windDeg);
		newLocationItem.setUvIndex(uvi);
		newLocationItem.setMoonPhase(daily_moon_phase);
		newLocationItem.setAlertSender(alertorg);
		newLocationItem.setAlertEvent(alertname);
		newLocationItem.setAlertStart(String.valueOf(alertstart));
		newLocationItem.setAlertEnd(String.valueOf(alertend));
		newLocationItem.setAlertDescription(alertdesc);
		
		LocationItem currentLocationItem = mWeatherHubDatabase.getTodayDao().getLocationItem(identity);
		// With no row yet it is inserted, leaving the air-quality columns as a new LocationItem
		// holds them until AqiAPI fills them.
		if(currentLocationItem == null)
		{
			mWeatherHubDatabase.getTodayDao().insertLocationItem(newLocationItem);
		}
		else
		{
			// Keep the stored id and the air quality values, which this API does not supply
			newLocationItem.setId(currentLocationItem.getId());
			newLocationItem.setAqi(currentLocationItem.getAqi());
			newLocationItem.setMainPollutant(currentLocationItem.getMainPollutant());
			newLocationItem.setPm25(currentLocationItem.getPm25());
			newLocationItem.setPm10(currentLocationItem.getPm10());
			newLocationItem.setCo(currentLocationItem.getCo());
			newLocationItem.setNo2(currentLocationItem.getNo2());
			newLocationItem.setO3(currentLocationItem.getO3());
			newLocationItem.setSo2(currentLocationItem.getSo2());
			
			mWeatherHubDatabase.getTodayDao().updateLocationItem(newLocationItem);
		}
		
		// Hourly rows are replaced wholesale: existing ones for this location are deleted and the
		// new list inserted item by item; with none stored, only the inserts run.
		List<ForecastItem> currentForecasts = mWeatherHubDatabase.getForecastDao().getForecastItems(identity);
		if(currentForecasts == null || currentForecasts.size() == 0)
		{
			for(int i=0; i<hourlyForecastList.size();i++)
			{
				mWeatherHubDatabase.getForecastDao().insertForecastItem(hourlyForecastList.get(i));
			}
		}
		else
		{
			mWeatherHubDatabase.getForecastDao().deleteForecastItems(identity);
			for(int i = 0; i< hourlyForecastList.size(); i++)
			{
				mWeatherHubDatabase.getForecastDao().insertForecastItem(hourlyForecastList.get(i));
			}
		}
		//weekly
		List<DailyWeather> currentDailyList = mWeatherHubDatabase.getWeeklyDao().getDailyWeathers(identity);
		if(currentDailyList == null || currentDailyList.size() == 0)
		{
			for(int i=0; i<dailyWeathers.size();i++)
			{
				mWeatherHubDatabase.getWeeklyDao().insertDailyWeather(dailyWeathers.get(i));
			}
		}
		else
		{
			mWeatherHubDatabase.getWeeklyDao().deleteDailyWeathers(identity);
			for(int i = 0; i< dailyWeathers.size(); i++)
			{
				mWeatherHubDatabase.getWeeklyDao().insertDailyWeather(dailyWeathers.get(i));
			}
		}
		
		// Stamps the location with the write time in epoch milliseconds as a string, after all
		// rows are stored.
		Location2 loc = mWeatherHubDatabase.getLocationDao().getLocation(identity);
		loc.setLastUpdated(System.currentTimeMillis() + "");
		mWeatherHubDatabase.getLocationDao().updateLocation(loc);
	}
	
	/**
	 * Parses into the shared field; the error callback only logs, and requestWeather's finished
	 * listener reports the failure.
	 */
	private StringRequest getJsonFromAPI(String url)
	{
		return new StringRequest(Request.Method.GET, url, response -> {
			if(response != null) {
				Gson gson = new Gson();
				mOpenWeatherPojo = gson.fromJson(response, OpenWeatherPojo.class);
				
			}
		}, error -> FirebaseCrashlytics.getInstance().log("Error getting json response"));
	}
}
