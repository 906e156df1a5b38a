/*
 * Carries the layout resource that BaseCursorAdapter inflates for every cell, plus an accent
 * colour that can be changed after construction.
 */
package com.mivorio.dev426248.app889261;

/**
 * The cell layout of a list and its accent colour.
 */
public class ArticleLayout {

    final int layoutResId;
    private int accentColor;

    public ArticleLayout(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }
}
