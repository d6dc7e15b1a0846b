// Stand-in for the Google Mobile Ads interstitial, which no registry here serves: no ad network
// is reached; a request is filled when the network is connected, and showing uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InterstitialAd {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        NetworkInfo network = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing and only clears the flag; Google Mobile Ads opens a full-screen ad.
     */
    public void show() {
        loaded = false;
    }
}
