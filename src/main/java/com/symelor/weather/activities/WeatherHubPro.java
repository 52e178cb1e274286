package com.symelor.weather.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.android.billingclient.api.SkuDetails;
import com.symelor.weather.R;
import com.symelor.weather.room.WeatherHubDatabase;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.billing.BillingManager;
import app.binding.WeatherHubProBinding;
import entities.Location2;

import java.util.List;

public class WeatherHubPro extends AppCompatActivity implements View.OnClickListener,
        BillingManager.BillingListener {

    private WeatherHubProBinding binding;
    private BottomSheetDialog waitDialog;

    /**
     * Give visual feedback to the user and initiate the purchase.
     * @param skuId product id of the selected plan
     */
    private void startPurchase(String skuId) {
        showWaitDialog(true);
        BillingManager.getInstance().launchPurchaseFlow(this, this, skuId);
    }

    /**
     * Initialize the view widgets.
     */
    private void setupViews() {
        // Retrieve saved preferences.
        SharedPreferences sPrefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        boolean isPremium = sPrefs.getBoolean(
                "mIsPremium", false);

        // Set the toolbar.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Enable justification mode on Android Q and later.
            binding.disclaimerText.setJustificationMode(
                    Layout.JUSTIFICATION_MODE_INTER_WORD);
            binding.subActiveText.setJustificationMode(
                    Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        if(!isPremium) {
            // Default to the yearly subscription plan.
            binding.plansLayout.cardYearly.setChecked(true);
        }else {
            // The user has already subscribed. Display a message.
            binding.containerSubscribe.setVisibility(View.GONE);
            binding.containerSubActive.setVisibility(View.VISIBLE);
        }

        // Set on click listeners for widgets.
        binding.plansLayout.cardYearly.setOnClickListener(this);
        binding.plansLayout.cardMonthly.setOnClickListener(this);
        binding.btnPay.setOnClickListener(this);
        binding.btnRestore.setOnClickListener(this);

        // Query product details.
        BillingManager.getInstance().querySubscriptions(this, this);
    }

    /**
     * Display the retrieved pricing details on the pricing option cards.
     * @param skuDetailsList a list of product details objects
     */
    private void showPrices(List<SkuDetails> skuDetailsList) {
        for(SkuDetails skuDetails : skuDetailsList) {
            if(skuDetails.getSku().equals(getString(R.string.sku_yearly))) {
                binding.plansLayout.tvPriceYearly.setText(skuDetails.getPrice());
            }else if(skuDetails.getSku().equals(getString(R.string.sku_monthly))) {
                binding.plansLayout.tvPriceMonthly.setText(skuDetails.getPrice());
            }
        }
    }

    /**
     * Open the main activity upon successful purchase.
     */
    private void openMain() {
        Intent intent = new Intent(getApplicationContext(), Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Restore previous purchase details for users who already
     * purchased the premium upgrade earlier.
     */
    private void restorePurchases() {
        showWaitDialog(false);
        BillingManager.getInstance().restorePurchases(this, true);
    }

    // Set the toolbar for main widgets.
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * A dialog for giving user feedback as they purchase or query.
     * @param isCancelable whether or not the dialog can be canceled
     */
    private void showWaitDialog(boolean isCancelable) {
        waitDialog = new BottomSheetDialog(this);
        waitDialog.setContentView(R.layout.dialog_wait);
        waitDialog.setCancelable(isCancelable);
        waitDialog.show();
    }

    /**
     * Dismiss the wait dialog if it is showing.
     */
    @Override
    public void onPurchaseFailed() {
        if(waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Apply custom animation.
        overridePendingTransition(android.R.anim.fade_in, R.anim.move_down);
    }

    /**
     * Handle basic click actions.
     * @param view the widget being clicked
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_close) {
            finish();

            // Apply custom animation.
            overridePendingTransition(android.R.anim.fade_in, R.anim.move_down);
        }else if(id == R.id.card_yearly) {
            binding.plansLayout.cardYearly.setChecked(true);
            binding.plansLayout.cardMonthly.setChecked(false);
        }else if(id == R.id.card_monthly) {
            binding.plansLayout.cardYearly.setChecked(false);
            binding.plansLayout.cardMonthly.setChecked(true);
        }else if(id == R.id.btn_pay) {
            String skuId = getString(binding.plansLayout.cardYearly.isChecked() ?
                    R.string.sku_yearly :
                    R.string.sku_monthly);
            startPurchase(skuId);
        }else if(id == R.id.btn_restore) {
            restorePurchases();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_LightSaber);
        super.onCreate(savedInstanceState);
        binding = WeatherHubProBinding.inflate(getLayoutInflater());
        setupWindow();
        setContentView(binding.getRoot());

        setupViews();
        setupToolbar();
    }

    /**
     * Respond to toolbar button selections.
     * @param item selected toolbar menu item
     * @return true to display the menu item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Display prices to the user.
     * The prices are shown by posting the update to the UI thread's
     * message queue.
     * @param skuDetailsList list of details of retrieved SKUs
     */
    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList) {
        new Handler(Looper.getMainLooper()).post(() -> showPrices(skuDetailsList));
    }

    /**
     * Save the premium state, update the database and open the main
     * activity after successful purchase.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void onPurchaseCompleted() {
        // Save the premium state.
        SharedPreferences sPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putBoolean("mIsPremium", true);
        editor.commit();

        // Get the current location's id.
        int id = sPreferences.getInt("pref_selected_location", 1);
        WeatherHubDatabase mDb = WeatherHubDatabase.getDatabase(this);
        Location2 mLocation = mDb.getHourlyDao().getLocationById(id);

        // Reset the location's update time.
        mLocation.setUpdateTime("0");

        // Update the location and launch the main activity after
        // a short period of time.
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> updateLocation(mLocation));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> openMain(), 3000);
    }

    /**
     * Update the database.
     * @param mLocation a Location object
     */
    private void updateLocation(Location2 mLocation) {
        WeatherHubDatabase mDb;
        mDb = WeatherHubDatabase.getDatabase(this);
        mDb.getHourlyDao().updateLocation(mLocation);
    }

    private void setupWindow() {
        // Draw the content behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }
}
