/*
 * Base for feed list screens: it ties one feed URL to a channel row in the RSS content provider,
 * shows that channel's entries through loader 1, and runs refreshes through RssService. onCreate
 * and onResume register the start receiver and call refreshFeed, which registers a response
 * receiver, blanks last_update and starts the service. The response receiver then re-enables the
 * refresh menu item and stamps last_update. onPause undoes all of it: both receivers are
 * unregistered, the item is re-enabled and the service is stopped. Item clicks open a detail
 * screen or a browser according to getLinkOpenMode, and long clicks share the item.
 */
package com.mivorio.dev426248.app889261;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public abstract class RSSActivityBase
    extends MivorioRecyclerActivity
    implements ArticleListAdapter.CursorClickListener, ArticleListAdapter.CursorLongClickListener, LoaderManager.LoaderCallbacks<Cursor>
{
    /**
     * Set by refreshFeed when a refresh starts and cleared by unregisterResponseReceiver; while it
     * is set, refreshFeed does nothing.
     */
    private RSSResponseReceiver responseReceiver;
    private RSSStartReceiver startReceiver;
    /**
     * Position of this subclass in the activity_000_classes array, found in onCreate. It stays -1
     * when no entry matches, and it is passed to ActivityTitles to title the detail screen.
     */
    int activityIndex = -1;
    /**
     * Id of this feed's channel row, taken from the provider insert in refreshFeed and -1 until
     * then; it selects the loader's entries and is passed to the service and the detail screen.
     */
    private long channelId = -1L;
    private MenuItem refreshMenuItem;
    /**
     * Records a disable request made before the options menu existed, so onCreateOptionsMenu can
     * apply it later.
     */
    private boolean refreshPending;
    /**
     * This screen's feed URL; both receivers compare against it.
     */
    private String feedUrl;

    public RSSActivityBase()
    {
    }

    private void registerStartReceiver()
    {
        // The guard keeps onCreate followed by onResume from registering a second receiver.
        if (startReceiver == null)
        {
            IntentFilter filter = new IntentFilter(RssService.FEED_STARTING);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            startReceiver = new RSSStartReceiver();
            registerReceiver(startReceiver, filter);
        }
    }

    /**
     * Hook that lets subclasses add to the detail intent after the shared extras are set, just
     * before launch.
     */
    protected abstract void configureIntent(Intent intent);

    protected abstract int getLinkOpenMode();

    @Override
    public final void onCursorClick(Cursor cursor, int position)
    {
        // Negative positions are ignored, and an unknown link mode leaves intent null, so nothing
        // opens.
        if (position >= 0)
        {
            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            Intent intent = null;
            switch (getLinkOpenMode())
            {
            case LinkOpenMode.SHOW_CONTENT:
                intent = new Intent(this, getDetailActivityClass());
                // An existing detail activity on the stack is brought to the top instead of
                // stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("OPEN_LINK_IN_APP", false);
                break;

            case LinkOpenMode.SHOW_CONTENT_OPEN_LINKS_IN_APP:
                intent = new Intent(this, getDetailActivityClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("OPEN_LINK_IN_APP", true);
                break;

            case LinkOpenMode.OPEN_IN_BROWSER:
                try
                {
                    BrowserUtils.openUrl(this, link);
                }
                catch (ActivityNotFoundException e)
                {
                    // No app can open the link, so the user sees a short toast instead.
                    Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            if (intent != null)
            {
                // RSSContentActivity.onCreate reads these extras: POSITION becomes its starting
                // page and CHANNELID selects the entries it loads.
                intent.putExtra("POSITION", position);
                intent.putExtra("CHANNELID", channelId);
                intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActivityTitles.activityTitleOf(this, activityIndex));
                intent.putExtra("SUPPRESS_ADMOB", false);
                intent.putExtra("SUPPRESS_ADS", false);
                intent.putExtra("UP_INTENT", getUpIntent());
                intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
                intent.putExtra("ThemeResourceId", getThemeResourceId());
            }
            if (intent != null)
            {
                configureIntent(intent);
                try
                {
                    IntentUtils.launch(this, intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // no activity can handle the item; nothing to open
                }
            }
        }
    }

    protected abstract void onRefreshStarted();

    protected abstract void onRefreshStopped();

    /**
     * A user request skips the five-minute check and the onRefreshStarted call. Nothing happens
     * while a response receiver is registered (a refresh is running) or when the URL is null or
     * empty.
     */
    public final void refreshFeed(boolean userRequest)
    {
        if (responseReceiver == null && feedUrl != null && !feedUrl.equals(""))
        {
            // Inserting the feed URL as a channel yields the channel's URI, and the row queried
            // back from it supplies channelId and last_update.
            ContentResolver resolver = getContentResolver();
            ContentValues channel = new ContentValues();
            channel.put("title", feedUrl);
            channel.put("link", feedUrl);
            Uri uri = resolver.insert(RssContract.Channels.CONTENT_URI, channel);
            String now = DateUtils.now();
            boolean startRefresh;
            Cursor cursor = resolver.query(uri, null, null, null, null);
            // A null or empty cursor leaves startRefresh false, so no refresh starts.
            if (cursor != null && cursor.moveToFirst())
            {
                channelId = ContentUris.parseId(uri);
                startRefresh = true;
                if (!userRequest)
                {
                    String lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
                    // An empty or unparseable last_update skips the age check, so the refresh goes
                    // ahead.
                    if (lastUpdate != null && !lastUpdate.equals(""))
                    {
                        Date date = DateUtils.parse(lastUpdate);
                        if (date != null)
                        {
                            // skip the refresh while the last update is less than five minutes old
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            calendar.add(Calendar.MINUTE, 5);
                            Date nextUpdate = calendar.getTime();
                            Date nowDate = DateUtils.parse(now);
                            // Example: a last update at 10:00 gives nextUpdate 10:05. At 10:03
                            // compareTo returns 1 and the refresh is skipped; at 10:06 it returns
                            // -1 and the refresh proceeds. If either date is null, -1 lets the
                            // refresh proceed.
                            if ((nextUpdate != null && nowDate != null ? nextUpdate.compareTo(nowDate) : -1) >= 0)
                            {
                                startRefresh = false;
                            }
                        }
                    }
                }
                cursor.close();
            } else
            {
                startRefresh = false;
            }
            if (startRefresh)
            {
                // Only automatic refreshes call onRefreshStarted, but enableRefreshItem still
                // calls onRefreshStopped when a user-requested refresh ends.
                if (!userRequest)
                {
                    onRefreshStarted();
                }
                // The receiver is registered before startService, so it is already listening when
                // the service broadcasts.
                IntentFilter filter = new IntentFilter(RssService.FEED_PROCESSED);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                responseReceiver = new RSSResponseReceiver();
                registerReceiver(responseReceiver, filter);
                // Blanking last_update means that a refresh cut short, for example when onPause
                // stops the service before the response receiver stamps a time, leaves no date, so
                // the next automatic refreshFeed refreshes again.
                ContentValues blankUpdate = new ContentValues();
                blankUpdate.put("last_update", "");
                resolver.update(RssContract.Channels.CONTENT_URI, blankUpdate, "_id=?", new String[] {
                    "" + channelId
                });
                Intent intent = new Intent(this, RssService.class);
                intent.putExtra("URL", feedUrl);
                intent.putExtra("CHANNEL_ID", channelId);
                intent.putExtra("MEDIA_SUPPORT", true);
                intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
                startService(intent);
            } else
            {
                unregisterResponseReceiver();
            }
        }
    }

    @Override
    public final void onCursorLongClick(Cursor cursor, int position)
    {
        if (position >= 0)
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            // The shared text is "title: link", or just the link when the title is empty, and the
            // chooser lets the user pick the app.
            intent.putExtra(Intent.EXTRA_TEXT, (!title.equals("") ? title + ": " : title) + cursor.getString(cursor.getColumnIndexOrThrow("link")));
            startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
        }
    }

    protected abstract String getActivityTitle();

    protected abstract String getActivityTypeName();

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getActivityTitle();
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return getActivityTypeName();
    }

    protected abstract String getFeedUrl();

    protected abstract Class<?> getDetailActivityClass();

    protected abstract Intent getUpIntent();

    protected abstract int getThemeResourceId();

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    protected final void unregisterResponseReceiver()
    {
        // Clearing the field after unregistering lets refreshFeed start a new refresh and turns
        // later calls into no-ops.
        if (responseReceiver != null)
        {
            unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    protected final void disableRefreshItem()
    {
        if (refreshMenuItem != null)
        {
            refreshMenuItem.setEnabled(false);
        }
        // Pending stays true only when there was no item to disable yet; onCreateOptionsMenu calls
        // back here once the item exists.
        refreshPending = refreshMenuItem == null;
    }

    protected final void enableRefreshItem()
    {
        if (refreshMenuItem != null)
        {
            refreshMenuItem.setEnabled(true);
        }
        // This runs at each refresh end and at every onPause, so subclasses get onRefreshStopped
        // even for user refreshes that never called onRefreshStarted.
        onRefreshStopped();
        refreshPending = false;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        feedUrl = getFeedUrl();
        if (activityIndex == -1)
        {
            // Example: package p and class p.FeedA match an array entry "FeedA", and that entry's
            // index becomes activityIndex.
            String[] classNames = getResources().getStringArray(R.array.activity_000_classes);
            String className = getClass().getName();
            String packagePrefix = getPackageName() + ".";
            int count = classNames.length;
            int i = 0;
            while (i < count)
            {
                String name = classNames[i];
                if (className.equals(packagePrefix + name))
                {
                    activityIndex = i;
                    break;
                }
                i++;
            }
        }
        // refreshFeed runs before initLoader, so channelId is already set when onCreateLoader
        // builds its selection.
        registerStartReceiver();
        refreshFeed(false);
        if (feedUrl != null && !feedUrl.equals(""))
        {
            // Without a feed URL no loader starts and the list stays empty.
            getSupportLoaderManager().initLoader(1, null, this);
        }
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle)
    {
        String[] projection = {
            "_id", "title", "summary", "description", "content", "link", "media_link", "pubdate", "_data", "thumb"
        };
        String[] selectionArgs = {
            Long.toString(channelId)
        };
        // Entries are limited to this channel. If refreshFeed found no channel row, channelId is
        // still -1 here.
        return new CursorLoader(this, RssContract.Entries.CONTENT_URI, projection, "channel_id = ?", selectionArgs);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Looks up the refresh item and replays any disable request made before the menu existed.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (refreshPending)
        {
            disableRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        if (loader.getId() == 1)
        {
            swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        // Drops the cursor from the list when the loader resets.
        swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        boolean handled;
        if (id == R.id.refresh)
        {
            refreshFeed(true);
            handled = true;
        } else
        {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pausing ends any refresh: receivers are unregistered, the refresh item and
        // onRefreshStopped are restored, and the service is stopped; onResume starts over.
        if (startReceiver != null)
        {
            unregisterReceiver(startReceiver);
            startReceiver = null;
        }
        unregisterResponseReceiver();
        enableRefreshItem();
        Intent intent = new Intent(this, RssService.class);
        stopService(intent);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        registerStartReceiver();
        // Right after onCreate has started a refresh, this call does nothing because the response
        // receiver is set; after a pause, the five-minute rule decides.
        refreshFeed(false);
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

    /**
     * Listens for FEED_STARTING, so any broadcast that a refresh for this URL has started disables
     * the refresh item.
     */
    public class RSSStartReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String url = intent.getStringExtra("URL");
            if (url != null && url.equals(RSSActivityBase.this.feedUrl))
            {
                RSSActivityBase.this.disableRefreshItem();
            }
        }
    }

    /**
     * Registered for FEED_PROCESSED by refreshFeed. A broadcast whose action is not FEED_STARTING
     * and whose URL differs is ignored. One for this URL with STARTING false ends the refresh: it
     * re-enables the item, unregisters this receiver and stamps last_update. STARTING true, or a
     * FEED_STARTING action, only disables the item.
     */
    public class RSSResponseReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String url = intent.getStringExtra("URL");
            boolean starting = intent.getBooleanExtra("STARTING", false);
            if (!intent.getAction().equals(RssService.FEED_STARTING))
            {
                if (url == null || !url.equals(RSSActivityBase.this.feedUrl))
                {
                    return;
                }
                if (!starting)
                {
                    RSSActivityBase.this.enableRefreshItem();
                    RSSActivityBase.this.unregisterResponseReceiver();
                    ContentResolver resolver = RSSActivityBase.this.getContentResolver();
                    ContentValues values = new ContentValues();
                    // This timestamp is what the five-minute check in refreshFeed reads next time.
                    values.put("last_update", DateUtils.now());
                    resolver.update(RssContract.Channels.CONTENT_URI, values, "_id=?", new String[] {
                        "" + RSSActivityBase.this.channelId
                    });
                    return;
                }
            }
            RSSActivityBase.this.disableRefreshItem();
        }
    }

    /** Ways of handling a clicked feed item, as returned by {@link #getLinkOpenMode()}. */
    public static final class LinkOpenMode
    {
        public static final int SHOW_CONTENT = 1;
        public static final int SHOW_CONTENT_OPEN_LINKS_IN_APP = 2;
        public static final int OPEN_IN_BROWSER = 3;
        private static final int[] VALUES = new int[] {
            SHOW_CONTENT, SHOW_CONTENT_OPEN_LINKS_IN_APP, OPEN_IN_BROWSER
        };

        public static int[] values()
        {
            // Returns a clone, so callers cannot change the shared array.
            return VALUES.clone();
        }

        protected LinkOpenMode()
        {
        }
    }

}
