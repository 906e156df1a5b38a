/*
 * Hands a URL to whatever app handles ACTION_VIEW for it; callers such as RSSContentFragment catch
 * ActivityNotFoundException when no app does.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links in another app.
 */
public final class BrowserUtils {

    private BrowserUtils() {
    }

    /** Throws ActivityNotFoundException when no app can open the link. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
