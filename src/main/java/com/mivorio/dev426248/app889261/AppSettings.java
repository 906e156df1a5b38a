/*
 * One static, mutable field that any code may set before cells are styled.
 */
package com.mivorio.dev426248.app889261;

/**
 * App-wide settings.
 */
public final class AppSettings {

    /** The cells' accent colour; 0 leaves it to the theme's colorPrimary. */
    public static int accentColor = 0;

    private AppSettings() {
    }
}
