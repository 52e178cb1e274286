package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

/** The stand-in server's WAQI and geocoding answers that the app's parsing rests on. */
public class StandInServerTest
{
	private static JsonObject get(String url) throws Exception
	{
		try(InputStream in = new URL(url).openStream())
		{
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	@Test
	public void waqiAqiIsTheHighestUsEpaIndexOfItsPollutants() throws Exception
	{
		assertEquals(50, WeatherModel.usEpaIndex("pm25", 9.0));
		assertEquals(100, WeatherModel.usEpaIndex("pm25", 35.49));
		assertEquals(101, WeatherModel.usEpaIndex("pm25", 35.5));
		assertEquals(150, WeatherModel.usEpaIndex("co", 12.4));
		// The path segment percent-encoded, as AqiAPI's Uri.Builder.appendPath sends it.
		JsonObject data = get(System.getProperty("waqi.url", StandInServer.start() + "/feed/") + "geo%3A48.85%3B2.35%2F?token=t").getAsJsonObject("data");
		int highest = -1;
		String dominant = null;
		for(Map.Entry<String, com.google.gson.JsonElement> pollutant : data.getAsJsonObject("iaqi").entrySet())
		{
			int index = WeatherModel.usEpaIndex(pollutant.getKey(), pollutant.getValue().getAsJsonObject().get("v").getAsDouble());
			if(index > highest) { highest = index; dominant = pollutant.getKey(); }
		}
		assertEquals(6, data.getAsJsonObject("iaqi").size());
		assertTrue(data.getAsJsonObject("iaqi").getAsJsonObject("pm25").get("v").getAsString().matches("\\d+"));
		assertEquals(highest, data.get("aqi").getAsInt());
		assertEquals(dominant, data.get("dominentpol").getAsString());
	}

	@Test
	public void geocodingForwardAndReverse() throws Exception
	{
		String url = StandInServer.start() + "/maps/api/geocode/json?key=k&";
		JsonObject paris = get(url + "address=pARIS").getAsJsonArray("results").get(0).getAsJsonObject();
		assertEquals(48.8566, paris.getAsJsonObject("geometry").getAsJsonObject("location").get("lat").getAsDouble(), 1e-9);
		JsonObject maine = get(url + "address=Portland,%20maine,%20United%20States").getAsJsonArray("results").get(0).getAsJsonObject();
		assertEquals(-70.2568, maine.getAsJsonObject("geometry").getAsJsonObject("location").get("lng").getAsDouble(), 1e-9);
		assertEquals("ZERO_RESULTS", get(url + "address=Atlantis").get("status").getAsString());

		JsonArray components = get(url + "latlng=48.80,2.30").getAsJsonArray("results").get(0).getAsJsonObject().getAsJsonArray("address_components");
		assertEquals("Paris", components.get(0).getAsJsonObject().get("long_name").getAsString());
		assertEquals("locality", components.get(0).getAsJsonObject().getAsJsonArray("types").get(0).getAsString());
		assertEquals("administrative_area_level_1", components.get(1).getAsJsonObject().getAsJsonArray("types").get(0).getAsString());
		assertEquals("France", components.get(2).getAsJsonObject().get("long_name").getAsString());
		assertEquals("ZERO_RESULTS", get(url + "latlng=0.0,-30.0").get("status").getAsString());
	}
}
