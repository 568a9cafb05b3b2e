// Stand-in for the IronSource ad SDK (not served by any registry): no ad network, so nothing is ever shown.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    /**
     * This is empty, whereas the IronSource SDK uses onResume and onPause to track the activity's
     * lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /** An empty banner view; loading it fetches nothing. */
    public static IronSourceBannerLayout createBanner(Activity activity) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
    }
}
