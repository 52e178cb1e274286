package com.symelor.weather.weatherapis.OpenWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import stubs.server.StandInServer;

/** The stand-in server's One Call answers, read with the app's OpenWeatherPojo. */
public class OneCallAnswerTest
{
	private static OpenWeatherPojo oneCall(double lat, double lon, String units, String exclude) throws Exception
	{
		StandInServer.start();
		String url = System.getProperty("openweather.url") + "?lat=" + lat + "&lon=" + lon + "&exclude=" + exclude + "&units=" + units + "&appid=a";
		try(InputStream in = new URL(url).openStream())
		{
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), OpenWeatherPojo.class);
		}
	}

	@Test
	public void answersDifferByPlaceAndHoldTheFieldsThePojoReads() throws Exception
	{
		OpenWeatherPojo paris = oneCall(48.85, 2.35, "metric", "minutely");
		OpenWeatherPojo sydney = oneCall(-33.87, 151.21, "metric", "minutely");
		assertEquals("Europe/Paris", paris.getTimezone());
		assertEquals("Australia/Sydney", sydney.getTimezone());
		assertNotEquals(paris.getCurrent().getTemperature(), sydney.getCurrent().getTemperature(), 0.01);
		for(OpenWeatherPojo pojo : new OpenWeatherPojo[]{paris, sydney})
		{
			OpenWeatherPojo.Current current = pojo.getCurrent();
			assertTrue(current.getSunrise() < current.getSunset());
			assertTrue(current.getHumidity() > 0 && current.getHumidity() <= 100);
			assertTrue(current.getVisibility() > 0 && current.getWindSpeed() > 0 && current.getFeelsLike() != 0);
			assertFalse(current.getWeatherList().get(0).getDescription().isEmpty());
			assertEquals(48, pojo.getHourlyList().size());
			assertTrue(pojo.getHourlyList().get(0).getWeatherList().get(0).getId() >= 200);
			assertEquals(8, pojo.getDailyList().size());
			for(OpenWeatherPojo.Daily day : pojo.getDailyList())
			{
				assertTrue(day.getSunrise() < day.getDt() && day.getDt() < day.getSunset());
				assertTrue(day.getTemp().getMin() <= day.getTemp().getMax());
				assertTrue(day.getMoonPhase() >= 0 && day.getMoonPhase() <= 1);
				assertTrue(day.getPrecipitation() >= 0 && day.getPrecipitation() <= 1 && day.getHumidity() > 0);
			}
			assertTrue(pojo.getAlertsList() == null || !pojo.getAlertsList().get(0).getEvent().isEmpty());
		}
		// Units and exclude are honoured.
		OpenWeatherPojo imperial = oneCall(48.85, 2.35, "imperial", "hourly,daily");
		assertEquals(paris.getCurrent().getTemperature() * 9 / 5 + 32, imperial.getCurrent().getTemperature(), 0.5);
		assertNull(imperial.getHourlyList());
		assertNull(imperial.getDailyList());
	}
}
