// Stand-in for the Unity Ads SDK, which no registry serves: only the members that the activities
// call. It makes no network call and never fills an ad, so no placement is ever ready.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public final class UnityAds {

    public enum FinishState {}

    public enum UnityAdsError {}

    private static boolean initialized;

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
            boolean testMode, boolean enablePerPlacementLoad) {
        initialized = true;
        if (listener != null) {
            UnityAds.listener = listener;
        }
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static void removeListener(IUnityAdsListener listener) {
        if (UnityAds.listener == listener) {
            UnityAds.listener = null;
        }
    }

    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        // Always false here, unlike Unity Ads, which reports true once the placement has an ad.
        return false;
    }

    /** With no ad ever loaded, a show only logs that there was nothing to show. */
    public static void show(Activity activity, String placementId) {
        Log.w("UnityAds", "show " + placementId + ": no ad is ready");
    }
}
