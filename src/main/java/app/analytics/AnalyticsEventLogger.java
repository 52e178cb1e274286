/*
 * Passes each event's name and bundle unchanged to AnalyticsLogger.logEvent, adding the fixed
 * string "clx" as the first argument.
 */
package app.analytics;

import android.os.Bundle;

import app.connector.AnalyticsLogger;

public class AnalyticsEventLogger implements EventLogger {
    private final AnalyticsLogger analyticsLogger;

    public AnalyticsEventLogger(AnalyticsLogger analyticsLogger) {
        this.analyticsLogger = analyticsLogger;
    }

    @Override
    public void logEvent(String name, Bundle payload) {
        analyticsLogger.logEvent("clx", name, payload);
    }
}
