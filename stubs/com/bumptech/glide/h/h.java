/*
 * Stand-in for Glide's Util under its shrunk name (h.h): a(width, height) checks target sizes.
 */
package com.bumptech.glide.h;

import com.bumptech.glide.request.target.Target;

public final class h {

    private h() {
    }

    /** True when both sides are above zero or both are Target.SIZE_ORIGINAL. */
    public static boolean a(int width, int height) {
        return (width > 0 && height > 0) || (width == Target.SIZE_ORIGINAL && height == Target.SIZE_ORIGINAL);
    }
}
