package com.mivorio.dev426248.app889261;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base for detail screens. It reads the extras sent by the list screen, pages through the
 * channel's items with loader 1, and handles Share and Up.
 */
public abstract class RSSContentActivity extends MivorioActivity implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener
{
    protected CursorFragmentAdapter adapter;
    String activityTitle = "";
    boolean openLinkInApp = false;
    protected ViewPager pager;
    int pendingPage = -1;
    /**
     * Stays 0 until onCreate reads CHANNELID; a bundle without that key gives -1.
     */
    private long channelId = 0L;
    private int startPosition = -1;
    private boolean onlyItemsInFeed = false;
    private boolean suppressAdmob;
    private boolean suppressAds;
    private Intent upIntent;

    public RSSContentActivity()
    {
    }

    /**
     * Returns the first non-empty value of content, description and summary. When summary is null
     * the result is "".
     */
    protected static String getContentText(Cursor cursor)
    {
        int i = cursor.getColumnIndexOrThrow("content");
        String s = cursor.getString(i);
        if (s == null || s.equals(""))
        {
            int j = cursor.getColumnIndexOrThrow("description");
            s = cursor.getString(j);
        }
        if (s == null || s.equals(""))
        {
            int k = cursor.getColumnIndexOrThrow("summary");
            s = cursor.getString(k);
            if (s == null)
            {
                s = "";
            }
        }
        return s;
    }

    protected abstract CursorFragmentAdapter createAdapter();

    protected abstract ViewPager createPager();

    protected abstract int getMenuResourceId();

    protected abstract void readExtras(Bundle bundle);

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return activityTitle;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public void onClick(View view)
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Extras are read first because the loader query depends on channelId and onlyItemsInFeed.
        // With no extras bundle at all, startPosition stays -1 and channelId stays 0.
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null)
        {
            startPosition = bundle1.getInt("POSITION", 0);
            channelId = bundle1.getLong("CHANNELID", -1L);
            activityTitle = bundle1.getString("FEED_LIST_ACTIVITY_TITLE");
            openLinkInApp = bundle1.getBoolean("OPEN_LINK_IN_APP", false);
            suppressAdmob = bundle1.getBoolean("SUPPRESS_ADMOB", false);
            suppressAds = bundle1.getBoolean("SUPPRESS_ADS", false);
            upIntent = (Intent)bundle1.getParcelable("UP_INTENT");
            onlyItemsInFeed = bundle1.getBoolean("ONLY_SHOW_ITEMS_IN_FEED", false);
            readExtras(bundle1);
        }
        if (activityTitle == null)
        {
            activityTitle = "";
        }
        setToolbarTitle(activityTitle);
        pager = createPager();
        // Keeps two pages alive on each side of the current one.
        pager.setOffscreenPageLimit(2);
        adapter = createAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        getSupportLoaderManager().initLoader(1, null, this);
        if (!suppressAds)
        {
            LinearLayout linearlayout = (LinearLayout)findViewById(R.id.contentAdLayout);
            AdManager.loadBanner(this, linearlayout, AdConfig.Banner.bannerAdUnitId, suppressAdmob);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle)
    {
        String as[] = new String[10];
        as[0] = "_id";
        as[1] = "title";
        as[2] = "summary";
        as[3] = "description";
        as[4] = "content";
        as[5] = "link";
        as[6] = "media_link";
        as[7] = "pubdate";
        as[8] = "_data";
        as[9] = "thumb";
        String s = "channel_id = ?";
        String as1[] = new String[1];
        as1[0] = Long.toString(channelId);
        // When set, only items whose last_update is at or after the date stored for this channel
        // are shown. The date comes from RssRefreshDates, keyed by the channel id as a string.
        // With no stored date, all of the channel's items are shown.
        if (onlyItemsInFeed)
        {
            SharedPreferences sharedpreferences = getSharedPreferences("com.mivorio.dev426248.app889261.RssRefreshDates", 0);
            String s1 = null;
            if (sharedpreferences != null)
            {
                s1 = sharedpreferences.getString(as1[0], null);
            }
            if (s1 != null)
            {
                s = (new StringBuilder()).append(s).append(" AND last_update >= ?").toString();
                as1 = new String[] {
                    as1[0], s1
                };
            }
        }
        return new CursorLoader(this, RssContract.Entries.CONTENT_URI, as, s, as1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(getMenuResourceId(), menu);
        MenuItem menuitem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (menuitem != null)
        {
            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so Share stays on the toolbar.
            menuitem.setShowAsAction(2);
            if (menuitem != null)
            {
                menuitem.setShowAsAction(2);
                menuitem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        if (!suppressAds)
        {
            LinearLayout linearlayout = (LinearLayout)findViewById(R.id.contentAdLayout);
            AdManager.loadBanner(this, linearlayout, AdConfig.Banner.bannerAdUnitId, suppressAdmob);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        // The first load moves the pager to startPosition; reloads after data changes keep the page.
        if (loader.getId() == 1)
        {
            if (adapter != null)
            {
                adapter.swapCursor(cursor);
            }
            if (pager != null && startPosition >= 0)
            {
                pager.setCurrentItem(startPosition, false);
                onPageSelected(startPosition);
                startPosition = -1;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        adapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        int i = menuitem.getItemId();
        boolean flag;
        // Menu items other than Up with an up intent and Share go to the superclass, which closes
        // the screen on Up.
        if (i != R.id.share && (i != android.R.id.home || upIntent == null))
        {
            flag = super.onOptionsItemSelected(menuitem);
        } else
        {
            if (i == android.R.id.home && upIntent != null)
            {
                IntentUtils.launch(this, upIntent);
                flag = true;
            } else
            {
                // share the current item
                int j = pager.getCurrentItem();
                Intent intent1 = null;
                Cursor cursor = adapter.getCursor();
                if (j >= 0)
                {
                    if (cursor != null)
                    {
                        int k = cursor.getCount();
                        if (k > 0)
                        {
                            cursor.moveToPosition(j);
                            int l = cursor.getColumnIndexOrThrow("title");
                            String s = cursor.getString(l);
                            int i1 = cursor.getColumnIndexOrThrow("link");
                            String s1 = cursor.getString(i1);
                            intent1 = new Intent("android.intent.action.SEND");
                            intent1.setType("text/plain");
                            String s2 = String.valueOf(s);
                            // Example: title "News" and link L give "News: L". An empty title
                            // gives just L. The intent is sent without a chooser.
                            intent1.putExtra("android.intent.extra.TEXT", (!s2.equals("") ? s2 + ": " : s2) + s1);
                        }
                    }
                }
                if (intent1 != null)
                {
                    startActivity(intent1);
                }
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float offset)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

}
