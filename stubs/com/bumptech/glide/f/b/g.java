/*
 * Stand-in for Glide's size-ready callback under its shrunk name (f.b.g).
 */
package com.bumptech.glide.f.b;

public interface g {
    void a(int width, int height);
}
