// Stand-in for the Unity Ads SDK's older banner API: with no ad to fill, a load does nothing.
package com.unity3d.services.banners;

import android.app.Activity;

public final class UnityBanners {

    private UnityBanners() {
    }

    /**
     * Does nothing here, unlike Unity Ads.
     */
    public static void loadBanner(Activity activity, String placementId) {
    }
}
