/*
 * Stand-in for the ad service's AdListener (com.google.android.gms.ads), which is not rebuilt
 * here: only the callbacks CekNikFragment overrides. See README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
