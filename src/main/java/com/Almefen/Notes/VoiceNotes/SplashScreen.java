/*
 * Shows the splash layout for four seconds, then loads an interstitial ad and opens MainActivity
 * when the ad is closed or fails to load. The handler delay starts the ad load, the ad listener
 * decides when to move on, and the splash finishes itself on both paths.
 */
package com.Almefen.Notes.VoiceNotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.Almefen.Notes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity {
    /**
     * Delay in milliseconds, 4000, before the ad load starts.
     */
    private static int SPLASH_TIME_OUT = 4000;
    public AdRequest adRequest;
    Context context;
    public Intent intent;
    public InterstitialAd interstitialAd;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Built once here and reused by both listener exits.
        this.intent = new Intent(this, MainActivity.class);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashScreen.this.adinterstial();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed ad load if the splash is destroyed first.
        this.handler.removeCallbacksAndMessages(null);
    }

    public void adinterstial() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.intersitial_ad_unit_id));
        this.adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(this.adRequest);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad only if it reports loaded when the callback fires.
                if (SplashScreen.this.interstitialAd.isLoaded()) {
                    SplashScreen.this.interstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Closing the ad and failing to load both open MainActivity and finish the splash,
                // so back does not return here.
                SplashScreen.this.startActivity(SplashScreen.this.intent);
                SplashScreen.this.finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                SplashScreen.this.startActivity(SplashScreen.this.intent);
                SplashScreen.this.finish();
            }
        });
    }
}
