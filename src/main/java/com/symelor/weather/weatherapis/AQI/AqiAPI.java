/*
 * Fetches the air-quality reading for one stored location and writes it into that location's
 * existing LocationItem row. requestAqi builds the feed URL and sends a single GET on a fresh
 * Volley queue. The response callback from getJsonFromAPI parses the body into the shared
 * mAqiPojo, and the queue's finished listener hands that object to extractData on a new thread,
 * which updates the row before success is posted to the listener on the main looper. Zero
 * coordinates, an unbuildable URL, an error response or an unparsable body are each reported to
 * the listener as false.
 */
package com.symelor.weather.weatherapis.AQI;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.symelor.weather.room.WeatherHubDatabase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.MalformedURLException;
import java.net.URL;

import listeners.AqiListener;

import entities.LocationItem;

public class AqiAPI
{
	/**
	 * Most recent parsed answer, shared by every request through the single instance; written in
	 * the response callback and read once in the finished listener.
	 */
	private AqiPojo mAqiPojo;
	/**
	 * volatile so the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile AqiAPI sAqiAPI;
	private AqiListener mAqiListener;
	private WeatherHubDatabase mWeatherHubDatabase;
	
	/**
	 * The outer null check skips the lock once the instance exists; the inner one stops two
	 * threads that both saw null from each creating one.
	 */
	public static AqiAPI getInstance()
	{
		if(sAqiAPI == null)
		{
			synchronized(AqiAPI.class)
			{
				if(sAqiAPI==null)
				{
					sAqiAPI = new AqiAPI();
				}
			}
		}
		return sAqiAPI;
	}
	
	public synchronized void requestAqi(Context context, int identity, double latitude, double longitude, AqiListener listener)
	{
		mWeatherHubDatabase=WeatherHubDatabase.getDatabase(context);
		mAqiListener = listener;
		// Exactly (0.0, 0.0) is taken as a location with no coordinates yet, so no request is
		// sent; a point such as (0.0, 10.0) still goes out.
		if(latitude == 0.0 && longitude == 0.0)
		{
			mAqiListener.onAqiResult(context,false);
			return;
		}
		String url = constructURL(latitude, longitude);
		if(url == null) { mAqiListener.onAqiResult(context,false); return; }
		
		RequestQueue queue = Volley.newRequestQueue(context);
		StringRequest stringRequest = getJsonFromAPI(url);
		queue.add(stringRequest);
		// Volley calls this on the main thread right after the response callback, so mAqiPojo holds
		// this request's answer (null if it did not parse); it is taken now, before another
		// request's answer replaces it, and this call's own listener is told. The queue is stopped,
		// so its threads end with its one request.
		queue.addRequestFinishedListener(requestObj -> {
			AqiPojo aqiPojo = mAqiPojo;
			queue.stop();
			if(requestObj.hasHadResponseDelivered() && aqiPojo != null)
			{
				// Only the database write runs off the main thread; the success notice is posted
				// back to the main looper, while the failure branch calls the listener directly
				// from the finished listener.
				Runnable runnable = () ->
				{
					extractData(aqiPojo, identity);
					new Handler(Looper.getMainLooper()).post(() -> listener.onAqiResult(context,true));
				};
				new Thread(runnable).start();
			}
			else
			{
				listener.onAqiResult(context,false);
			}
		});
	}
	
	private StringRequest getJsonFromAPI(String url)
	{
		// A parse failure leaves mAqiPojo null, which requestAqi reports as a failed result.
		return new StringRequest(Request.Method.GET, url, response -> {
			if(response != null)
			{
				Gson gson = new Gson();
				try
				{
					mAqiPojo = gson.fromJson(response, AqiPojo.class);
				}
				catch(JsonSyntaxException ignored)
				{
					mAqiPojo = null;
				}
			}
		}, error -> FirebaseCrashlytics.getInstance().log("Error getting json response"));
	}
	
	/**
	 * A waqi.url system property, when set, replaces the default base; if new URL cannot parse the
	 * result, the error is logged and null is returned.
	 */
	private String constructURL(double latitude, double longitude)
	{
		// The feed endpoint takes the coordinates as a "geo:lat;lng/" path segment
		String latLong = "geo:" + latitude + ";" + longitude + "/";
		URL url = null;
		
		Uri uri = Uri.parse(System.getProperty("waqi.url", "https://api.waqi.info/feed/")).buildUpon().appendPath(latLong).appendQueryParameter("token", "YOUR_WAQI_TOKEN").build();
		try
		{
			url = new URL(uri.toString());
		}
		catch(MalformedURLException mal_form)
		{
			FirebaseCrashlytics.getInstance().log(mal_form.toString());
		}
		if(url == null) return null;
		return url.toString();
	}
	
	/**
	 * A pollutant missing from iaqi, or iaqi itself missing, leaves its value at 0, and a missing
	 * dominant pollutant is stored as an empty string.
	 */
	private void extractData(AqiPojo aqiPojo, int identity)
	{
		if(aqiPojo != null)
		{
			AqiPojo.Data data = aqiPojo.getData();
			int overallAqi = data.getAqi();
			String primaryPollutant = (data.getMainPol()) == null ? "" : data.getMainPol();
			
			AqiPojo.Data.Iaqi.Pm25 pm25 = null;
			AqiPojo.Data.Iaqi.Pm10 pm10 = null;
			AqiPojo.Data.Iaqi.Co co = null;
			AqiPojo.Data.Iaqi.No2 no2 = null;
			AqiPojo.Data.Iaqi.O3 o3 = null;
			AqiPojo.Data.Iaqi.So2 so2 = null;
			
			int pm25Data = 0;
			int pm10Data = 0;
			float coData = 0;
			float no2Data = 0;
			float o3Data = 0;
			float so2Data = 0;
			
			if(data.getIaqi() != null)
			{
				if((data.getIaqi().getPm25()) != null)
				{
					pm25 = data.getIaqi().getPm25();
					pm25Data = pm25.getV();
				}
				if((data.getIaqi().getPm10()) != null)
				{
					pm10 = data.getIaqi().getPm10();
					pm10Data = pm10.getV();
				}
				if((data.getIaqi().getCo()) != null)
				{
					co = data.getIaqi().getCo();
					coData = co.getV();
				}
				if((data.getIaqi().getNo2()) != null)
				{
					no2 = data.getIaqi().getNo2();
					no2Data = no2.getV();
				}
				if((data.getIaqi().getO3()) != null)
				{
					o3 = data.getIaqi().getO3();
					o3Data = o3.getV();
				}
				if((data.getIaqi().getSo2()) != null)
				{
					so2 = data.getIaqi().getSo2();
					so2Data = so2.getV();
				}
			}
			

			
			// Only an existing row is updated; when the location has no LocationItem yet, the
			// reading is dropped rather than inserted.
			LocationItem currentLocationItem = mWeatherHubDatabase.getTodayDao().getLocationItem(identity);
			if(currentLocationItem != null)
			{
				currentLocationItem.setAqi(overallAqi);
				currentLocationItem.setMainPollutant(primaryPollutant);
				currentLocationItem.setPm25(pm25Data);
				currentLocationItem.setPm10(pm10Data);
				currentLocationItem.setCo(coData);
				currentLocationItem.setNo2(no2Data);
				currentLocationItem.setO3(o3Data);
				currentLocationItem.setSo2(so2Data);
				
				mWeatherHubDatabase.getTodayDao().updateLocationItem(currentLocationItem);
				
			}
		}
	}
	
}
