/*
 * Robolectric tests for the feed screen Rss93489 and its ArticleListAdapter. A FeedHost rule
 * serves feed documents and images on a local port for each test. Tests either seed the database
 * directly or let RssService fetch, starting it by hand from the intent the screen recorded. They
 * cover newest-first ordering and thumbnails, the refresh item and pull-to-refresh indicator, the
 * five-minute throttle, one refresh at a time, failed fetches, the intents for tapping and
 * long-pressing a cell, and the rules createItem applies to a cursor row.
 */
package com.mivorio.dev426248.app889261;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {

    /**
     * Rows in FeedHost's "title|link|pubDate|thumb" form with RSS-style dates and no thumbnail.
     * TWO's date is later, so it is listed first.
     */
    private static final String ONE = "One|http://x/1|Mon, 14 Dec 2026 10:00:00 +0000|";
    private static final String TWO = "Two|http://x/2|Tue, 15 Dec 2026 10:00:00 +0000|";
    /**
     * As a rule, the server starts before each test and stops after it, so every test gets fresh
     * files and an open gate.
     */
    @Rule
    public final FeedHost host = new FeedHost();

    private static Rss93489 open() {
        return Robolectric.buildActivity(Rss93489.class).setup().get();
    }

    private static MenuItem refreshItem(Rss93489 screen) {
        // Idles first so any menu rebuild the screen posted has run before the item is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
    }

    private static View spinner(Rss93489 screen) {
        // Child 1 of the swipe container is taken as the progress indicator, whose visibility
        // follows a pull refresh.
        return ((ViewGroup) screen.findViewById(R.id.swipe_container)).getChildAt(1);
    }

    private static View cell(Rss93489 screen, int position) {
        return ((ViewGroup) screen.findViewById(R.id.list)).getChildAt(position);
    }

    private static String minutesAgo(int minutes) {
        // The long literal keeps the product in long arithmetic. For example, 6 minutes gives
        // 360000 ms before now.
        return DateUtils.format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    private static void setLastUpdate(long channel, String lastUpdate) {
        ContentValues values = new ContentValues();
        values.put("last_update", lastUpdate);
        RuntimeEnvironment.getApplication().getContentResolver().update(RssContract.Channels.CONTENT_URI, values,
                "_id=?", new String[] {"" + channel});
    }

    private static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * Stores two items. Only the thumbnail test gives the newest one a thumbnail: Glide would join
     * another test's unfinished load of the same URL, whose result never arrives.
     */
    private static long storeTwo(String newestThumb) {
        long channel = FeedHost.storeChannel(DateUtils.now());
        FeedHost.storeEntry(channel, "Older|http://x/1|2026-12-14 10:00:00|", "");
        // The thumbnail fills the fourth field, so an empty argument leaves the newest entry
        // without one.
        FeedHost.storeEntry(channel, "Newest|http://x/2|2026-12-15 10:00:00|" + newestThumb, "");
        return channel;
    }

    @Test
    public void showsStoredItemsNewestFirstWithThumbnails() throws Exception {
        // Serves the image at the path the newest entry's thumbnail URL names, so Glide loads it
        // from the local server.
        host.files.put("/red.png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        storeTwo("http://localhost:8093/red.png");
        Rss93489 screen = open();
        assertEquals("Photo Feed 93489", screen.getActionBar().getTitle());
        assertEquals(Arrays.asList("Newest", "Older"), FeedHost.cellTitles(screen));
        // Cell 1 is Older, which has no thumbnail, so it keeps the default drawable set from that
        // resource.
        Drawable placeholder = ((ImageView) cell(screen, 1).findViewById(R.id.thumbnail)).getDrawable();
        assertEquals(R.drawable.photo_default_padded_01, shadowOf(placeholder).getCreatedFromResId());
        ImageView thumbnail = (ImageView) cell(screen, 0).findViewById(R.id.thumbnail);
        // Polls for up to 10 seconds, idling the main looper each time, because the loaded image
        // reaches the view through work posted to the main thread.
        long end = System.currentTimeMillis() + 10000;
        Drawable loaded = null;
        while (!(loaded instanceof GlideBitmapDrawable) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            loaded = thumbnail.getDrawable();
            // A fade-in can wrap the result, with the loaded image as layer 1 of a
            // TransitionDrawable, so that layer is unwrapped before checking.
            if (loaded instanceof TransitionDrawable) {
                loaded = ((TransitionDrawable) loaded).getDrawable(1);
            }
        }
        assertTrue("thumbnail not loaded: " + loaded, loaded instanceof GlideBitmapDrawable);
    }

    @Test
    public void refreshesOnOpenFromTheMenuAndByPulling() throws Exception {
        host.feed("/rss93489.xml", ONE, TWO);
        // Holding the server's answer keeps the refresh in progress while the menu is checked.
        host.gate = new CountDownLatch(1);
        Rss93489 screen = open();
        // No channel is stored beforehand, yet opening records a refresh request, which is run
        // here.
        FeedHost.startRefresh(nextService());
        // Once FEED_STARTING is delivered, the refresh item must be disabled until processing
        // ends.
        FeedHost.await(RssService.FEED_STARTING, 1);
        MenuItem refresh = refreshItem(screen);
        assertFalse(refresh.isEnabled());
        host.gate.countDown();
        FeedHost.await(RssService.FEED_PROCESSED, 1);
        assertTrue(refresh.isEnabled());
        assertEquals(Arrays.asList("Two", "One"), FeedHost.cellTitles(screen));
        // After a completed refresh, the stored last_update must parse as a date.
        try (Cursor channel = screen.getContentResolver().query(RssContract.Channels.CONTENT_URI, null, null, null, null)) {
            channel.moveToFirst();
            assertNotNull(DateUtils.parse(channel.getString(channel.getColumnIndexOrThrow("last_update"))));
        }

        // Renaming ONE shows that a refresh chosen from the menu fetches again and updates the
        // cell.
        host.feed("/rss93489.xml", ONE.replace("One", "One renamed"), TWO);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.refresh, 0);
        FeedHost.runRequestedRefresh();
        assertEquals(Arrays.asList("Two", "One renamed"), FeedHost.cellTitles(screen));

        View swipe = screen.findViewById(R.id.swipe_container);
        long now = SystemClock.uptimeMillis();
        // A downward drag from y 10 to y 300 starts a pull refresh, which shows the indicator
        // until FEED_PROCESSED hides it.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        assertEquals(View.VISIBLE, spinner(screen).getVisibility());
        FeedHost.runRequestedRefresh();
        assertEquals(View.GONE, spinner(screen).getVisibility());
    }

    @Test
    public void tapOpensTheDetailScreenAtThatItem() {
        long channel = storeTwo("");
        Rss93489 screen = open();
        FeedHost.cellTitles(screen);
        cell(screen, 1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), detail.getComponent().getClassName());
        // POSITION is the tapped index, here 1 for Older, and the detail screen opens at that
        // item.
        assertEquals(1, detail.getIntExtra("POSITION", -1));
        assertEquals(channel, detail.getLongExtra("CHANNELID", -1));
        assertEquals("Photo Feed 93489", detail.getStringExtra("FEED_LIST_ACTIVITY_TITLE"));
        Intent up = detail.getParcelableExtra("UP_INTENT");
        assertEquals(Rss93489.class.getName(), up.getComponent().getClassName());

        // Setting up Rss93495 between pause and resume checks that the tapped channel id comes
        // from this screen, not from whichever feed screen was set up last.
        screen.onPause();
        Robolectric.buildActivity(Rss93495.class).setup();
        screen.onResume();
        cell(screen, 1).performClick();
        assertEquals("another feed screen leaves this one's channel", channel,
                shadowOf(screen).getNextStartedActivity().getLongExtra("CHANNELID", -1));
    }

    @Test
    public void longPressSharesTheLink() {
        storeTwo("");
        Rss93489 screen = open();
        FeedHost.cellTitles(screen);
        // Cell 0 is Newest, so the shared text is its title and link joined by a colon.
        cell(screen, 0).performLongClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Newest: http://x/2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void refreshIsSkippedUnderFiveMinutesUnlessAskedFor() {
        // Two minutes since the last update means opening requests nothing. After that, six
        // minutes, an empty last_update and a forced call each record a request.
        long channel = FeedHost.storeChannel(minutesAgo(2));
        Rss93489 screen = open();
        assertNull(nextService());
        setLastUpdate(channel, minutesAgo(6));
        screen.refreshFeed(false);
        assertNotNull(nextService());
        // The screen starts no second refresh while one is outstanding, so each accepted request
        // is followed by this call before the next refreshFeed.
        screen.unregisterResponseReceiver();
        setLastUpdate(channel, "");
        screen.refreshFeed(false);
        assertNotNull(nextService());
        screen.unregisterResponseReceiver();
        setLastUpdate(channel, minutesAgo(2));
        screen.refreshFeed(true);
        assertNotNull(nextService());
    }

    @Test
    public void noSecondRefreshWhileOneRuns() throws Exception {
        host.feed("/rss93489.xml", ONE);
        Rss93489 screen = open();
        Intent running = nextService();
        // The request from opening has not been run yet, so even a forced refresh records nothing.
        // Once runRefresh has finished it, a forced refresh is recorded again.
        screen.refreshFeed(true);
        assertNull(nextService());
        FeedHost.runRefresh(running);
        screen.refreshFeed(true);
        assertNotNull(nextService());
    }

    @Test
    public void failedFetchOrParseEndsTheRefreshAndStoresNothing() throws Exception {
        // A document cut off inside an item cannot be parsed, and after clearing the files the
        // fetch gets a 404. Both must end the refresh and store no entries.
        host.files.put("/rss93489.xml", "<rss><channel><item><title>A</title></item><item><title>B".getBytes());
        Rss93489 screen = open();
        FeedHost.runRequestedRefresh();
        assertTrue(refreshItem(screen).isEnabled());
        host.files.clear();
        screen.refreshFeed(true);
        FeedHost.runRequestedRefresh();
        assertTrue(refreshItem(screen).isEnabled());
        try (Cursor entries = screen.getContentResolver().query(RssContract.Entries.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, entries.getCount());
        }
    }

    @Test
    public void createItemRules() {
        ArticleListAdapter adapter = new ArticleListAdapter(RuntimeEnvironment.getApplication(), null, null, "16:9");
        MatrixCursor rows = new MatrixCursor(new String[] {"title", "summary", "media_link", "thumb", "pubdate"});
        rows.addRow(new Object[] {"<b>Hi</b>", "Hi", "http://m/1", "http://t/1", "2026-12-15 10:00:00"});
        rows.addRow(new Object[] {"Hi", "  Sum ", "", "http://t/2", "not a date"});
        rows.addRow(new Object[] {"Hi", "", null, null, ""});
        // A null cursor gives no item.
        assertNull(adapter.createItem(null, null, 0));

        // Row 0 has a title that is HTML markup which reduces to "Hi", so the summary "Hi" repeats
        // it and is dropped. The media link becomes the thumbnail only once preferMediaLink is
        // set.
        rows.moveToPosition(0);
        ArticleItem item = adapter.createItem(null, rows, 0);
        assertEquals("Hi", item.title.toString());
        assertNull("a summary that repeats the title", item.summary);
        assertEquals("http://t/1", item.thumbnailUrl);
        assertEquals("http://m/1", item.mediaLink);
        assertEquals(DateUtils.parse("2026-12-15 10:00:00"), item.timestamp);
        adapter.preferMediaLink = true;
        assertEquals("http://m/1", adapter.createItem(null, rows, 0).thumbnailUrl);

        // Row 1 trims only leading spaces, turning "  Sum " into "Sum ". Its empty media link
        // falls back to thumb, and its pubdate does not parse, so the timestamp is null.
        rows.moveToPosition(1);
        item = adapter.createItem(null, rows, 1);
        assertEquals("Sum ", item.summary);
        assertEquals("an empty media link is not preferred", "http://t/2", item.thumbnailUrl);
        assertNull(item.timestamp);

        // An empty summary gives null. With showThumbnails off, even row 0 gets no thumbnail URL.
        rows.moveToPosition(2);
        assertNull(adapter.createItem(null, rows, 2).summary);
        adapter.showThumbnails = false;
        rows.moveToPosition(0);
        assertNull(adapter.createItem(null, rows, 0).thumbnailUrl);
    }
}
