package com.mivorio.dev426248.app889261;

import android.graphics.drawable.Drawable;

/**
 * Target that hands a loaded palette to a listener and reports a fixed size to the size callback.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a_2 {

    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        // Integer.MIN_VALUE for both sides leaves the size to the check in a(g); see there.
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void a(Drawable errorDrawable) {
        super.a(errorDrawable);
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g cb) {
        // Rejected dimensions throw here, so cb.a is only called with sizes that passed the check.
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor or"
                    + " call override()");
        }
        cb.a(width, height);
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(Object resource, com.bumptech.glide.f.a.c transition) {
        // Throws ClassCastException if the resource is not a palette.
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        // With no listener the palette is dropped.
        if (listener != null) {
            listener.onPaletteReady(palette);
        }
    }

}
