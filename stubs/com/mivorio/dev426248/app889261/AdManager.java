/*
 * Stand-in for the ad service: it serves no ads, so both forms leave the banner slot empty.
 */
package com.mivorio.dev426248.app889261;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {

    private AdManager() {
    }

    public static void loadBanner(Activity activity, LinearLayout bannerSlot) {
    }

    public static void loadBanner(Activity activity, LinearLayout bannerSlot, String adUnitId, boolean suppressAdmob) {
    }
}
