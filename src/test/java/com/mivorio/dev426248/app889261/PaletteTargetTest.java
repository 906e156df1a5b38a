/*
 * Checks that PaletteTarget hands the palette it receives, unchanged, to its consumer and answers
 * a size request with Integer.MIN_VALUE for both width and height.
 */
package com.mivorio.dev426248.app889261;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.graphics.Palette;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PaletteTargetTest {

    @Test
    public void handsThePaletteOnAndAsksForTheOriginalSize() {
        List<Object> received = new ArrayList<>();
        PaletteTarget target = new PaletteTarget(received::add);
        Palette palette = new Palette();
        target.onResourceReady(palette, null);
        assertSame(palette, received.get(0));
        // The size is recorded as one string, so it lands at index 1, after the palette.
        target.getSize((width, height) -> received.add(width + "x" + height));
        assertEquals(Integer.MIN_VALUE + "x" + Integer.MIN_VALUE, received.get(1));
    }
}
