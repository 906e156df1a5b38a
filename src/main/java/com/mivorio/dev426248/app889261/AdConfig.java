/*
 * Plain holder of ad settings: a per-instance native express flag and a static banner unit id.
 */
package com.mivorio.dev426248.app889261;

/**
 * Ad settings. The ad stand-in serves no ads, so nothing is set.
 */
public class AdConfig {

    public boolean nativeExpressAd;

    public static final class Banner {

        public static String bannerAdUnitId = "";

        private Banner() {
        }
    }
}
