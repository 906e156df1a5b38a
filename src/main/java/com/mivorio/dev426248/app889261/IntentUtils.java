/*
 * A thin wrapper over Context.startActivity, which throws ActivityNotFoundException when nothing
 * handles the intent.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;
import android.content.Intent;

/**
 * Starts screens.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
