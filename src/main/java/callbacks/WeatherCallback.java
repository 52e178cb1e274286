package callbacks;

import android.content.Context;

import listeners.WeatherListener;

/**
 * A background worker's view of OpenWeatherAPI's result: it hands itself to requestWeather and is told through
 * onWeatherFetched.
 */
public interface WeatherCallback extends WeatherListener
{
	void onWeatherFetched(Context context, boolean success);

	@Override
	default void onWeatherResult(Context context, boolean isSuccess)
	{
		onWeatherFetched(context, isSuccess);
	}

	@Override
	default void onWeatherUpdated(Context context, boolean isSuccess)
	{
	}
}
