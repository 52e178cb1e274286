/*
 * Checks that AnalyticsEventLogger passes a logged event to its sink with origin "clx", the name
 * unchanged and the very same Bundle instance.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventLoggerTest {
    @Test
    public void eventsGoToTheClxOrigin() {
        List<Object> logged = new ArrayList<>();
        Bundle payload = new Bundle();
        payload.putString("screen", "today");
        // The sink records its three arguments in call order, so indexes 0, 1 and 2 hold the
        // origin, the name and the params.
        new AnalyticsEventLogger((origin, name, params) -> {
            logged.add(origin);
            logged.add(name);
            logged.add(params);
        }).logEvent("_ae", payload);
        assertEquals("clx", logged.get(0));
        assertEquals("_ae", logged.get(1));
        assertSame(payload, logged.get(2));
    }
}
