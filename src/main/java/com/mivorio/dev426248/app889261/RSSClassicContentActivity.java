/*
 * Concrete detail screen that pages through a channel's entries with a ViewPager, one
 * RSSContentFragment per item. RSSContentActivity supplies the loader and cursor. This class
 * supplies the pager, the adapter that turns each cursor row into a fragment, and the choice of
 * options menu based on the current item's link.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.Date;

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
        return findViewById(R.id.pager);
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
        // Moves the shared cursor to the pager's current page to read its link. The menu with
        // refresh is used only when links open in the app and that link is non-empty; with no
        // cursor or pager yet, the link stays empty and the no-refresh menu is chosen.
        Cursor cursor = adapter.getCursor();
        String link = "";
        if (cursor != null)
        {
            if (pager != null)
            {
                cursor.moveToPosition(pager.getCurrentItem());
                link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            }
        }
        int menuResId;
        if (!openLinkInApp || link == null || link.equals(""))
        {
            menuResId = R.menu.rss_content_options_menu_no_refresh;
        } else
        {
            menuResId = R.menu.rss_content_options_menu;
        }
        return menuResId;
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
     * Takes no extras beyond those RSSContentActivity reads.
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

        @Override
        public final Fragment createFragment(Cursor cursor)
        {
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            // The body falls back from content to description to summary through getContentText.
            String content = RSSClassicContentActivity.getContentText(cursor);
            String pubdate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
            String relativeDate = "";
            // relativeDate stays empty when pubdate is null, empty or unparseable; otherwise it is
            // formatted against the current time at the moment the fragment is built.
            if (pubdate != null)
            {
                if (!pubdate.equals(""))
                {
                    Date date = DateUtils.parse(pubdate);
                    Date now = new Date();
                    if (date != null)
                    {
                        relativeDate = DateUtils.formatRelative(date, now);
                    } else
                    {
                        relativeDate = "";
                    }
                }
            }
            return RSSContentFragment.newInstance(title, link, content, relativeDate, openLinkInApp);
        }

        public ContentPagerAdapter(Context context, FragmentManager fragmentManager)
        {
            super(context, fragmentManager);
        }
    }

}
