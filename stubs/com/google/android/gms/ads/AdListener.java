// Stand-in for the ads SDK's class of the same name (no ad server here): only what this app calls.
package com.google.android.gms.ads;

/**
 * Hears what happens to an ad; every method does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
