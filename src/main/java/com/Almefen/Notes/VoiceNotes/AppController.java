package com.Almefen.Notes.VoiceNotes;

import android.app.Application;

import com.Almefen.Notes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application: keeps the interstitial that the mic shows on every third start, loaded again
 * each time it is closed.
 */
public class AppController extends Application {
    public static AppController interstial;
    private InterstitialAd ad;

    @Override
    public void onCreate() {
        super.onCreate();
        interstial = this;
        this.ad = new InterstitialAd(this);
        this.ad.setAdUnitId(getResources().getString(R.string.intersitial_ad_unit_id));
        this.ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AppController.this.ad.loadAd(new AdRequest.Builder().build());
            }
        });
        this.ad.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getAd() {
        return this.ad;
    }
}
