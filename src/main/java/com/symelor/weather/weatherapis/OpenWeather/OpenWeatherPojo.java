/*
 * Mirrors the JSON of a weather response so Gson can fill it by reflection: the top level holds a
 * timezone, one current block and lists of alerts, daily and hourly entries, each a nested static
 * class. Gson matches each field by its own name, or by the key in its @SerializedName where that
 * differs. Callers go from the top-level getters into the nested getters, and nothing is computed
 * along the way. Keys missing from the JSON leave a field at its Java default, so a list or the
 * current block can be null and a number 0.
 */
package com.symelor.weather.weatherapis.OpenWeather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenWeatherPojo {

    /**
     * One entry of the top-level "alerts" array; start and end are kept as raw longs, with no
     * conversion here.
     */
    static class Alerts {
        String description, event;
        long end, start;
        /**
         * Maps the JSON key sender_name onto the camel-case field.
         */
        @SerializedName("sender_name")
        String senderName;

        public String getDescription() {
            return description;
        }

        public long getEnd() {
            return end;
        }

        public String getEvent() {
            return event;
        }

        public String getSenderName() {
            return senderName;
        }

        public long getStart() {
            return start;
        }
    }


    /**
     * Holds the single "current" object. It is the only block here that carries visibility, UV
     * index and wind direction.
     */
    static class Current {
        @SerializedName("dew_point")
        double dewPoint;
        @SerializedName("feels_like")
        double feelsLike;
        /**
         * These fields have no annotation, so the JSON keys must be exactly "humidity" and
         * "visibility".
         */
        double humidity, visibility;
        long sunrise, sunset;
        @SerializedName("temp")
        double temperature;
        @SerializedName("uvi")
        double uvIndex;
        /**
         * A JSON array of weather objects that becomes a list of Current.Weather.
         */
        @SerializedName("weather")
        List<Weather> weatherList;
        @SerializedName("wind_deg")
        double windDirection;
        @SerializedName("wind_speed")
        double windSpeed;

        public double getDewPoint() {
            return dewPoint;
        }

        public double getFeelsLike() {
            return feelsLike;
        }

        public double getHumidity() {
            return humidity;
        }

        public long getSunrise() {
            return sunrise;
        }

        public long getSunset() {
            return sunset;
        }

        public double getTemperature() {
            return temperature;
        }

        public double getUvIndex() {
            return uvIndex;
        }

        public double getVisibility() {
            return visibility;
        }

        public List<Weather> getWeatherList() {
            return weatherList;
        }

        public double getWindDirection() {
            return windDirection;
        }

        public double getWindSpeed() {
            return windSpeed;
        }

        /**
         * Its own type, separate from Daily.Weather and Hourly.Weather even where the fields
         * match, so the three are not interchangeable.
         */
        static class Weather {
            String description;
            int id;

            public String getDescription() {
                return description;
            }

            public int getId() {
                return id;
            }
        }
    }


    /**
     * One entry of the "daily" array. Unlike Current, its temperature is a nested Temp object and
     * not a single number.
     */
    static class Daily {
        @SerializedName("dew_point")
        double dewPoint;
        long dt;
        int humidity;
        @SerializedName("moon_phase")
        double moonPhase;
        /**
         * The JSON key is "pop", but the getter exposes it as precipitation.
         */
        @SerializedName("pop")
        double precipitation;
        long sunrise, sunset;
        @SerializedName("temp")
        Temp temp;
        @SerializedName("weather")
        List<Weather> weatherList;
        @SerializedName("wind_speed")
        double windSpeed;

        public double getDewPoint() {
            return dewPoint;
        }

        public long getDt() {
            return dt;
        }

        public int getHumidity() {
            return humidity;
        }

        public double getMoonPhase() {
            return moonPhase;
        }

        public double getPrecipitation() {
            return precipitation;
        }

        public long getSunrise() {
            return sunrise;
        }

        public long getSunset() {
            return sunset;
        }

        public Temp getTemp() {
            return temp;
        }

        public List<Weather> getWeatherList() {
            return weatherList;
        }

        public double getWindSpeed() {
            return windSpeed;
        }

        /**
         * Keeps only max and min; any other keys inside the JSON temp object are dropped by Gson.
         */
        static class Temp {
            double max, min;

            public double getMax() {
                return max;
            }

            public double getMin() {
                return min;
            }
        }

        static class Weather {
            String description;
            int id;

            public String getDescription() {
                return description;
            }

            public int getId() {
                return id;
            }
        }
    }


    /**
     * One entry of the "hourly" array, which keeps only time, temperature and weather ids.
     */
    static class Hourly {
        long dt;
        @SerializedName("temp")
        double temperature;
        @SerializedName("weather")
        List<Weather> weatherList;

        public long getDt() {
            return dt;
        }

        public double getTemperature() {
            return temperature;
        }

        public List<Weather> getWeatherList() {
            return weatherList;
        }

        /**
         * Reads only id; a description in the hourly JSON is ignored.
         */
        static class Weather {
            int id;

            public int getId() {
                return id;
            }
        }
    }

    /**
     * Stays null when the response has no "alerts" key, so readers must check before iterating.
     */
    @SerializedName("alerts")
    List<Alerts> alertsList;
    @SerializedName("current")
    Current current;
    String timezone;
    @SerializedName("daily")
    List<Daily> dailyList;
    @SerializedName("hourly")
    List<Hourly> hourlyList;

    public List<Alerts> getAlertsList() {
        return alertsList;
    }

    public Current getCurrent() {
        return current;
    }

    public List<Daily> getDailyList() {
        return dailyList;
    }

    public List<Hourly> getHourlyList() {
        return hourlyList;
    }

    public String getTimezone() {
        return timezone;
    }


}
