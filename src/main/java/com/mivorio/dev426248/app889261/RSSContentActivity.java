/*
 * Base for a detail screen that shows the entries of one channel in a ViewPager. onCreate reads
 * the extras set by the list screen, builds the pager and adapter through subclass hooks, and
 * starts loader 1, whose cursor goes to the adapter. The first load jumps to the requested
 * position. The options menu combines the subclass's menu with a Share item that sends the current
 * entry's title and link. Up launches the supplied up intent when there is one.
 */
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

public abstract class RSSContentActivity extends MivorioActivity implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener
{
    protected CursorFragmentAdapter adapter;
    String activityTitle = "";
    boolean openLinkInApp = false;
    protected ViewPager pager;
    int pendingPage = -1;
    private long channelId = 0L;
    /**
     * Page to show after the first load; it is -1 once used or when no extras arrived.
     */
    private int startPosition = -1;
    /**
     * When set, the loader keeps only entries updated at or after the channel's stored refresh
     * date.
     */
    private boolean onlyItemsInFeed = false;
    private boolean suppressAdmob;
    private boolean suppressAds;
    private Intent upIntent;

    public RSSContentActivity()
    {
    }

    /**
     * Returns the first non-empty value among content, description and summary. Summary is used
     * even when empty, and a null summary becomes "". Example: content "", description null and
     * summary "Hi" return "Hi".
     */
    protected static String getContentText(Cursor cursor)
    {
        String text = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        if (text == null || text.equals(""))
        {
            text = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        }
        if (text == null || text.equals(""))
        {
            text = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
            if (text == null)
            {
                text = "";
            }
        }
        return text;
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
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // With no extras, startPosition stays -1 and channelId 0, so no page jump happens and
            // the loader selects channel 0.
            startPosition = extras.getInt("POSITION", 0);
            channelId = extras.getLong("CHANNELID", -1L);
            activityTitle = extras.getString("FEED_LIST_ACTIVITY_TITLE");
            openLinkInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
            suppressAdmob = extras.getBoolean("SUPPRESS_ADMOB", false);
            suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
            upIntent = extras.getParcelable("UP_INTENT");
            onlyItemsInFeed = extras.getBoolean("ONLY_SHOW_ITEMS_IN_FEED", false);
            // readExtras runs after the shared extras are read, so subclasses can read their own.
            readExtras(extras);
        }
        if (activityTitle == null)
        {
            activityTitle = "";
        }
        setToolbarTitle(activityTitle);
        // createPager must return a non-null pager, because it is used at once.
        pager = createPager();
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        adapter = createAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        getSupportLoaderManager().initLoader(1, null, this);
        if (!suppressAds)
        {
            AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Banner.bannerAdUnitId, suppressAdmob);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle)
    {
        String[] projection = {
            "_id", "title", "summary", "description", "content", "link", "media_link", "pubdate", "_data", "thumb"
        };
        String selection = "channel_id = ?";
        String[] selectionArgs = {
            Long.toString(channelId)
        };
        // Example: channelId 7 with the preference "7" set to a date D gives "channel_id = ? AND
        // last_update >= ?" with arguments 7 and D. With no stored date, every entry of the
        // channel loads.
        if (onlyItemsInFeed)
        {
            SharedPreferences refreshDates = getSharedPreferences("com.mivorio.dev426248.app889261.RssRefreshDates", MODE_PRIVATE);
            String refreshDate = null;
            if (refreshDates != null)
            {
                refreshDate = refreshDates.getString(selectionArgs[0], null);
            }
            if (refreshDate != null)
            {
                selection += " AND last_update >= ?";
                selectionArgs = new String[] {
                    selectionArgs[0], refreshDate
                };
            }
        }
        return new CursorLoader(this, RssContract.Entries.CONTENT_URI, projection, selection, selectionArgs);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // getMenuResourceId is consulted each time the menu is built, so the subclass can choose a
        // menu per current item.
        getMenuInflater().inflate(getMenuResourceId(), menu);
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null)
        {
            // Share stays on the toolbar.
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        if (!suppressAds)
        {
            AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Banner.bannerAdUnitId, suppressAdmob);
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
                // Called directly so that subclass overrides of onPageSelected also see the
                // starting page.
                onPageSelected(startPosition);
                startPosition = -1;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        // Drops the cursor from the adapter when the loader resets.
        adapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        boolean handled;
        // Menu items other than Up with an up intent and Share go to the superclass, which closes
        // the screen on Up.
        if (id != R.id.share && (id != android.R.id.home || upIntent == null))
        {
            handled = super.onOptionsItemSelected(item);
        } else
        {
            if (id == android.R.id.home && upIntent != null)
            {
                IntentUtils.launch(this, upIntent);
                handled = true;
            } else
            {
                // share the current item
                int position = pager.getCurrentItem();
                Intent share = null;
                Cursor cursor = adapter.getCursor();
                if (position >= 0)
                {
                    if (cursor != null)
                    {
                        // An empty cursor or a negative position leaves share null, so nothing
                        // starts, but the item is still reported as handled.
                        if (cursor.getCount() > 0)
                        {
                            cursor.moveToPosition(position);
                            String title = String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
                            share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            // Example: title "Storm" and link L give "Storm: L", and an empty
                            // title gives just L. String.valueOf turns a null title into "null".
                            share.putExtra(Intent.EXTRA_TEXT, (!title.equals("") ? title + ": " : title) + link);
                        }
                    }
                }
                if (share != null)
                {
                    // Starts the send intent directly, without a chooser.
                    startActivity(share);
                }
                handled = true;
            }
        }
        return handled;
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
