/*
 * A Glide target that receives a decoded Palette and hands it to a PaletteListener. Glide first
 * asks getSize for the load size, which is fixed at construction; the public constructor requests
 * the source image's original size. onResourceReady then delivers the palette, while clearing and
 * failure only reach BaseTarget.
 */
package com.mivorio.dev426248.app889261;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget<Palette> {

    /**
     * Package-visible and mutable, so it can be set to null to drop results that arrive late;
     * onResourceReady checks for that.
     */
    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        // SIZE_ORIGINAL for both sides passes the size check in getSize; see there.
        this(listener, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    private PaletteTarget(PaletteListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Rejected dimensions throw here, so cb.onSizeReady is only called with sizes that passed the check.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor or"
                    + " call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        // A failed load does not notify the listener.
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Palette palette, GlideAnimation<? super Palette> glideAnimation) {
        if (listener != null) {
            // The animation argument is ignored and the palette is passed straight on.
            listener.onPaletteReady(palette);
        }
    }

}
