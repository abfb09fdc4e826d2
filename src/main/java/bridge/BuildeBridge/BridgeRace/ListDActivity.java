/*
 * A detail screen opened from the five-image menu. It shows activity_list_d and runs the same
 * Unity Ads sequence on each creation. onCreate initializes the SDK, mounts a 320x50 banner in the
 * topBanner container, and loads an interstitial. It tries to show the interstitial immediately
 * and again from a Handler callback after onCreate returns. onDestroy destroys the banner and
 * unregisters the ads listener from onCreate.
 */
package bridge.BuildeBridge.BridgeRace;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.banners.UnityBanners;

public class ListDActivity extends AppCompatActivity {

    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    BannerView topBanner;
    RelativeLayout topBannerView;
    Boolean enableLoad = false;
    UnityBannerListener bannerListener = new UnityBannerListener();
    /**
     * Retained so onDestroy can remove exactly the listener registered in onCreate.
     */
    IUnityAdsListener adsListener;
    private boolean testMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_d);

        // First of two initialize calls. This five-argument form carries testMode and enableLoad;
        // the three-argument form further down repeats the game id.
        UnityAds.initialize(this, getString(R.string.gameid), null, testMode, enableLoad);
        topBanner = new BannerView(this, getString(R.string.bannerAdPlacement), new UnityBannerSize(320, 50));
        topBanner.setListener(bannerListener);
        topBanner.load();
        topBannerView = findViewById(R.id.topBanner);
        topBannerView.addView(topBanner);
        // An immediate readiness check after load. It shows nothing if the ad has not arrived yet.
        UnityAds.load(getString(R.string.interstitialAdPlacement));
        this.DisplayInterstitialAd();
        UnityBanners.loadBanner(this, getString(R.string.bannerAdPlacement));
        UnityAds.initialize(this, getString(R.string.gameid), testMode);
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
        // Each branch queues one delayed show attempt on the main thread. That attempt cannot run
        // before onCreate returns, despite the 1 ms delay.
        if (UnityAds.isInitialized()) {
            UnityAds.load(getString(R.string.interstitialAdPlacement));
            UnityBanners.loadBanner(this, getString(R.string.bannerAdPlacement));
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    DisplayInterstitialAd();
                }
            }, 1);
        } else {
            // In the not-initialized case, work is split over two chained posts: load first, then
            // the show check and the banner request.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load(getString(R.string.interstitialAdPlacement));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                            UnityBanners.loadBanner(ListDActivity.this, getString(R.string.bannerAdPlacement));
                        }
                    }, 1);
                }
            }, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the banner view and the ads listener from onCreate, then lets the superclass
        // finish.
        topBanner.destroy();
        UnityAds.removeListener(adsListener);
        super.onDestroy();
    }

    /**
     * Ignores all banner events except a failed load, which writes a fixed debug line under the
     * tag SupportTest.
     */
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
     * Displays the interstitial only while isReady is true for its placement. Otherwise it returns
     * and nothing retries.
     */
    private void DisplayInterstitialAd() {
        // Check if the interstitial ad is ready to be shown
        if (UnityAds.isReady(getString(R.string.interstitialAdPlacement))) {

            // Show the interstitial ad that was previously loaded
            UnityAds.show(this, getString(R.string.interstitialAdPlacement));
        }
    }
}
