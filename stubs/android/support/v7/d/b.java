/*
 * Stand-in for the support library's Palette (shrunk name b): the type PaletteTarget hands on.
 * No screen reads colours from it.
 */
package android.support.v7.d;

public class b {
}
