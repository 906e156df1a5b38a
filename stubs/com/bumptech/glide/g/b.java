/*
 * Stand-in for Glide's EmptySignature under its shrunk name (g.b): a() is the one empty key.
 */
package com.bumptech.glide.g;

import com.bumptech.glide.load.c_2;

import java.security.MessageDigest;

public final class b implements c_2 {

    private static final b EMPTY = new b();

    private b() {
    }

    public static c_2 a() {
        return EMPTY;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
