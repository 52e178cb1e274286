/*
 * Stand-in web server (test scope): answers, on a free 127.0.0.1 port, the web services the app calls, in place of
 * OpenWeather One Call 2.5, the WAQI geo feed, Google Geocoding and the Places web service that the Places
 * replacement asks. Every answer is computed from the request, the gazetteer (gazetteer.txt) and WeatherModel.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves every request from one handler that picks the answer by path. One Call and WAQI answers
 * come from WeatherModel; geocoding, autocomplete and place details come from the gazetteer rows
 * that start loads once. Unlike the real services, no appid, token or key is checked, and any
 * place outside the gazetteer is unknown.
 */
public final class StandInServer
{
	/** One gazetteer row. */
	static final class City
	{
		final String name, region, country, zone;
		final double lat, lng;

		City(String[] row)
		{
			name = row[0]; region = row[1]; country = row[2];
			lat = Double.parseDouble(row[3]); lng = Double.parseDouble(row[4]); zone = row[5];
		}

		/** Stable id derived from the row's name, region and country. */
		String placeId()
		{
			return String.format("gz%08x", (name + "|" + region + "|" + country).hashCode());
		}

		/** "Name, Region, Country", a region equal to the name left out. */
		String address()
		{
			return region.equals(name) ? name + ", " + country : name + ", " + region + ", " + country;
		}
	}

	static final List<City> CITIES = new ArrayList<>();
	private static String sBaseUrl;

	private StandInServer()
	{
	}

