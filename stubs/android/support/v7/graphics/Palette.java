/*
 * Stand-in for the support library's Palette: the type PaletteTarget hands on.
 * No screen reads colours from it.
 */
package android.support.v7.graphics;

/**
 * Has a public no-argument constructor, unlike the library's Palette, which is built through its
 * static from methods.
 */
public class Palette {
}
