/*
 * Stand-in for Glide's target base under its shrunk name (f.b.a_2): the failure and clear
 * callbacks do nothing; the size request and the ready resource are left to the subclass.
 */
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

public abstract class a_2 {

    /** The load was cleared. */
    public void a(Drawable placeholder) {
    }

    /** The load failed. */
    public void a(Exception e, Drawable errorDrawable) {
    }

    /** Asked for the size to load at; answers through the callback. */
    public abstract void a(g cb);

    /** The resource is ready. */
    public abstract void a(Object resource, com.bumptech.glide.f.a.c transition);
}
