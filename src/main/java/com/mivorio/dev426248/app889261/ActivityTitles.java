/*
 * Looks a title up by index in the activity_000_titles string array, so its order must match the
 * list of screens.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;

/**
 * Titles of the screens listed in activity_000_classes.
 */
public final class ActivityTitles {

    private ActivityTitles() {
    }

    /** The title of the screen at that index, or "" for -1 (a screen not listed). */
    public static String activityTitleOf(Context context, int index) {
        // Any negative index gives the empty title, and an index past the array's end throws
        // ArrayIndexOutOfBoundsException.
        return index < 0 ? "" : context.getResources().getStringArray(R.array.activity_000_titles)[index];
    }
}
