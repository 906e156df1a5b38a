/*
 * A plain ViewPager subclass with no added behaviour, whose two-argument constructor lets layout
 * inflation create it by this class name.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The detail screen's pager, under the name its layout uses.
 */
public class WebViewPager extends ViewPager {

    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
