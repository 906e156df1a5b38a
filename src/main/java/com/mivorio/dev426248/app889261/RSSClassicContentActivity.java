package com.mivorio.dev426248.app889261;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.Date;

/**
 * Detail screen that pages through a channel's items, one RSSContentFragment per item.
 */
public class RSSClassicContentActivity extends RSSContentActivity
{

    public RSSClassicContentActivity()
    {
    }

    @Override
    protected final CursorFragmentAdapter createAdapter()
    {
        return new ContentPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    protected final ViewPager createPager()
    {
        return (WebViewPager)findViewById(R.id.pager);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "RSS Content";
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return new String[0];
    }

    @Override
    protected final int getMenuResourceId()
    {
        // Chooses the menu from the current page's link. The variant with refresh is used only
        // when links open in the app and the link is non-empty. This moves the adapter's cursor to
        // the pager position.
        Cursor cursor = adapter.getCursor();
        String s = "";
        if (cursor != null)
        {
            if (pager != null)
            {
                int i = pager.getCurrentItem();
                cursor.moveToPosition(i);
                int j = cursor.getColumnIndexOrThrow("link");
                s = cursor.getString(j);
            }
        }
        int k;
        if (!openLinkInApp || s == null || s.equals(""))
        {
            k = R.menu.rss_content_options_menu_no_refresh;
        } else
        {
            k = R.menu.rss_content_options_menu;
        }
        return k;
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable()
    {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    /**
     * Needs no extras beyond those RSSContentActivity.onCreate already reads.
     */
    @Override
    protected final void readExtras(Bundle bundle)
    {
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.rss_details_main);
    }

    public final class ContentPagerAdapter extends CursorFragmentAdapter
    {

        /**
         * The body text falls back from content to description to summary. A null, empty or
         * unparseable pubdate gives an empty date string.
         */
        @Override
        public final Fragment createFragment(Cursor cursor)
        {
            int i = cursor.getColumnIndexOrThrow("title");
            String s = cursor.getString(i);
            int j = cursor.getColumnIndexOrThrow("link");
            String s1 = cursor.getString(j);
            String s2 = RSSClassicContentActivity.getContentText(cursor);
            int k = cursor.getColumnIndexOrThrow("pubdate");
            String s3 = cursor.getString(k);
            String s4 = "";
            if (s3 != null)
            {
                boolean flag = s3.equals("");
                s4 = "";
                if (!flag)
                {
                    Date date = DateUtils.parse(s3);
                    // The date is relative to the moment the fragment is created and is not
                    // updated afterwards.
                    Date date1 = new Date();
                    if (date != null)
                    {
                        s4 = DateUtils.formatRelative(date, date1);
                    } else
                    {
                        s4 = "";
                    }
                }
            }
            return RSSContentFragment.newInstance(s, s1, s2, s4, openLinkInApp);
        }

        public ContentPagerAdapter(Context context, FragmentManager fragmentmanager)
        {
            super(context, fragmentmanager);
        }
    }

}
