/*
 * Each call creates a new banner and empties the frame first. Loading starts only after the banner
 * is attached.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

public class IronSourceAdsManger {
    /** Puts a freshly loaded banner into the frame, in place of any earlier one. */
    public static void showBanner(Activity activity, FrameLayout container) {
        IronSourceBannerLayout banner = IronSource.createBanner(activity);
        container.removeAllViews();
        container.addView(banner);
        IronSource.loadBanner(banner);
    }
}
