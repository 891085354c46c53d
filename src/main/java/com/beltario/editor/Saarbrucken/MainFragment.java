/*
 * Builds the home screen in a fixed order: findControls binds the views and menu listeners,
 * schedules the app grid to load 2000 ms later and starts the banner; DesignView then records the
 * display width; and last the Facebook native ad is requested with this fragment as its listener.
 * The grid is filled by AppData from DatabaseAdapter on the main thread, but only if the fragment
 * is still attached when the delay ends. Each ad slot tries the Facebook library first and
 * switches to an AdMob view from that library's error callback. Menu taps either replace the
 * MainContainer fragment or start Herne and finish the host activity.
 */
package com.beltario.editor.Saarbrucken;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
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
import com.beltario.editor.Bonn.DatabaseAdapter;
import com.beltario.editor.Gelsenkirchen.AdKeys;
import com.beltario.editor.Gelsenkirchen.InterstitialAds;
import com.beltario.editor.Karlsruhe.AppDataBean;
import com.beltario.editor.Oldenburg.Herne;
import com.beltario.editor.R;
import com.beltario.editor.SettingAdapter;
import com.beltario.editor.SettingFragment;

import java.util.ArrayList;

/**
 * Main menu fragment. It holds four menu buttons, a three-column grid of app entries from DatabaseAdapter,
 * a native ad slot with an AdMob fallback, and a banner slot.
 */
public class MainFragment extends Fragment implements View.OnClickListener, AdListener, NativeAdListener {

    ImageView menu_start, menu_mywork, menu_privacy, menu_ad;
    NativeAd nativeAd;
    NativeExpressAdView nativeAdView;
    FrameLayout template_Container;
    ImageView imgAdd;
    RecyclerView AppAddRecyclerView;
    ArrayList<AppDataBean> appDataBeansArrayList;
    DatabaseAdapter databaseAdapter;
    GridLayoutManager gridLayoutManager;
    AdView adView;
    RelativeLayout RL_BannerAd;
    /**
     * Display width in pixels, set by DesignView.
     */
    int width;

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        try {
            findControls(rootView);
            DesignView();
            AdSettings.addTestDevice(AdKeys.TestDeviceFB);
            nativeAd = new NativeAd(getActivity(), AdKeys.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
            InterstitialAds.loadADAudience();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    private void DesignView() {
        // Reads the default display's width in pixels; getActivity() is non-null here because this
        // runs inside onCreateView.
        Display dis = getActivity().getWindowManager().getDefaultDisplay();

        width = dis.getWidth();

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Banner errors arrive at the separate listener in displayFBBanner, not here.
        if (getActivity() == null) return; // The fragment has left its activity.
        // Only the native placement falls back to AdMob. Banner errors are handled in
        // displayFBBanner.
        if (ad.getPlacementId().equals(AdKeys.BG_Native_KEY)) {

            Log.e("Native Ad", "Error");
            nativeAdView = new NativeExpressAdView(getActivity());
            nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // The fallback native view has a fixed 360 by 320 size.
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
                        // exception while adding is ignored.
                        template_Container.removeAllViews();
                        template_Container.addView(nativeAdView);
                        Log.e("NativeAddStatus", "Loded");
                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    /**
     * Each call builds a new list and a new SettingAdapter. The grid has three columns, so for
     * example 7 app entries fill rows of 3, 3 and 1.
     */
    private void AppData() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        AppAddRecyclerView.setLayoutManager(gridLayoutManager);
        appDataBeansArrayList = new ArrayList<>();
        databaseAdapter = new DatabaseAdapter(getActivity());

        // addAll copies the returned entries into the list this fragment owns and hands to the
        // adapter.
        appDataBeansArrayList.addAll(databaseAdapter.getAppdata());
        SettingAdapter recyclerSettingAdapter = new SettingAdapter(getActivity(), appDataBeansArrayList);
        AppAddRecyclerView.setAdapter(recyclerSettingAdapter);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (getActivity() == null) return; // The fragment has left its activity.
        if (ad.getPlacementId().equals(AdKeys.BG_Native_KEY)) {
            // Draws the Facebook native ad with the library's 300-height template, hides the
            // placeholder image and appends the ad without clearing the container.
            View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            imgAdd.setVisibility(View.GONE);
            template_Container.addView(adView);
        }

    }

    /**
     * Everything the ad callbacks touch is assigned here, before onCreateView starts the native ad
     * load.
     */
    private void findControls(View rootView) {
        ImageView btn = rootView.findViewById(R.id.imgButtonImage);
        // The shared layout's imgButtonImage is hidden on this screen.
        btn.setVisibility(View.GONE);
        AppAddRecyclerView = rootView.findViewById(R.id.MoreAppRecyclerView);
        template_Container = rootView.findViewById(R.id.template_Container);
        imgAdd = rootView.findViewById(R.id.imgAdd);
        menu_start = rootView.findViewById(R.id.img_start);
        menu_mywork = rootView.findViewById(R.id.img_mywork);
        menu_privacy = rootView.findViewById(R.id.img_privacy);
        menu_ad = rootView.findViewById(R.id.img_ad);

        menu_ad.setOnClickListener(this);
        menu_start.setOnClickListener(this);
        menu_mywork.setOnClickListener(this);
        menu_privacy.setOnClickListener(this);

        try {
            // new Handler() binds to the current thread's looper, here the main thread, so AppData
            // runs on the UI thread once the 2000 ms delay has passed.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return; // The fragment has left its activity.

                    AppData();
                }
            }, 2000);
        } catch (Exception e) {
        }

        RL_BannerAd = rootView.findViewById(R.id.adViewContainer);

        // Runs after RL_BannerAd is assigned, because both banner listeners add their view into
        // it.
        displayFBBanner(); // Display FB Banner Ads

    }

    @Override
    public void onClick(View v) {
        // Every fragment case replaces MainContainer and is added to the back stack, so Back
        // returns to this menu.
        FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()) {
            case R.id.img_start:
                BlankFragment blankFragment = new BlankFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer, blankFragment)
                        .addToBackStack(null).commit();
                break;
            case R.id.img_mywork:

                // Herne starts and the host activity then finishes, so Back from Herne does not
                // return to this menu.
                Intent intent = new Intent(getActivity(), Herne.class);
                startActivity(intent);
                // The right_in/left_out transition is set straight after startActivity, so the new
                // screen enters with that animation.
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                getActivity().finish();
                break;
            case R.id.img_privacy:
                PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer, privacyPolicyFragment)
                        .addToBackStack(null).commit();
                break;
            case R.id.img_ad:
                SettingFragment settingFragment = new SettingFragment();
                Bundle bd = new Bundle();
                // SettingFragment receives the string "onClick" under the key "Dialog" in its
                // arguments.
                bd.putString("Dialog", "onClick");
                settingFragment.setArguments(bd);
                fragmentManager.beginTransaction().replace(R.id.MainContainer, settingFragment)
                        .addToBackStack(null).commit();

                break;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Called from the Facebook banner's onError in displayFBBanner, so it runs after that banner
     * has failed.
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
                    // Replaces any earlier child, so only this banner stays in the slot.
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

    /**
     * Requests a 50-height Facebook banner; a load puts it into RL_BannerAd, and an error passes
     * control to displayAdMobBannerAds while the fragment is still attached.
     */
    private void displayFBBanner() {
        final com.facebook.ads.AdView adFbView = new com.facebook.ads.AdView(getActivity(), AdKeys.BG_Banner_KEY, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adFbView.loadAd();
        adFbView.setAdListener(new AdListener() {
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

}
