/*
 * Places AdMob ads for an activity: the two-argument constructor fills a given RelativeLayout with
 * a smart-size banner at once, and the one-argument constructor starts loading an interstitial
 * that Show displays later, only if loading has finished. The interstitial is held in a static
 * field, so the most recently constructed instance replaces the ad that Show on any instance
 * displays. The banner container is revealed and centred only from the banner's load callback.
 */
package com.solvovik.audioextractor.cutvideo;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAds {
    private AdView adView;
    private Context mcontext;
    private RelativeLayout mBannerView;
    private static InterstitialAd interstitialAd;

    public AdmobAds(Activity mcontext) {
        this.mcontext =mcontext;
        LoadInterstitial();

    }

    public AdmobAds(Activity mcontext, RelativeLayout mBannerView) {
        this.mcontext =mcontext;
        this.mBannerView=mBannerView;


      ShowSmartBanner();

    }



    /**
     * Builds a new AdView on each call and swaps it into mBannerView after clearing any earlier
     * child, so repeated calls still leave a single banner in the container.
     */
    private void ShowBanner(AdSize adSize){
        adView = new AdView(mcontext);
        adView.setAdSize(adSize);
        adView.setAdUnitId(mcontext.getString(R.string.admob_banner));
       AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        AdListener adListener=new AdListener(){
            @Override
            public void onAdLoaded() {
                // The container becomes visible only once an ad has arrived; on failure nothing
                // changes, so it keeps whatever visibility the layout gave it.
                mBannerView.setVisibility(View.VISIBLE);
                mBannerView.setGravity(Gravity.CENTER_HORIZONTAL);


                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        };
        adView.setAdListener(adListener);

        mBannerView.removeAllViews();
        mBannerView.addView(adView);
    }
    /**
     * Replaces the static interstitial with a fresh one and starts loading it; the listener
     * callbacks do no extra work, so nothing reloads after the ad is closed.
     */
    public void AdmobAdsInterstitialAd(){
        interstitialAd =new InterstitialAd(mcontext);
        interstitialAd.setAdUnitId(mcontext.getString(R.string.admob_intrestitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdListener adListener=new AdListener(){
            @Override
            public void onAdLoaded() {



            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        };

        interstitialAd.setAdListener(adListener);

        interstitialAd.loadAd(adRequest);
    }
    public void Show(){
        // While the ad is still loading or has failed, the call does nothing and is not queued for
        // later.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }


    public void ShowSmartBanner() {
        ShowBanner(AdSize.SMART_BANNER);
    }
    public void LoadInterstitial(){
        AdmobAdsInterstitialAd();
    }
    
}
