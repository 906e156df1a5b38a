/*
 * Robolectric tests for RSSClassicContentActivity, each driven by the exact intent Rss93489
 * records when a cell is tapped. A test seeds three entries through FeedHost's static helpers,
 * taps a cell, captures the started intent and then opens the detail screen with it, sometimes
 * after changing its extras. Assertions read the pager's visible page, the toolbar menu and the
 * next activity that Robolectric's shadows recorded as started.
 */
package com.mivorio.dev426248.app889261;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    /** Opens the list over three stored items and taps the one at that position. */
    private static Intent tap(int position) {
        // Stamping the channel as just updated keeps the list screen from asking for a refresh on
        // open, since refreshes within five minutes are skipped.
        long channel = FeedHost.storeChannel(DateUtils.now());
        // The list shows these newest first, so positions 0, 1 and 2 are First, Second and Third.
        // First has an empty link, and Third's pubdate uses a format the detail screen cannot
        // parse.
        FeedHost.storeEntry(channel, "Third|http://x/3|12/13/2026|", "");
        FeedHost.storeEntry(channel, "Second|http://x/2|2026-12-14 10:00:00|", "");
        FeedHost.storeEntry(channel, "First||2026-12-15 10:00:00|", "");
        Rss93489 list = Robolectric.buildActivity(Rss93489.class).setup().get();
        // Called for its side effect of idling the main looper, so the grid has cells to click;
        // the titles it returns are ignored.
        FeedHost.cellTitles(list);
        ((ViewGroup) list.findViewById(R.id.list)).getChildAt(position).performClick();
        // The click only records the intent, and the detail screen is opened later by open(),
        // which lets a test edit the extras before opening.
        return shadowOf(list).getNextStartedActivity();
    }

    private static RSSClassicContentActivity open(Intent intent) {
        RSSClassicContentActivity detail = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        // Runs work the screen posted to the main thread during setup, so the pages exist before
        // the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static void setLink(String title, String link) {
        ContentValues values = new ContentValues();
        values.put("link", link);
        // Changes stored data under an open screen, which makes the screen reload and lets a test
        // clear or change a link.
        RuntimeEnvironment.getApplication().getContentResolver().update(RssContract.Entries.CONTENT_URI, values,
                "title = ?", new String[] {title});
    }

    private static Menu menu(Activity detail) {
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * A drag from x 300 to x 40 within 100 ms, which moves the pager on to the next page.
     */
    private static void swipeLeft(View pager) {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 40, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 40, 200, 0));
    }

    @Test
    public void pagesThroughTheItemsSharesAndGoesUp() {
        Intent intent = tap(0);
        RSSClassicContentActivity detail = open(intent);
        assertEquals("Photo Feed 93489", detail.getActionBar().getTitle());
        assertTrue((detail.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        View page = FeedHost.currentPage(detail);
        assertEquals("First", FeedHost.text(page, R.id.title));
        assertTrue(FeedHost.text(page, R.id.date).contains("ago"));

        swipeLeft(detail.findViewById(R.id.pager));
        assertEquals("Second", FeedHost.text(FeedHost.currentPage(detail), R.id.title));
        // Changing another entry while Second is shown forces a reload, and the next assertion
        // checks that the pager stays on the same page.
        setLink("Third", "http://x/3b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a reload keeps the page", "Second", FeedHost.text(FeedHost.currentPage(detail), R.id.title));
        menu(detail).performIdentifierAction(R.id.share, 0);
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is the title, a colon and a space, then the link.
        assertEquals("Second: http://x/2", send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(detail).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(detail).getNextStartedActivity();
        assertEquals(Rss93489.class.getName(), up.getComponent().getClassName());

        // Reopening the same item without UP_INTENT leaves Up with no target, so it starts nothing
        // and only finishes the screen.
        intent.removeExtra("UP_INTENT");
        RSSClassicContentActivity noUp = open(intent);
        shadowOf(noUp).clickMenuItem(android.R.id.home);
        assertNull("Up without an up intent shares nothing", shadowOf(noUp).getNextStartedActivity());
        assertTrue(noUp.isFinishing());
    }

    @Test
    public void linkOpensInAnotherAppOrTellsThatNoneCan() {
        // Position 2 is Third, whose link the view intent must carry unchanged.
        RSSClassicContentActivity detail = open(tap(2));
        View link = FeedHost.currentPage(detail).findViewById(R.id.link);
        link.performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://x/3"), view.getData());

        // With activity checking on, starting an intent that no activity resolves throws, so the
        // second click takes the path that shows the no-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        link.performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOffersRefreshOnlyForLinksOpenedInTheApp() {
        // Position 1 is Second, which has a link, so only the extra below decides whether refresh
        // is offered.
        Intent intent = tap(1);
        assertNull(menu(open(intent)).findItem(R.id.refresh));

        // Opening links in the app adds the refresh item, and choosing it loads the entry's link
        // into that page's WebView.
        intent.putExtra("OPEN_LINK_IN_APP", true);
        RSSClassicContentActivity inApp = open(intent);
        assertNotNull(menu(inApp).findItem(R.id.refresh));
        menu(inApp).performIdentifierAction(R.id.refresh, 0);
        WebView page = (WebView) FeedHost.currentPage(inApp).findViewById(R.id.content);
        assertEquals("http://x/2", shadowOf(page).getLastLoadedUrl());

        // Position 0 is First, whose stored link is empty; after setLink stores null, refresh must
        // still be absent.
        intent.putExtra("POSITION", 0);
        assertNull("an empty link", menu(open(intent)).findItem(R.id.refresh));
        setLink("First", null);
        assertNull("no link", menu(open(intent)).findItem(R.id.refresh));
    }

    @Test
    public void unparseablePubdateShowsNoDate() {
        // Third's pubdate cannot be parsed, so the date view stays empty and does not show a wrong
        // date.
        RSSClassicContentActivity detail = open(tap(2));
        assertEquals("", FeedHost.text(FeedHost.currentPage(detail), R.id.date));
    }

    @Test
    public void contentFallsBackToDescriptionThenSummary() {
        // Each row checks that getContentText takes the first non-empty value of content,
        // description and summary in that order. For example, the row (null, "", "S") skips both
        // the null and the empty string and gives "S", and a row with all three null gives "".
        MatrixCursor rows = new MatrixCursor(new String[] {"content", "description", "summary"});
        rows.addRow(new Object[] {"C", "D", "S"});
        rows.addRow(new Object[] {"", "D", "S"});
        rows.addRow(new Object[] {null, "", "S"});
        rows.addRow(new Object[] {null, null, null});
        String[] expected = {"C", "D", "S", ""};
        for (int i = 0; i < expected.length; i++) {
            rows.moveToPosition(i);
            assertEquals(expected[i], RSSContentActivity.getContentText(rows));
        }
    }
}
