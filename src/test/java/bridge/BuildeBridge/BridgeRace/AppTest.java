/*
 * Drives the app's screens under Robolectric in place of a device. It checks that the launcher,
 * each button tap and the share, rate and more buttons start the expected screens or intents. open
 * turns a started explicit intent into a live activity and checks its top banner, while tap clicks
 * a view and reads back the start that the shadow recorded. Tests that turn on checkActivities
 * make a start fail unless some activity resolves the intent, so handle registers a resolver for a
 * URI before the tap that needs it.
 */
package bridge.BuildeBridge.BridgeRace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String PACKAGE = "bridge.BuildeBridge.BridgeRace";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The intent must name a component, because an implicit intent has none and this call would
     * fail on it. Draining the main looper lets work posted during setup run before the banner
     * check.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        ViewGroup topBanner = activity.findViewById(R.id.topBanner);
        assertTrue(topBanner.getChildAt(0) instanceof BannerView);
        return activity;
    }

    /**
     * This returns null when the click started nothing. Each call takes one recorded start, so it
     * sees only the start from its own tap.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensMenuWithItsBanner() throws Exception {
        Activity menu = open(context.getPackageManager().getLaunchIntentForPackage(PACKAGE));
        assertEquals(ManuActivity.class, menu.getClass());
    }

    @Test
    public void tapsOpenEachScreenWithItsBanner() throws Exception {
        Activity screen = Robolectric.buildActivity(ManuActivity.class).setup().get();
        // taps and screens are parallel arrays, and each tap is made on the screen the previous
        // tap opened. Tkip on the menu gives StartingActivity, then startto on that screen gives
        // OptionActivity, and so on.
        int[] taps = {R.id.Tkip, R.id.startto, R.id.starting, R.id.run};
        Class<?>[] screens = {StartingActivity.class, OptionActivity.class, RunActivity.class, DataListActivity.class};
        for (int i = 0; i < taps.length; i++) {
            screen = open(tap(screen, taps[i]));
            assertEquals(screens[i], screen.getClass());
        }
        // Every list button is tapped on the DataListActivity left by the first loop, since the
        // screens these taps open are not kept.
        int[] lists = {R.id.listA, R.id.listB, R.id.listC, R.id.listD, R.id.listE};
        Class<?>[] listScreens = {ListAActivity.class, ListBActivity.class, ListCActivity.class, ListDActivity.class,
                ListEActivity.class};
        for (int i = 0; i < lists.length; i++) {
            assertEquals(listScreens[i], open(tap(screen, lists[i])).getClass());
        }
    }

    @Test
    public void sharingOpensChooserWithStoreLinkOrDoesNothingWithoutTarget() {
        Activity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
        Intent chooser = tap(options, R.id.sharing);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Builde Brige Run Race", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + PACKAGE));

        // After this, a start with no resolving activity fails. Because the second tap returns
        // null rather than throwing, the screen handles that failure and nothing is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tap(options, R.id.sharing));
    }

    @Test
    public void ratingOpensMarketOrFallsBackToWebPage() {
        Activity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
        // At first neither URI resolves. With only the web URI registered, the tap falls back to
        // it. Once the market URI is also registered, the tap uses the market URI.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE);
        handle(web);
        assertEquals(web, tap(options, R.id.rating).getData());

        Uri market = Uri.parse("market://details?id=" + PACKAGE);
        handle(market);
        assertEquals(market, tap(options, R.id.rating).getData());
    }

    /**
     * Registers a made-up store activity for a VIEW intent on exactly this URI, so only that URI
     * resolves.
     */
    private void handle(Uri uri) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "store";
        handler.activityInfo.name = "store.View";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), handler);
    }

    @Test
    public void moreOpensDeveloperPage() {
        Activity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
        Intent page = tap(options, R.id.moring);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=sample+developer", page.getDataString());
    }

    @Test
    public void failedBannerIsLoggedAndNoInterstitialShownWhileNoneReady() {
        // The test expects the failed banner load to be logged under SupportTest. UnityAds.isReady
        // always returns false, so show should never be called, and a call would log under the
        // UnityAds tag.
        Robolectric.buildActivity(ListCActivity.class).setup();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals("Banner Errors", ShadowLog.getLogsForTag("SupportTest").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("UnityAds").isEmpty());
    }
}
