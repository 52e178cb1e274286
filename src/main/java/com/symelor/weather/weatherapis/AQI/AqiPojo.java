/*
 * Gson binding for the air-quality JSON: the top-level "data" object carries the overall aqi, the
 * dominant pollutant and an iaqi object in which each pollutant is its own object with a single
 * value "v". Fields without @SerializedName bind by their own names, and a key absent from the
 * JSON leaves its field null or zero, which AqiAPI turns into defaults.
 */
package com.symelor.weather.weatherapis.AQI;

import com.google.gson.annotations.SerializedName;

public class AqiPojo {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data
    {
        /**
         * The JSON key is spelled "dominentpol", so the field name alone would not bind.
         */
        @SerializedName("dominentpol")
        String mainPol;
        int aqi;
        Iaqi iaqi;

        public String getMainPol()
        {
            return mainPol;
        }

        public int getAqi()
        {
            return aqi;
        }

        public Iaqi getIaqi()
        {
            return iaqi;
        }

        /**
         * Any pollutant the feed omits stays null; AqiAPI checks each getter before reading it.
         */
        public static class Iaqi {


            @SerializedName("co")
            Co co;
            @SerializedName("pm10")
            Pm10 pm10;
            @SerializedName("pm25")
            Pm25 pm25;
            @SerializedName("o3")
            O3 o3;
            @SerializedName("so2")
            So2 so2;
            @SerializedName("no2")
            No2 no2;

            public Co getCo()
            {
                return co;
            }

            public No2 getNo2()
            {
                return no2;
            }

            public O3 getO3()
            {
                return o3;
            }

            public Pm10 getPm10()
            {
                return pm10;
            }

            public Pm25 getPm25()
            {
                return pm25;
            }

            public So2 getSo2()
            {
                return so2;
            }

            public static class Co {
                float v;

                public float getV()
                {
                    return v;
                }
            }

            public static class No2 {
                float v;

                public float getV()
                {
                    return v;
                }
            }

            public static class O3 {
                float v;

                public float getV()
                {
                    return v;
                }
            }

            public static class So2 {
                float v;

                public float getV()
                {
                    return v;
                }
            }

            /**
             * Particulate readings bind as int and the four gases as float; AqiAPI keeps those
             * types when storing them.
             */
            public static class Pm10 {
                int v;

                public int getV()
                {
                    return v;
                }
            }

            public static class Pm25 {
                int v;

                public int getV()
                {
                    return v;
                }
            }
        }
    }
}
