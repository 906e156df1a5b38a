package com.mivorio.dev426248.app889261;

/**
 * Receives the palette that PaletteTarget loaded.
 */
public interface PaletteListener {

    void onPaletteReady(android.support.v7.d.b palette);
}
