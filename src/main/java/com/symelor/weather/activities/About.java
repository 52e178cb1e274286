/*
 * Builds the about screen, where four cards share one onClick that opens the app link, a share
 * chooser, a feedback mail chooser or the website. Web pages open in a Custom Tab through a
 * connection to the Chrome tabs service. That connection is bound at most once per activity, kept
 * in customTabsConnection and unbound in onDestroy. The client and session fields are filled only
 * by the connection's callback, so a tab opened before the service connects is built without a
 * session.
 */
package com.symelor.weather.activities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.symelor.weather.R;

import java.util.Calendar;

import databinding.ActivityAboutBinding;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

public class About extends AppCompatActivity implements View.OnClickListener {

  private ActivityAboutBinding binding;

  /**
   * Set only by the service connection callback, and cleared to null when the service disconnects.
   */
  private CustomTabsClient customTabsClient;

  private CustomTabsSession customTabsSession;

  private CustomTabsServiceConnection customTabsConnection;

  /**
   * FLAG_ACTIVITY_NEW_TASK starts the target in its own task. If no app handles the link,
   * startActivity throws ActivityNotFoundException, which onClick catches to fall back to a Custom
   * Tab.
   */
  private void openAppLink() {
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link)));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  private void setupViews() {
    binding.content.cardRate.setOnClickListener(this);
    binding.content.cardShare.setOnClickListener(this);
    binding.content.cardFeedback.setOnClickListener(this);
    binding.content.cardCodeSwitch.setOnClickListener(this);

    binding.content.textCopyright.append(" " + Calendar.getInstance().get(Calendar.YEAR));
  }

  private void openCustomTab(String url) {
    CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
      @Override
      public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        customTabsClient = client;
        // warmup(0L) asks the browser to start in advance; the session made next is the one later
        // tabs pass to the builder.
        customTabsClient.warmup(0L);
        customTabsSession = customTabsClient.newSession(null);
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        customTabsClient = null;
      }
    };
    // One connection is bound while this screen lives, and onDestroy unbinds it.
    if (customTabsConnection == null
        && CustomTabsClient.bindCustomTabsService(About.this, "com.android.chrome", connection)) {
      customTabsConnection = connection;
    }

    // On the first call the session is usually still null, because binding finishes later through
    // the callback; the builder accepts a null session.
    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabsSession);
    // Reads the theme's colorPrimary for the toolbar, with dark gray when the attribute is unset.
    // The TypedArray is recycled right after reading because it comes from a shared pool.
    TypedArray attributes = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
    builder.setToolbarColor(attributes.getColor(0, Color.DKGRAY))
        .setShowTitle(true);
    attributes.recycle();
    builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.vd_close));

    builder.build().launchUrl(About.this, Uri.parse(url));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null means the bind never succeeded, and unbinding a connection that was never bound throws
    // IllegalArgumentException.
    if (customTabsConnection != null) {
      unbindService(customTabsConnection);
    }
  }

  private void setupActionBar() {
    setSupportActionBar(binding.toolbar);
    ActionBar actionBar = getSupportActionBar();
    // getSupportActionBar is non-null because the toolbar was just installed. The up arrow shown
    // here arrives as android.R.id.home, which onOptionsItemSelected handles by finishing.
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.cardRate) {
      try {
        openAppLink();
      } catch (ActivityNotFoundException e) {
        // Reached only when openAppLink found no activity for the link; the same URL then opens in
        // a Custom Tab.
        openCustomTab(getString(R.string.app_link));
      }
    } else if (id == R.id.cardShare) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_body));
      startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    } else if (id == R.id.cardFeedback) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      // The "message/rfc822" type narrows the chooser to mail apps, with the address and subject
      // filled in.
      intent.setType("message/rfc822");
      intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
      intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

      startActivity(Intent.createChooser(intent, getString(R.string.feedback)));
    } else if (id == R.id.cardCodeSwitch) {
      openCustomTab(getString(R.string.website));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme is set before super.onCreate so that the views inflated afterwards use it.
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);

    binding = ActivityAboutBinding.inflate(getLayoutInflater());
    // Runs before setContentView; with the decor no longer fitting the system bars, the content
    // draws behind them.
    configureWindow();

    setContentView(binding.getRoot());
    setupViews();
    setupActionBar();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void configureWindow() {
    final Window window = getWindow();
    WindowCompat.setDecorFitsSystemWindows(window, false);
  }
}
