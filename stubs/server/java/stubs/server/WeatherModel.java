/*
 * Stand-in weather and air-quality model of the stand-in web server (test scope): the One Call 2.5 and WAQI feed
 * answers for a place, computed with a simple deterministic model of latitude, longitude, season and hour; sun times
 * from the coordinates and the date, the moon phase from the date, the AQI from the pollutants with the US EPA
 * breakpoints.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds each answer from smooth functions of time and place: wave supplies the passing weather
 * that cloud, rain chance, temperature, wind and pressure share. The same coordinates, zone and
 * hour therefore always give the same numbers. There are fewer fields than in the real One Call
 * 2.5: no minutely block, rain or snow amounts, wind gusts, daily feels_like, moonrise or moonset.
 */
final class WeatherModel
{
	private static final double SYNODIC_MONTH_DAYS = 29.530588853;
	/** A new moon: 2000-01-06 18:14 UTC. */
	private static final long NEW_MOON_2000 = 947182440L;
	private static final int[] CONDITION_IDS = {211, 601, 501, 600, 500, 804, 803, 802, 801, 800};
	private static final String[] CONDITION_MAINS = {"Thunderstorm", "Snow", "Rain", "Snow", "Rain", "Clouds", "Clouds", "Clouds", "Clouds", "Clear"};
	private static final String[] CONDITION_DESCRIPTIONS = {"thunderstorm", "snow", "moderate rain", "light snow", "light rain",
			"overcast clouds", "broken clouds", "scattered clouds", "few clouds", "clear sky"};
	private static final String[] ALERT_EVENTS = {"Extreme heat warning", "Extreme cold warning", "Wind advisory", "Heavy rain warning"};
	private static final String[] ALERT_DESCRIPTIONS = {"Temperatures of 35 °C or more are expected.", "Temperatures of -25 °C or less are expected.",
			"Sustained winds of 10 m/s or more are expected.", "Heavy rain with a probability of 90 % or more is expected."};
	/** US EPA AQI bands (low, high) and, per pollutant, the concentration (low, high) of each band. */
	private static final int[] AQI_BANDS = {0, 50, 51, 100, 101, 150, 151, 200, 201, 300, 301, 500};
	static final Map<String, double[]> BREAKPOINTS = new LinkedHashMap<>();
	static
	{
		BREAKPOINTS.put("pm25", new double[]{0, 9.0, 9.1, 35.4, 35.5, 55.4, 55.5, 125.4, 125.5, 225.4, 225.5, 325.4}); // ug/m3, 24 h
		BREAKPOINTS.put("pm10", new double[]{0, 54, 55, 154, 155, 254, 255, 354, 355, 424, 425, 604}); // ug/m3, 24 h
		BREAKPOINTS.put("o3", new double[]{0, 54, 55, 70, 71, 85, 86, 105, 106, 200, 405, 604}); // ppb, 8 h (last band 1 h)
		BREAKPOINTS.put("no2", new double[]{0, 53, 54, 100, 101, 360, 361, 649, 650, 1249, 1250, 2049}); // ppb, 1 h
		BREAKPOINTS.put("so2", new double[]{0, 35, 36, 75, 76, 185, 186, 304, 305, 604, 605, 1004}); // ppb, 1 h
		BREAKPOINTS.put("co", new double[]{0, 4.4, 4.5, 9.4, 9.5, 12.4, 12.5, 15.4, 15.5, 30.4, 30.5, 50.4}); // ppm, 8 h
	}

	private final double lat, lon, seed;
	private final ZoneId zone;
	private String units = "standard";

	WeatherModel(double lat, double lon, ZoneId zone)
	{
		this.lat = lat;
		this.lon = lon;
		this.zone = zone;
		seed = lat * 0.37 + lon * 0.11;
	}

