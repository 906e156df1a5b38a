/*
 * Backs a ViewPager with a cursor. The page count is the row count, instantiateItem adds the
 * fragment built from the page's row into the pager's container, and destroyItem removes it. A
 * page's view is matched to its fragment by identity.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter over a cursor: one page per row, each page the fragment that createFragment builds
 * from the cursor moved to that row.
 */
public abstract class CursorFragmentAdapter extends PagerAdapter {

    protected final Context context;
    private final FragmentManager fragmentManager;
    private Cursor cursor;

    public CursorFragmentAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment createFragment(Cursor cursor);

    public Cursor getCursor() {
        return cursor;
    }

    /** Builds the pages again from the new cursor and closes the old one. */
    public void swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        cursor = newCursor;
        // The pager is told while the old cursor is still open, and that cursor is closed only
        // when it differs from the new one.
        notifyDataSetChanged();
        if (oldCursor != null && oldCursor != newCursor) {
            oldCursor.close();
        }
    }

    @Override
    public int getCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // createFragment must read the row during the call, because the cursor is shared and the
        // next instantiateItem moves it. Without a cursor getCount is 0, so no page is requested.
        cursor.moveToPosition(position);
        Fragment fragment = createFragment(cursor);
        // The transaction runs at once and is allowed after state is saved, so the fragment is
        // attached before the pager compares views in isViewFromObject.
        fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        fragmentManager.beginTransaction().remove((Fragment) page).commitNowAllowingStateLoss();
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return ((Fragment) page).getView() == view;
    }
}
