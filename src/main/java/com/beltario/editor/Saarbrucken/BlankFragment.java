/*
 * Shows four tool buttons plus a native ad slot and a banner slot. A tap writes a numeric code
 * from 1 to 4 into the static MainActivity.Cat and calls MainActivity.SelectVideo, so those static
 * members carry the choice to the next step. onCreateView wires the controls and starts the
 * banner, then requests a Facebook native ad with this fragment as its listener: onAdLoaded
 * renders the ad into template_Container, and onError loads an AdMob NativeExpressAdView into the
 * same container instead. The banner follows the same order, trying the Facebook banner first and
 * falling back to AdMob from its onError.
 */
package com.beltario.editor.Saarbrucken;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.beltario.editor.Gelsenkirchen.AdKeys;
import com.beltario.editor.Gelsenkirchen.InterstitialAds;
import com.beltario.editor.Leipzig.MainActivity;
import com.beltario.editor.R;

public class BlankFragment extends Fragment implements View.OnClickListener, AdListener, NativeAdListener {

    /**
     * Holds whichever banner loads; each successful load clears it first, so it shows one banner
     * at a time.
     */
    RelativeLayout RL_BannerAd;

    ImageView imgReverse, imgSlowMotion, imgTrim, imgWaterMark, imgAdd;
    FrameLayout template_Container;
    NativeAd nativeAd;
    NativeExpressAdView nativeAdView;
    AdView adView;

    public BlankFragment() {
        // Required empty public constructor
    }

    /**
     * Must run before any ad callback arrives, since the callbacks write into template_Container,
     * imgAdd and RL_BannerAd.
     */
    private void findControls(View rootView) {
        ImageView btn = rootView.findViewById(R.id.imgButtonImage);
        // The shared layout's imgButtonImage is hidden on this screen.
        btn.setVisibility(View.GONE);
        imgReverse = rootView.findViewById(R.id.imgReverse);
        imgSlowMotion = rootView.findViewById(R.id.imgSlowMotion);
        imgTrim = rootView.findViewById(R.id.imgTrim);
        imgWaterMark = rootView.findViewById(R.id.imgWaterMark);
        imgAdd = rootView.findViewById(R.id.imgAdd);
        template_Container = rootView.findViewById(R.id.template_Container);
        imgReverse.setOnClickListener(this);
        imgSlowMotion.setOnClickListener(this);
        imgTrim.setOnClickListener(this);
        imgWaterMark.setOnClickListener(this);

        RL_BannerAd = rootView.findViewById(R.id.adViewContainer);

        // Runs after RL_BannerAd is assigned, because the banner listeners add their view into it.
        displayFBBanner(); // Display FB Banner Ads

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        try {
            findControls(rootView);
            // Registered before the native ad is created, so requests from that device are served
            // as test ads.
            AdSettings.addTestDevice(AdKeys.TestDeviceFB);
            nativeAd = new NativeAd(getActivity(), AdKeys.BG_Native_KEY);
            nativeAd.setAdListener(this);
            // The result arrives at this fragment's onAdLoaded or onError.
            nativeAd.loadAd();

            InterstitialAds.loadADAudience();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each tool stores its code in MainActivity.Cat before SelectVideo, so SelectVideo reads
        // the choice from that static field; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.imgReverse:
                MainActivity.Cat = 1;
                MainActivity.SelectVideo();
                break;
            case R.id.imgSlowMotion:
                MainActivity.Cat = 2;
                MainActivity.SelectVideo();
                break;
            case R.id.imgTrim:
                MainActivity.Cat = 3;
                MainActivity.SelectVideo();
                break;
            case R.id.imgWaterMark:
                MainActivity.Cat = 4;
                MainActivity.SelectVideo();
                break;
        }
    }

    @Override
    public void onMediaDownloaded(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
        if (getActivity() == null) return; // The fragment has left its activity.
        // Only the native placement gets the fallback; banner errors go through the listener in
        // displayFBBanner.
        if (ad.getPlacementId().equals(AdKeys.BG_Native_KEY)) {
            Log.e("Native Ad", "Error");
            nativeAdView = new NativeExpressAdView(getActivity());
            nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // The fallback uses a fixed 360 by 320 size.
            nativeAdView.setAdSize(new com.google.android.gms.ads.AdSize(360, 320));
            nativeAdView.setAdUnitId(AdKeys.AM_NATIVE_BIG_HOME);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdKeys.TestDeviceID).build();
            nativeAdView.loadAd(adRequest);
            nativeAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Emptying the slot first makes the AdMob view its only child; any
                        // exception while adding is ignored and the slot stays as it was.
                        template_Container.removeAllViews();
                        template_Container.addView(nativeAdView);
                        Log.e("NativeAddStatus", "Loded");
                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        if (getActivity() == null) return; // The fragment has left its activity.
        if (ad.getPlacementId().equals(AdKeys.BG_Native_KEY)) {
            // Draws the loaded Facebook native ad with the library's 300-height template.
            View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            // The placeholder image is hidden once a real ad is ready. Here the ad is appended to
            // the container, which is not cleared first as it is in the fallback path.
            imgAdd.setVisibility(View.GONE);
            template_Container.addView(adView);
        }
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    /**
     * Needs getActivity() to be non-null, which holds while findControls runs inside onCreateView.
     */
    private void displayFBBanner() {

        final com.facebook.ads.AdView adFbView = new com.facebook.ads.AdView(getActivity(), AdKeys.BG_Banner_KEY, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adFbView.loadAd();
        adFbView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (getActivity() == null) return; // The fragment has left its activity.
                Log. e("FB Banner Ads", "onError " + adError.getErrorMessage());

                // Display AdMob Banner Ads if FB Ads fails
                displayAdMobBannerAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log. e("FB Banner Ads", "onAdLoaded");
                // Replaces any earlier child, so only the newest banner stays in the slot.
                RL_BannerAd.removeAllViews();
                RL_BannerAd.addView(adFbView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log. e("FB Banner Ads", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log. e("FB Banner Ads", "onLoggingImpression");
            }
        });
    }

    /**
     * Called from the Facebook banner's onError in this fragment, so it runs after that banner has
     * failed.
     */
    public void displayAdMobBannerAds() {

        // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
        // SMART_BANNER lets the library fit the banner width to the screen and pick its height.
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(AdKeys.AM_BANNER_ON_HOME);

        // Create an ad request.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice(AdKeys.TestDeviceID)
                .build();

        // Start loading the ad.
        adView.loadAd(adRequest);

        // Set the ad listener to the ad view.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    Log. e("AM Banner Ads", "onAdLoaded");
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failure is only logged, so the banner slot keeps whatever it held before.
                super.onAdFailedToLoad(i);
                Log. e("AM Banner Ads", "onAdFailedToLoad " + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }
}
