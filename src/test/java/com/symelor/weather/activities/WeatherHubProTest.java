/*
 * Checks that tapping restore on the WeatherHubPro screen, when no purchase is found, leaves the
 * app unpaid. The test clicks the button, advances both the main looper and real time, then reads
 * the mIsPremium preference and the queue of started activities.
 */
package com.symelor.weather.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.symelor.weather.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherHubProTest {

    @Test
    public void restoreFindsNoPurchaseAndTheAppStaysUnpaid() throws Exception {
        WeatherHubPro pro = Robolectric.buildActivity(WeatherHubPro.class).setup().get();

        pro.findViewById(R.id.btn_restore).performClick();
        // Fifty rounds advance the main looper's clock by 100 ms each, 5 s in all, while the short
        // real sleeps let work on other threads post its answers back before the next round.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        assertFalse(PreferenceManager.getDefaultSharedPreferences(pro).getBoolean("mIsPremium", false));
        // A restored purchase would send the user back to Main
        Intent started = shadowOf(pro).getNextStartedActivity();
        assertNull(started);
    }
}
