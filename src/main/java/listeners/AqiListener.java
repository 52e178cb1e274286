package listeners;

import android.content.Context;

/**
 * Told by AqiAPI whether a place's air quality was fetched and stored.
 */
public interface AqiListener
{
	void onAqiResult(Context context, boolean isSuccess);
}
