package com.symelor.weather.weatherapis.OpenWeather;

import c9.c_2;

import java.util.List;

/**
 * Fields have no setters and are filled from outside the class, so a getter returns the Java
 * default (0, 0.0 or null) for anything never assigned.
 */
public class OpenWeatherPojo {

    /**
     * Weather alerts. start and end are kept as long to match the other epoch-style fields here.
     */
    static class Alerts {
        String description, event;
        long end, start;
        @c_2("sender_name")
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
     * Conditions at request time. Only fields declared here are kept, and the annotation value
     * gives each field's source key where it differs from the Java name.
     */
    static class Current {
        @c_2("dew_point")
        double dewPoint;
        @c_2("feels_like")
        double feelsLike;
        double humidity, visibility;
        long sunrise, sunset;
        @c_2("temp")
        double temperature;
        @c_2("uvi")
        double uvIndex;
        @c_2("weather")
        List<Weather> weatherList;
        @c_2("wind_deg")
        double windDirection;
        @c_2("wind_speed")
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
         * Separate from Daily.Weather and Hourly.Weather even though the shapes overlap, so each
         * section can change on its own.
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
     * One forecast day. dt and the sun times are plain longs, and no unit conversion happens in
     * this class.
     */
    static class Daily {
        @c_2("dew_point")
        double dewPoint;
        long dt;
        int humidity;
        @c_2("moon_phase")
        double moonPhase;
        /**
         * The source key is "pop", but the value is exposed under the precipitation name.
         */
        @c_2("pop")
        double precipitation;
        long sunrise, sunset;
        @c_2("temp")
        Temp temp;
        @c_2("weather")
        List<Weather> weatherList;
        @c_2("wind_speed")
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
         * Only the daily max and min temperatures are kept.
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
     * Hourly entries carry just time, temperature and weather ids.
     */
    static class Hourly {
        long dt;
        @c_2("temp")
        double temperature;
        @c_2("weather")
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
         * Holds the id only, so hourly entries have no description text.
         */
        static class Weather {
            int id;

            public int getId() {
                return id;
            }
        }
    }

    @c_2("alerts")
    List<Alerts> alertsList;
    @c_2("current")
    Current current;
    /**
     * Has no annotation, so it is read under its own field name.
     */
    String timezone;
    @c_2("daily")
    List<Daily> dailyList;
    @c_2("hourly")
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
