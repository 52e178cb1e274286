package app.connector;

import android.os.Bundle;

/**
 * The analytics service's entry point: logs an event under an origin.
 */
public interface AnalyticsLogger {
    void logEvent(String origin, String name, Bundle params);
}