	/** One Call 2.5: current, hourly (48), daily (8) and alerts, less the excluded parts (the app always excludes minutely). */
	JsonObject oneCall(long now, String units, String exclude)
	{
		if(units != null) this.units = units;
		long hour = now - now % 3600;
		LocalDate today = Instant.ofEpochSecond(now).atZone(zone).toLocalDate();
		JsonObject answer = new JsonObject();
		answer.addProperty("lat", lat);
		answer.addProperty("lon", lon);
		answer.addProperty("timezone", zone.getId());
		answer.addProperty("timezone_offset", zone.getRules().getOffset(Instant.ofEpochSecond(now)).getTotalSeconds());
		if(!exclude.contains("current"))
		{
			JsonObject current = point(now);
			long[] sun = sunTimes(today);
			current.addProperty("sunrise", sun[0]);
			current.addProperty("sunset", sun[1]);
			answer.add("current", current);
		}
		if(!exclude.contains("hourly"))
		{
			JsonArray hourly = new JsonArray();
			for(int i = 0; i < 48; i++)
			{
				long t = hour + i * 3600L;
				JsonObject item = point(t);
				item.addProperty("pop", round2(pop(t)));
				hourly.add(item);
			}
			answer.add("hourly", hourly);
		}
		if(!exclude.contains("daily"))
		{
			JsonArray daily = new JsonArray();
			for(int i = 0; i < 8; i++) daily.add(day(today.plusDays(i)));
			answer.add("daily", daily);
		}
		JsonArray alerts = alerts(hour);
		// Alerts come only from four model thresholds (35 °C, -25 °C, 10 m/s wind, a 0.9 rain
		// chance) over the next 48 hours, not from issued warnings as on OpenWeather.
		if(!exclude.contains("alerts") && alerts.size() > 0) answer.add("alerts", alerts);
		return answer;
	}

	/** WAQI geo feed: pollutant values of the place and hour, aqi and dominentpol from the US EPA breakpoints. */
	JsonObject airQuality(long now, boolean nearCity)
	{
		double hour = solarHour(now);
		double place = 0.5 + 0.4 * (1 + Math.sin(lat * 12.9898 + lon * 78.233)) + (nearCity ? 0.5 : 0);
		double traffic = 0.6 + 0.4 * (Math.exp(-Math.pow(hour - 8, 2) / 8) + Math.exp(-Math.pow(hour - 19, 2) / 8));
		double sun = Math.max(0, Math.cos(2 * Math.PI * (hour - 15) / 24));
		long pm25 = Math.round(4 + 30 * place * traffic);
		Map<String, Number> values = new LinkedHashMap<>();
		values.put("pm25", pm25);
		values.put("pm10", Math.round(pm25 * 1.6 + 5));
		values.put("o3", round1(15 + 45 * sun * place));
		values.put("no2", round1(5 + 35 * place * traffic));
		values.put("so2", round1(1 + 8 * place));
		values.put("co", round1(0.2 + 1.2 * place * traffic));
		JsonObject iaqi = new JsonObject();
		int aqi = -1;
		String dominant = null;
		for(Map.Entry<String, Number> value : values.entrySet())
		{
			JsonObject v = new JsonObject();
			// The iaqi entries hold raw concentrations (pm25 in µg/m3, o3 in ppb and so on),
			// whereas WAQI reports each pollutant as its own AQI sub-index; only aqi here is on
			// the index scale.
			v.addProperty("v", value.getValue());
			iaqi.add(value.getKey(), v);
			int index = usEpaIndex(value.getKey(), value.getValue().doubleValue());
			if(index > aqi) { aqi = index; dominant = value.getKey(); }
		}
		JsonArray geo = new JsonArray();
		geo.add(lat);
		geo.add(lon);
		JsonObject city = new JsonObject();
		city.add("geo", geo);
		// time carries only v, the start of the hour in epoch seconds, and the zone offset as tz,
		// for example +02:00; WAQI's time object also has the local time string s.
		JsonObject time = new JsonObject();
		time.addProperty("v", now - now % 3600);
		time.addProperty("tz", zone.getRules().getOffset(Instant.ofEpochSecond(now)).getId());
		// data lacks the idx, attributions and forecast parts that WAQI feeds include, and city
		// has geo only, with no name or url.
		JsonObject data = new JsonObject();
		data.addProperty("aqi", aqi);
		data.addProperty("dominentpol", dominant);
		data.add("iaqi", iaqi);
		data.add("city", city);
		data.add("time", time);
		JsonObject answer = new JsonObject();
		answer.addProperty("status", "ok");
		answer.add("data", data);
		return answer;
	}

