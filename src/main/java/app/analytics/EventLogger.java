package app.analytics;

import android.os.Bundle;

/**
 * Logs an analytics event by name with its payload.
 */
public interface EventLogger {
    void logEvent(String name, Bundle payload);
}
