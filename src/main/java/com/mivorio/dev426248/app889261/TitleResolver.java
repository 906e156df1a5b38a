/*
 * Builds an intent that returns to an existing instance of the given screen class instead of
 * starting a new copy, so closing the screens above it happens in one step.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;
import android.content.Intent;

/**
 * Intents that bring a screen back.
 */
public final class TitleResolver {

    private TitleResolver() {
    }

    /** Brings the screen of that class back to the top, closing the screens above it. */
    public static Intent createIntent(Context context, Class<?> screen) {
        return new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