	/** US EPA index of one pollutant; the concentration is truncated first (pm25 and co to 0.1, the rest to 1). */
	static int usEpaIndex(String pollutant, double concentration)
	{
		double scale = pollutant.equals("pm25") || pollutant.equals("co") ? 10 : 1;
		double c = Math.floor(concentration * scale + 1e-9) / scale;
		double[] bp = BREAKPOINTS.get(pollutant);
		for(int i = 0; i < bp.length; i += 2)
		{
			if(c <= bp[i + 1])
			{
				double slope = (AQI_BANDS[i + 1] - AQI_BANDS[i]) / (bp[i + 1] - bp[i]);
				return (int) Math.round(slope * (Math.max(c, bp[i]) - bp[i]) + AQI_BANDS[i]);
			}
		}
		return 500;
	}

	/** Current conditions or one hourly entry at time t. */
	private JsonObject point(long t)
	{
		double celsius = temperature(t);
		int humidity = humidity(t);
		double wind = windSpeed(t);
		JsonObject point = new JsonObject();
		point.addProperty("dt", t);
		point.addProperty("temp", temp(celsius));
		point.addProperty("feels_like", temp(feelsLike(celsius, humidity, wind)));
		point.addProperty("pressure", Math.round(1013 + 12 * wave(t, 4.4) - 8 * cloud(t)));
		point.addProperty("humidity", humidity);
		point.addProperty("dew_point", temp(dewPoint(celsius, humidity)));
		point.addProperty("uvi", uvi(t));
		point.addProperty("clouds", Math.round(cloud(t) * 100));
		point.addProperty("visibility", cloud(t) > 0.8 ? Math.round(10000 - (cloud(t) - 0.8) * 35000) : 10000);
		point.addProperty("wind_speed", speed(wind));
		point.addProperty("wind_deg", windDegrees(t));
		point.add("weather", weather(celsius, cloud(t), pop(t)));
		return point;
	}

	/** One daily entry: dt at local noon, min and max over the local day. */
	private JsonObject day(LocalDate date)
	{
		long start = date.atStartOfDay(zone).toEpochSecond();
		long noon = start + 12 * 3600;
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, pop = 0, clouds = 0, uvi = 0;
		for(int h = 0; h < 24; h++)
		{
			long t = start + h * 3600L;
			min = Math.min(min, temperature(t));
			max = Math.max(max, temperature(t));
			pop = Math.max(pop, pop(t));
			clouds += cloud(t) / 24;
			uvi = Math.max(uvi, uvi(t));
		}
		JsonObject temp = new JsonObject();
		temp.addProperty("day", temp(temperature(noon)));
		temp.addProperty("min", temp(min));
		temp.addProperty("max", temp(max));
		temp.addProperty("night", temp(temperature(start + 24 * 3600)));
		temp.addProperty("eve", temp(temperature(start + 18 * 3600)));
		temp.addProperty("morn", temp(temperature(start + 6 * 3600)));
		long[] sun = sunTimes(date);
		int humidity = humidity(noon);
		JsonObject day = new JsonObject();
		day.addProperty("dt", noon);
		day.addProperty("sunrise", sun[0]);
		day.addProperty("sunset", sun[1]);
		double lunations = (noon - NEW_MOON_2000) / 86400.0 / SYNODIC_MONTH_DAYS;
		day.addProperty("moon_phase", round2(lunations - Math.floor(lunations)));
		day.add("temp", temp);
		day.addProperty("pressure", Math.round(1013 + 12 * wave(noon, 4.4) - 8 * cloud(noon)));
		day.addProperty("humidity", humidity);
		day.addProperty("dew_point", temp(dewPoint(temperature(noon), humidity)));
		day.addProperty("wind_speed", speed(windSpeed(noon)));
		day.addProperty("wind_deg", windDegrees(noon));
		day.addProperty("clouds", Math.round(clouds * 100));
		day.addProperty("pop", round2(pop));
		day.addProperty("uvi", uvi);
		day.add("weather", weather(temperature(noon), clouds, pop));
		return day;
	}

