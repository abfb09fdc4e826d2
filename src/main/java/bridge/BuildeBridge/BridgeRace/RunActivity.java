/*
 * Shows the run screen, whose single image opens DataListActivity, while onCreate also drives
 * Unity Ads. The ad sequence initializes twice, places a 320x50 banner in the topBanner layout and
 * makes up to three interstitial attempts: one inline and the others posted to the main thread.
 * Each attempt goes through DisplayInterstitialAd, which shows the ad only if the placement is
 * ready. The fields holding the banner and ads listener let onDestroy release them.
 */
package bridge.BuildeBridge.BridgeRace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.banners.UnityBanners;

public class RunActivity extends AppCompatActivity {

    ImageView run;

    Boolean enableLoad = false;

    RelativeLayout topBannerView;

    BannerView topBanner;

    /**
     * Of its callbacks, only a failed banner load has an effect: it writes a debug log line.
     */
    UnityBannerListener bannerListener = new UnityBannerListener();

    IUnityAdsListener adsListener;

    private class UnityBannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerView) {
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
            Log.d("SupportTest", "Banner Errors");
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }

    /**
     * Passed to both initialize calls; false asks for live ads rather than test ads.
     */
    private boolean testMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run);

        run = findViewById(R.id.run);

        run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap starts a new DataListActivity, and this screen stays on the back stack.
                startActivity(new Intent(RunActivity.this,DataListActivity.class));
            }
        });

        // The first initialization passes no initialization listener and passes enableLoad, which
        // is false. The game id comes from resources.
        UnityAds.initialize(RunActivity.this, getString(R.string.gameid), null, testMode, enableLoad);

        // The banner is sized 320 by 50 for the resource placement id, and loading starts before
        // it is attached to the layout.
        topBanner = new BannerView(RunActivity.this, getString(R.string.bannerAdPlacement), new UnityBannerSize(320, 50));
        topBanner.setListener(bannerListener);
        topBanner.load();

        topBannerView = findViewById(R.id.topBanner);
        topBannerView.addView(topBanner);



        // Requests the interstitial at once. The inline display attempt that follows succeeds only
        // if the ad is already ready.
        UnityAds.load(getString(R.string.interstitialAdPlacement));
        DisplayInterstitialAd();
        UnityBanners.loadBanner(RunActivity.this, getString(R.string.bannerAdPlacement));


        // A second initialization with the same game id through the three-argument overload.
        UnityAds.initialize(RunActivity.this, getString(R.string.gameid), testMode);

        // The listener is kept in adsListener so onDestroy can unregister this same instance; all
        // callbacks are empty.
        UnityAds.setListener(adsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            }
        });



        // Both branches defer display through a main-thread Handler, so the attempt runs only
        // after onCreate returns, even at 1 ms.
        if (UnityAds.isInitialized()) {
            UnityAds.load(getString(R.string.interstitialAdPlacement));
            UnityBanners.loadBanner(RunActivity.this, getString(R.string.bannerAdPlacement));
            /*
             * Call display ad method.
             */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DisplayInterstitialAd();
                }
            }, 1);
        } else {
            /*
             * If Unity Ads hasn't been initialized yet, wait briefly and then make the call to display ad.
             */
            final Handler handler = new Handler();
            // Chained posts on one handler keep the order: load, then about 1 ms later show and
            // load the legacy banner.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    /*
                     * Make a call to load ad before calling to display ad.
                     */
                    UnityAds.load(getString(R.string.interstitialAdPlacement));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /*
                             * Display ad.
                             */
                            DisplayInterstitialAd();
                            UnityBanners.loadBanner(RunActivity.this, getString(R.string.bannerAdPlacement));
                        }
                    }, 1);
                }
            }, 1);
        }




    }

    @Override
    protected void onDestroy() {
        // Uses fields set in onCreate. Both objects are released before the superclass teardown.
        topBanner.destroy();
        UnityAds.removeListener(adsListener);
        super.onDestroy();
    }

    /**
     * Reads the placement id from resources and shows nothing when that placement is not ready.
     */
    private void DisplayInterstitialAd() {
        /*
         * Make sure Unity Ads has loaded the content first before showing ad.
         */
        if (UnityAds.isReady(getString(R.string.interstitialAdPlacement))) {
            UnityAds.show(RunActivity.this, getString(R.string.interstitialAdPlacement));
        }
    }


}
