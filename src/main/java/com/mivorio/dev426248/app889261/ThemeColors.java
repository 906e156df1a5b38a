/*
 * Resolves a theme attribute through the context's theme, following references, and returns the
 * resulting colour data, or 0 when the theme does not resolve it.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;
import android.util.TypedValue;

/**
 * Colours of the current theme.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    /** The colour the theme gives the attribute, or 0 when it gives none. */
    public static int getColorFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.data : 0;
    }
}