	/** For each kind of alert, the span of the next 48 hours in which the model warrants it. */
	private JsonArray alerts(long firstHour)
	{
		JsonArray alerts = new JsonArray();
		for(int kind = 0; kind < ALERT_EVENTS.length; kind++)
		{
			long start = 0, end = 0;
			for(int h = 0; h < 48; h++)
			{
				long t = firstHour + h * 3600L;
				boolean warranted = kind == 0 ? temperature(t) >= 35 : kind == 1 ? temperature(t) <= -25 : kind == 2 ? windSpeed(t) >= 10 : pop(t) >= 0.9;
				if(warranted && start == 0) start = t;
				if(warranted) end = t + 3600;
			}
			if(start == 0) continue;
			JsonObject alert = new JsonObject();
			alert.addProperty("sender_name", "Stand-in Weather Service");
			alert.addProperty("event", ALERT_EVENTS[kind]);
			alert.addProperty("start", start);
			alert.addProperty("end", end);
			alert.addProperty("description", ALERT_DESCRIPTIONS[kind]);
			alerts.add(alert);
		}
		return alerts;
	}

	private static JsonArray weather(double celsius, double cloud, double pop)
	{
		int k = pop >= 0.8 && celsius > 22 ? 0 : pop >= 0.6 ? (celsius <= 0 ? 1 : 2) : pop >= 0.3 ? (celsius <= 0 ? 3 : 4)
				: cloud > 0.85 ? 5 : cloud > 0.6 ? 6 : cloud > 0.4 ? 7 : cloud > 0.2 ? 8 : 9;
		JsonObject condition = new JsonObject();
		condition.addProperty("id", CONDITION_IDS[k]);
		condition.addProperty("main", CONDITION_MAINS[k]);
		condition.addProperty("description", CONDITION_DESCRIPTIONS[k]);
		JsonArray weather = new JsonArray();
		weather.add(condition);
		return weather;
	}

	/** Slow swing in [-1, 1] over the hours, different for each place and channel. */
	private double wave(long t, double channel)
	{
		double hours = t / 3600.0;
		return 0.6 * Math.sin(hours / 37.0 + seed + channel) + 0.4 * Math.sin(hours / 11.0 + 2.7 * (seed + channel));
	}

	private double cloud(long t)
	{
		return 0.5 + 0.5 * wave(t, 1.3);
	}

	private double pop(long t)
	{
		return Math.min(1, Math.max(0, (cloud(t) - 0.55) * 2.2));
	}

	private double solarHour(long t)
	{
		return ((t / 3600.0 + lon / 15) % 24 + 24) % 24;
	}

	/** Celsius: annual mean by latitude, season (hemisphere aware), afternoon peak, passing weather. */
	private double temperature(long t)
	{
		double dayOfYear = Instant.ofEpochSecond(t).atZone(ZoneOffset.UTC).getDayOfYear();
		double season = Math.cos(2 * Math.PI * (dayOfYear - 196) / 365.25) * Math.signum(lat);
		double diurnal = Math.cos(2 * Math.PI * (solarHour(t) - 15) / 24);
		return 28 - 0.0075 * lat * lat + 0.3 * Math.abs(lat) * season + 5 * diurnal * (1 - 0.5 * cloud(t)) + 3 * wave(t, 0);
	}

