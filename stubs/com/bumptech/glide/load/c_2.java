/*
 * Stand-in for Glide's cache key under its shrunk name (load.c_2): a Glide 3.7.0 Key, so it can be
 * given to signature(...).
 */
package com.bumptech.glide.load;

public interface c_2 extends Key {
}
