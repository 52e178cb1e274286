package listeners;

import android.content.Context;

/**
 * Told by OpenWeatherAPI whether a place's weather was fetched and stored (onWeatherResult), and, handed to AqiAPI,
 * whether its air quality was (onWeatherUpdated).
 */
public interface WeatherListener extends AqiListener
{
	void onWeatherResult(Context context, boolean isSuccess);

	void onWeatherUpdated(Context context, boolean isSuccess);

	@Override
	default void onAqiResult(Context context, boolean isSuccess)
	{
		onWeatherUpdated(context, isSuccess);
	}
}