	private int humidity(long t)
	{
		double diurnal = Math.cos(2 * Math.PI * (solarHour(t) - 15) / 24);
		return (int) Math.round(Math.min(100, Math.max(5, 40 + 50 * cloud(t) - 10 * diurnal)));
	}

	/** Metres per second. */
	private double windSpeed(long t)
	{
		return 1.5 + 0.08 * Math.abs(lat) + 2 * (1 + wave(t, 2.1));
	}

	private long windDegrees(long t)
	{
		return Math.floorMod(Math.round(250 + 90 * wave(t, 3.3) + (lat < 0 ? 180 : 0)), 360);
	}

	/** Magnus formula. */
	private static double dewPoint(double celsius, int humidity)
	{
		double g = Math.log(humidity / 100.0) + 17.62 * celsius / (243.12 + celsius);
		return 243.12 * g / (17.62 - g);
	}

	/** Steadman's apparent temperature. */
	private static double feelsLike(double celsius, int humidity, double wind)
	{
		double vapour = humidity / 100.0 * 6.105 * Math.exp(17.27 * celsius / (237.7 + celsius));
		return celsius + 0.33 * vapour - 0.7 * wind - 4;
	}

	/** UV index from the sun's elevation and the cloud cover. */
	private double uvi(long t)
	{
		double g = 2 * Math.PI / 365 * (Instant.ofEpochSecond(t).atZone(ZoneOffset.UTC).getDayOfYear() - 1);
		double solarMinutes = Math.floorMod(t, 86400L) / 60.0 + equationOfTime(g) + 4 * lon;
		double hourAngle = Math.toRadians(solarMinutes / 4 - 180);
		double phi = Math.toRadians(lat);
		double sinElevation = Math.sin(phi) * Math.sin(declination(g)) + Math.cos(phi) * Math.cos(declination(g)) * Math.cos(hourAngle);
		return round2(12 * Math.pow(Math.max(0, sinElevation), 2) * (1 - 0.6 * cloud(t)));
	}

	/** Sunrise and sunset (epoch seconds) of a local date (NOAA solar equations). */
	private long[] sunTimes(LocalDate date)
	{
		double g = 2 * Math.PI / 365 * (date.getDayOfYear() - 1);
		double phi = Math.toRadians(lat), decl = declination(g);
		double cosHourAngle = (Math.cos(Math.toRadians(90.833)) - Math.sin(phi) * Math.sin(decl)) / (Math.cos(phi) * Math.cos(decl));
		double hourAngle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle))));
		long midnightUtc = date.toEpochDay() * 86400L;
		return new long[]{midnightUtc + Math.round((720 - 4 * (lon + hourAngle) - equationOfTime(g)) * 60),
				midnightUtc + Math.round((720 - 4 * (lon - hourAngle) - equationOfTime(g)) * 60)};
	}

	private static double equationOfTime(double g)
	{
		return 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g) - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
	}

	private static double declination(double g)
	{
		return 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
				+ 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
	}

	/** Celsius in the requested units: standard Kelvin, metric Celsius, imperial Fahrenheit. */
	private double temp(double celsius)
	{
		return round2(units.equals("imperial") ? celsius * 9 / 5 + 32 : units.equals("metric") ? celsius : celsius + 273.15);
	}

	/** Metres per second in the requested units: imperial miles per hour. */
	private double speed(double metresPerSecond)
	{
		return round2(units.equals("imperial") ? metresPerSecond * 2.23694 : metresPerSecond);
	}

	private static double round1(double value)
	{
		return Math.round(value * 10) / 10.0;
	}

	private static double round2(double value)
	{
		return Math.round(value * 100) / 100.0;
	}
}
