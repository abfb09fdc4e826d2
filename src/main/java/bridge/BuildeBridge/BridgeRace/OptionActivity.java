/*
 * Shows the options screen, where four images either open RunActivity, share a store link through
 * a chooser, open the app's store page, or open the developer's store listing. The rest of
 * onCreate follows the same ad sequence as the other screens. It initializes Unity Ads, adds a
 * 320x50 banner to the topBanner layout and repeatedly tries the interstitial through
 * DisplayInterstitialAd, which shows it only when the placement is ready. Attempts posted to the
 * main thread's queue run after onCreate returns. The banner and listener kept in fields are
 * released in onDestroy.
 */
package bridge.BuildeBridge.BridgeRace;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

public class OptionActivity extends AppCompatActivity {

    /**
     * Bound by id in onCreate. Each of the four images gets its own click handler.
     */
    ImageView sharing,rating,moring,starting;

    Boolean enableLoad = false;

    RelativeLayout topBannerView;

    BannerView topBanner;

    /**
     * Only a failed banner load has an effect: it writes a debug log line.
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
        setContentView(R.layout.activity_option);

        starting = findViewById(R.id.starting);
        sharing = findViewById(R.id.sharing);
        rating = findViewById(R.id.rating);
        moring = findViewById(R.id.moring);



        starting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap starts a new RunActivity, and this screen stays on the back stack.
                startActivity(new Intent(OptionActivity.this,RunActivity.class));
            }
        });

        sharing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or starting the share intent is caught and ignored,
                // so a failed share leaves the screen unchanged.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Builde Brige Run Race");
                    String sAux = "\nLet me recommend you this application\n\n";
                    // The message ends with the store address for this app's own package name, so
                    // it stays correct for any application id.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    // Wrapping the intent in a chooser makes the system list every app that
                    // accepts plain-text sends instead of using a default.
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch(Exception e) {
                }
            }
        });

        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Tries the market: scheme first, which only a store app can handle.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

                } catch (ActivityNotFoundException anfe) {

                    // Reached when no installed app handles the market: scheme; the same page is
                    // opened as a web address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        moring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the developer listing with ACTION_VIEW. Unlike the rating handler, this
                // one has no fallback or catch.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=sample+developer")));
            }
        });

        // The first initialization passes no initialization listener and passes enableLoad, which
        // is false.
        UnityAds.initialize(OptionActivity.this, getString(R.string.gameid), null, testMode, enableLoad);

        // The placement id comes from resources and the size is fixed at 320 by 50. Loading starts
        // before the view is added to the layout.
        topBanner = new BannerView(OptionActivity.this, getString(R.string.bannerAdPlacement), new UnityBannerSize(320, 50));
        topBanner.setListener(bannerListener);
        topBanner.load();

        topBannerView = findViewById(R.id.topBanner);
        topBannerView.addView(topBanner);



        // Requests the interstitial at once. The DisplayInterstitialAd call that follows shows it
        // only if it is already ready.
        UnityAds.load(getString(R.string.interstitialAdPlacement));
        DisplayInterstitialAd();
        UnityBanners.loadBanner(OptionActivity.this, getString(R.string.bannerAdPlacement));


        // A second initialization with the same game id through the three-argument overload.
        UnityAds.initialize(OptionActivity.this, getString(R.string.gameid), testMode);

        // The listener is stored in adsListener so onDestroy can remove this same instance; its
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



        // Both branches post the display attempt to a Handler on the main thread, so it runs after
        // onCreate returns. The else branch first posts a load and then chains the show.
        if (UnityAds.isInitialized()) {
            UnityAds.load(getString(R.string.interstitialAdPlacement));
            UnityBanners.loadBanner(OptionActivity.this, getString(R.string.bannerAdPlacement));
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
            // The same handler is reused so the load step runs before the show step, each about 1
            // ms apart.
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
                            UnityBanners.loadBanner(OptionActivity.this, getString(R.string.bannerAdPlacement));
                        }
                    }, 1);
                }
            }, 1);
        }




    }

    @Override
    protected void onDestroy() {
        // Relies on fields set in onCreate. The banner and listener are released before the
        // superclass teardown.
        topBanner.destroy();
        UnityAds.removeListener(adsListener);
        super.onDestroy();
    }

    /**
     * Does nothing when the interstitial placement is not ready; the placement id is read from
     * resources on each call.
     */
    private void DisplayInterstitialAd() {
        /*
         * Make sure Unity Ads has loaded the content first before showing ad.
         */
        if (UnityAds.isReady(getString(R.string.interstitialAdPlacement))) {
            UnityAds.show(OptionActivity.this, getString(R.string.interstitialAdPlacement));
        }
    }


}
