/*
 * Robolectric test that clicks the About screen's share card and checks that a chooser is started
 * wrapping a plain-text ACTION_SEND whose text is the share_body string.
 */
package com.symelor.weather.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.symelor.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void shareSendsTheShareText() {
        About about = Robolectric.buildActivity(About.class).setup().get();

        about.findViewById(R.id.cardShare).performClick();

        // The click starts a chooser rather than the send intent itself, so the send intent is
        // read back from the chooser's EXTRA_INTENT extra.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(about.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