	/**
	 * Starts the server once (later calls return the same base URL), points the endpoint settings at it and returns
	 * its base URL, e.g. http://127.0.0.1:40123.
	 */
	public static synchronized String start()
	{
		if(sBaseUrl == null)
		{
			try
			{
				loadGazetteer();
				HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				server.createContext("/", StandInServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread thread = new Thread(r, "stand-in-server");
					thread.setDaemon(true);
					return thread;
				}));
				// Started from a daemon thread, so that the server's dispatcher thread is a daemon too.
				Thread starter = new Thread(server::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				sBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
			}
			catch(IOException | InterruptedException e)
			{
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
		System.setProperty("openweather.url", sBaseUrl + "/data/2.5/onecall");
		System.setProperty("waqi.url", sBaseUrl + "/feed/");
		System.setProperty("geocoding.url", sBaseUrl + "/maps/api/geocode/json");
		System.setProperty("places.url", sBaseUrl + "/maps/api/place");
		return sBaseUrl;
	}

	private static void loadGazetteer() throws IOException
	{
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(
				StandInServer.class.getResourceAsStream("gazetteer.txt"), StandardCharsets.UTF_8)))
		{
			String line;
			while((line = reader.readLine()) != null)
			{
				if(!line.isEmpty() && !line.startsWith("#")) CITIES.add(new City(line.split("\\|")));
			}
		}
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		int code = 200;
		JsonObject answer;
		try
		{
			if(path.equals("/data/2.5/onecall"))
			{
				double lat = Double.parseDouble(query.get("lat"));
				double lon = Double.parseDouble(query.get("lon"));
				if(Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new NumberFormatException("wrong coordinates");
				answer = new WeatherModel(lat, lon, zoneAt(lat, lon)).oneCall(now(), query.get("units"), query.getOrDefault("exclude", ""));
			}
			else if(path.startsWith("/feed/geo:"))
			{
				String[] latLon = path.substring("/feed/geo:".length()).replace("/", "").split(";");
				double lat = Double.parseDouble(latLon[0]);
				double lon = Double.parseDouble(latLon[1]);
				answer = new WeatherModel(lat, lon, zoneAt(lat, lon)).airQuality(now(), nearest(lat, lon, 50) != null);
			}
			else if(path.equals("/maps/api/geocode/json")) answer = geocode(query);
			else if(path.equals("/maps/api/place/autocomplete/json")) answer = autocomplete(query.getOrDefault("input", ""));
			else if(path.equals("/maps/api/place/details/json")) answer = details(query.get("place_id"));
			else
			{
				code = 404;
				answer = new JsonObject();
				answer.addProperty("message", "not found: " + path);
			}
		}
		catch(RuntimeException e)
		{
			// A bad request gets HTTP 400 with one body that carries both OpenWeather's cod and
			// Google's INVALID_REQUEST status. Google's web services instead answer such requests
			// with HTTP 200 and the status field alone.
			code = 400;
			answer = new JsonObject();
			answer.addProperty("cod", "400");
			answer.addProperty("message", String.valueOf(e.getMessage()));
			answer.addProperty("status", "INVALID_REQUEST");
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, body.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	/** Seconds since the epoch (the clock of the run, which Robolectric may hold). */
	private static long now()
	{
		return System.currentTimeMillis() / 1000L;
	}

	private static Map<String, String> parseQuery(String rawQuery)
	{
		Map<String, String> query = new HashMap<>();
		if(rawQuery == null) return query;
		for(String pair : rawQuery.split("&"))
		{
			int eq = pair.indexOf('=');
			if(eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return query;
	}

	/** Case- and accent-insensitive form of a name. */
	static String fold(String text)
	{
		return Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	/** Great-circle distance in km. */
	static double distanceKm(double lat1, double lon1, double lat2, double lon2)
	{
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}

	/** The nearest gazetteer city within maxKm, or null. */
	static City nearest(double lat, double lon, double maxKm)
	{
		City best = null;
		double bestKm = maxKm;
		for(City city : CITIES)
		{
			double km = distanceKm(lat, lon, city.lat, city.lng);
			if(km <= bestKm) { best = city; bestKm = km; }
		}
		return best;
	}

	/** The time zone of the nearest city within 500 km, else the whole-hour zone of the longitude. */
	static ZoneId zoneAt(double lat, double lon)
	{
		// Time zones come from the nearest gazetteer city within 500 km, else from the longitude
		// in whole hours, not from real zone boundaries as on OpenWeather. For example, lon 100
		// gives 100 / 15 ≈ 6.67, which rounds to 7 and yields Etc/GMT-7.
		City city = nearest(lat, lon, 500);
		if(city != null) return ZoneId.of(city.zone);
		long hours = Math.round(lon / 15);
		return ZoneId.of(hours == 0 ? "Etc/GMT" : "Etc/GMT" + (hours > 0 ? "-" : "+") + Math.abs(hours));
	}

	/** Forward (address=Name[, Region][, Country]) or reverse (latlng=lat,lng; nearest city within 50 km) lookup. */
	private static JsonObject geocode(Map<String, String> query)
	{
		List<City> found = new ArrayList<>();
		if(query.containsKey("latlng"))
		{
			String[] latLng = query.get("latlng").split(",");
			// Reverse lookup only finds a gazetteer city within 50 km and otherwise answers
			// ZERO_RESULTS, whereas Google resolves nearly any coordinate to some address.
			City city = nearest(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]), 50);
			if(city != null) found.add(city);
		}
		else if(query.containsKey("address"))
		{
			String[] parts = query.get("address").split(",");
			for(City city : CITIES)
			{
				// A forward match needs the exact folded city name, and each further comma part
				// must equal the folded region or country; Google's address search is far looser.
				boolean match = fold(parts[0]).equals(fold(city.name));
				for(int i = 1; i < parts.length && match; i++)
				{
					match = fold(parts[i]).equals(fold(city.region)) || fold(parts[i]).equals(fold(city.country));
				}
				if(match) found.add(city);
			}
		}
		else throw new IllegalArgumentException("address or latlng required");
		JsonArray results = new JsonArray();
		for(City city : found)
		{
			JsonArray components = new JsonArray();
			components.add(component(city.name, "locality"));
			components.add(component(city.region, "administrative_area_level_1"));
			components.add(component(city.country, "country"));
			JsonObject result = new JsonObject();
			result.add("address_components", components);
			result.addProperty("formatted_address", city.address());
			result.add("geometry", geometry(city));
			result.addProperty("place_id", city.placeId());
			JsonArray types = new JsonArray();
			types.add("locality");
			types.add("political");
			result.add("types", types);
			results.add(result);
		}
		JsonObject answer = new JsonObject();
		answer.add("results", results);
		answer.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
		return answer;
	}

	private static JsonObject component(String name, String type)
	{
		JsonObject component = new JsonObject();
		component.addProperty("long_name", name);
		component.addProperty("short_name", name);
		JsonArray types = new JsonArray();
		types.add(type);
		types.add("political");
		component.add("types", types);
		return component;
	}

	private static JsonObject geometry(City city)
	{
		JsonObject location = new JsonObject();
		location.addProperty("lat", city.lat);
		location.addProperty("lng", city.lng);
		JsonObject geometry = new JsonObject();
		geometry.add("location", location);
		return geometry;
	}

	/** Cities whose name starts with the input up to its first comma, so a stored "Paris, Île-de-France, France" finds Paris. */
	private static JsonObject autocomplete(String input)
	{
		JsonArray predictions = new JsonArray();
		String head = fold(input.split(",", 2)[0]);
		for(City city : CITIES)
		{
			if(head.isEmpty() || !fold(city.name).startsWith(head)) continue;
			JsonObject formatting = new JsonObject();
			formatting.addProperty("main_text", city.name);
			formatting.addProperty("secondary_text", city.address().substring(city.name.length() + 2));
			JsonObject prediction = new JsonObject();
			prediction.addProperty("place_id", city.placeId());
			prediction.addProperty("description", city.address());
			prediction.add("structured_formatting", formatting);
			predictions.add(prediction);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
		answer.add("predictions", predictions);
		return answer;
	}

	private static JsonObject details(String placeId)
	{
		JsonObject answer = new JsonObject();
		for(City city : CITIES)
		{
			if(!city.placeId().equals(placeId)) continue;
			JsonObject photo = new JsonObject();
			photo.addProperty("photo_reference", city.placeId() + "-photo");
			photo.addProperty("width", 800);
			photo.addProperty("height", 600);
			JsonArray photos = new JsonArray();
			photos.add(photo);
			JsonObject result = new JsonObject();
			result.addProperty("place_id", city.placeId());
			result.addProperty("name", city.name);
			result.addProperty("formatted_address", city.address());
			result.add("geometry", geometry(city));
			result.addProperty("utc_offset", ZoneId.of(city.zone).getRules().getOffset(Instant.ofEpochSecond(now())).getTotalSeconds() / 60);
			result.add("photos", photos);
			answer.addProperty("status", "OK");
			answer.add("result", result);
			return answer;
		}
		answer.addProperty("status", "NOT_FOUND");
		return answer;
	}
}
