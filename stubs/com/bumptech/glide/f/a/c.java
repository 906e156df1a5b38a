/*
 * Stand-in for Glide's transition (animation) type under its shrunk name (f.a.c).
 */
package com.bumptech.glide.f.a;

public interface c {
}
