/*
 * Stand-in for the support library's PagerAdapter: what the stand-in ViewPager asks of its pages.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    ViewPager pager;

    public abstract int getCount();

    /** Creates the page at this position inside the container and returns it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object page);

    public abstract boolean isViewFromObject(View view, Object page);

    /** Makes the pager build its pages again from the new data. */
    public void notifyDataSetChanged() {
        // Rebuilds every page, where the library keeps pages whose getItemPosition reports them
        // unchanged.
        if (pager != null) {
            pager.dataSetChanged();
        }
    }
}
