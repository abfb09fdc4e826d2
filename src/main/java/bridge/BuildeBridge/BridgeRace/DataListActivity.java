/*
 * A menu screen that opens one of five detail screens and also runs the Unity Ads banner and
 * interstitial flow for itself. onCreate inflates the layout and wires each of the five image
 * views to launch its own activity with an explicit Intent. It then initializes the ads SDK,
 * attaches a 320x50 banner view to the topBanner container and requests an interstitial. The
 * interstitial is tried right away and again from a Handler callback that runs after onCreate
 * returns. onDestroy tears down the banner view and unregisters the ads listener that onCreate
 * installed.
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

public class DataListActivity extends AppCompatActivity {

    ImageView listA;
    ImageView listB;
    ImageView listC;
    ImageView listD;
    ImageView listE;
    /**
     * Assigned in onCreate and destroyed in onDestroy, so onDestroy relies on onCreate having
     * reached the point where it is set.
     */
    BannerView topBanner;
    RelativeLayout topBannerView;
    /**
     * Boxed Boolean that is unboxed when passed to the five-argument initialize; a null here would
     * throw NullPointerException in onCreate.
     */
    Boolean enableLoad = false;
    /**
     * Created as a field initializer, so it already exists when onCreate hands it to setListener.
     */
    UnityBannerListener bannerListener = new UnityBannerListener();
    /**
     * Kept so onDestroy can pass the same instance to UnityAds.removeListener.
     */
    IUnityAdsListener adsListener;
    /**
     * One flag shared by both initialize calls in onCreate, so they always agree on test mode.
     */
    private boolean testMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list);
        listA = findViewById(R.id.listA);
        listB = findViewById(R.id.listB);
        listC = findViewById(R.id.listC);
        listD = findViewById(R.id.listD);
        listE = findViewById(R.id.listE);
        // Each image view starts a different activity. This screen is not finished, so Back from a
        // detail screen returns here.
        listA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DataListActivity.this, ListAActivity.class));
            }
        });
        listB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DataListActivity.this, ListBActivity.class));
            }
        });
        listC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DataListActivity.this, ListCActivity.class));
            }
        });
        listD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DataListActivity.this, ListDActivity.class));
            }
        });
        listE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DataListActivity.this, ListEActivity.class));
            }
        });

        // First of two SDK initialize calls with the same game id. This one passes no
        // initialization listener and the enableLoad flag.
        UnityAds.initialize(this, getString(R.string.gameid), null, testMode, enableLoad);
        // The banner is built in code at a fixed 320x50 size and appears only once it is added to
        // the topBanner RelativeLayout below.
        topBanner = new BannerView(this, getString(R.string.bannerAdPlacement), new UnityBannerSize(320, 50));
        topBanner.setListener(bannerListener);
        // The load is requested before the view is attached. Its outcome arrives in
        // bannerListener, which reacts only to failures.
        topBanner.load();
        topBannerView = findViewById(R.id.topBanner);
        topBannerView.addView(topBanner);
        // Request the interstitial and check it at once. DisplayInterstitialAd shows only when
        // isReady is true, so this first attempt may do nothing.
        UnityAds.load(getString(R.string.interstitialAdPlacement));
        this.DisplayInterstitialAd();
        // A separate banner request through the static UnityBanners API, using the same placement
        // id as topBanner.
        UnityBanners.loadBanner(this, getString(R.string.bannerAdPlacement));
        // Second initialize with the same game id and test flag, in the three-argument form.
        UnityAds.initialize(this, getString(R.string.gameid), testMode);
        // All four callbacks are empty, so readiness, finish and error events trigger nothing
        // here. The instance is stored in adsListener for removal in onDestroy.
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
        // Both branches end with one more show attempt posted to a Handler. Handler() binds to the
        // current thread's Looper, here the main thread, so the runnable waits until onCreate
        // returns regardless of the 1 ms delay.
        if (UnityAds.isInitialized()) {
            UnityAds.load(getString(R.string.interstitialAdPlacement));
            UnityBanners.loadBanner(this, getString(R.string.bannerAdPlacement));
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    DisplayInterstitialAd();
                }
            }, 1);
        } else {
            // When the SDK reports not initialized, load and show are split across two chained
            // posts. Example: onCreate returns, the first runnable calls load and posts the
            // second, which then calls DisplayInterstitialAd and loadBanner.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load(getString(R.string.interstitialAdPlacement));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                            UnityBanners.loadBanner(DataListActivity.this, getString(R.string.bannerAdPlacement));
                        }
                    }, 1);
                }
            }, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner view from onCreate and unregisters the same listener object set
        // there, before the superclass finishes teardown.
        topBanner.destroy();
        UnityAds.removeListener(adsListener);
        super.onDestroy();
    }

    /**
     * Banner callbacks. Only a failed load has an effect: one fixed debug line under the tag
     * SupportTest, without the error details.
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
     * Shows the interstitial placement only if the SDK reports it ready. Otherwise it returns
     * silently and schedules no retry, which is why onCreate calls it both right after load and
     * later from a posted runnable.
     */
    private void DisplayInterstitialAd() {
        // Check if the interstitial ad is ready to be shown
        if (UnityAds.isReady(getString(R.string.interstitialAdPlacement))) {

            // Show the interstitial ad that was previously loaded
            UnityAds.show(this, getString(R.string.interstitialAdPlacement));
        }
    }
}
