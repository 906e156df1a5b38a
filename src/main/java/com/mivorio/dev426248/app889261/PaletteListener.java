/*
 * Single-method callback that receives a Palette once it is ready.
 */
package com.mivorio.dev426248.app889261;

import android.support.v7.graphics.Palette;

/**
 * Receives the palette that PaletteTarget loaded.
 */
public interface PaletteListener {

    void onPaletteReady(Palette palette);
}
