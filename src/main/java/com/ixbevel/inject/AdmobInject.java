/*
 * Shows an interstitial ad before handing off to the activity named by className. onCreate starts
 * a 4-second timer and begins loading the ad. onResume calls startGame, which launches the target
 * at once when offline; otherwise, until an ad has shown, it reloads the ad and restarts the
 * timer. When the timer finishes, displayAd shows a loaded ad or skips it, and either way sets
 * isAdDisplayed. The next startGame, from onResume after the ad closes or called directly, then
 * launches the target and finishes this activity.
 */
package com.ixbevel.inject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInject extends Activity {

    private InterstitialAd interstitial;
    private CountDownTimer mCountDownTimer;

    /**
     * Fully qualified name of the activity to launch; setClassName resolves it within this app's
     * package.
     */
    private String className = "com.interactionstudios.uveandroidframework.UveAndroidFramework";

    /**
     * Once true, startGame stops retrying the ad and launches the target activity instead.
     */
    private boolean isAdDisplayed = false;

    /**
     * Codes returned by getConnectivityStatus; only TYPE_NOT_CONNECTED (0) counts as offline.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTimer();
        initAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCountDownTimer == null) {
            initTimer();
        }
        startGame();
    }

    @Override
    public void onPause() {
        // Cancelling stops onFinish from calling displayAd while the activity is in the
        // background.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onPause();
    }

    private void displayAd() {

        // Both branches set the flag; the else branch launches right away because no ad will cover
        // the screen and trigger a later onResume.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            isAdDisplayed = true;
        } else {
            isAdDisplayed = true;
            startGame();
        }
    }

    private void initAd() {
        // Create an interstitial ad, and set the ad unit ID
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }

    private void initTimer() {
        // Runs 4000 ms with 1000 ms ticks; only onFinish acts, 4 seconds after each start.
        mCountDownTimer = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                displayAd();
            }
        };
        mCountDownTimer.start();
    }

    private void startGame() {
        // When offline, the ad is skipped entirely and the flag is not consulted.
        if (!isNetworkAvailable(AdmobInject.this)) {
            Intent intent = new Intent();
            intent.setClassName(AdmobInject.this, className);
            startActivity(intent);
            finish();
        } else {
            if (!isAdDisplayed) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Begin loading your interstitial.
                interstitial.loadAd(adRequest);
                // While online and no ad has shown, the load is repeated and the timer restarted,
                // so the ad is checked again in 4 seconds.
                mCountDownTimer.cancel();
                mCountDownTimer.start();
            } else { // ad shown or skipped, launch the game
                Intent intent = new Intent();
                intent.setClassName(AdmobInject.this, className);

                startActivity(intent);
                finish();
            }

        }
    }

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null result means no active network and falls through to TYPE_NOT_CONNECTED, as does
        // any type other than Wi-Fi or mobile, such as Ethernet.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return AdmobInject.TYPE_WIFI;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return AdmobInject.TYPE_MOBILE;
        }
        return AdmobInject.TYPE_NOT_CONNECTED;
    }

    public static boolean isNetworkAvailable(Context context) {
        int conn = AdmobInject.getConnectivityStatus(context);
        if (conn != AdmobInject.TYPE_NOT_CONNECTED) {
            return true;
        } else {
            return false;
        }
    }
}
