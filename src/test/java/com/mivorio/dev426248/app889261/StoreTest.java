/*
 * Runs the app under Robolectric, with the FeedHost rule and its helpers supplying feeds and
 * seeded rows, and reads results back through the ContentResolver or the screens' adapters. The
 * cases cover one channel row per link, a detail filter that keeps only entries from the last
 * refresh, and a refresh that stores content, media and dates and drops entries gone from the
 * feed.
 */
package com.mivorio.dev426248.app889261;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Rule
    public final FeedHost host = new FeedHost();
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void keepsOneChannelRowPerLink() {
        ContentValues values = new ContentValues();
        values.put("link", "http://a/feed");
        Uri first = resolver.insert(RssContract.Channels.CONTENT_URI, values);
        // Re-inserting a known link returns the first row's URI and leaves that row untouched, so
        // the new title is dropped and reads null below.
        values.put("title", "again");
        assertEquals(first, resolver.insert(RssContract.Channels.CONTENT_URI, values));
        // Only a new link adds a row: three inserts give two rows.
        values.put("link", "http://b/feed");
        resolver.insert(RssContract.Channels.CONTENT_URI, values);
        try (Cursor rows = resolver.query(RssContract.Channels.CONTENT_URI, null, null, null, null);
             Cursor row = resolver.query(first, null, null, null, null)) {
            assertEquals(2, rows.getCount());
            row.moveToFirst();
            assertNull(row.getString(row.getColumnIndexOrThrow("title")));
        }
    }

    @Test
    public void onlyShowItemsInFeedShowsTheLastRefreshAlone() throws Exception {
        long channel = FeedHost.storeChannel("");
        // This seeded entry's older last_update marks it as outside the last refresh, so the
        // filter below must drop it.
        FeedHost.storeEntry(channel, "Gone|http://x/0|2026-12-16 10:00:00|", "2026-01-01 00:00:00");
        host.feed("/rss93489.xml", "One|http://x/1|Mon, 14 Dec 2026 10:00:00 +0000|",
                "Two|http://x/2|Tue, 15 Dec 2026 10:00:00 +0000|");
        Rss93489 list = Robolectric.buildActivity(Rss93489.class).setup().get();
        // Runs the refresh the list screen asked for during setup, storing the two feed items
        // beside the seeded one.
        FeedHost.runRequestedRefresh();
        assertEquals(3, FeedHost.cellTitles(list).size());
        ((ViewGroup) list.findViewById(R.id.list)).getChildAt(1).performClick();
        // The same click intent starts the detail screen twice, first with the filter extra on and
        // then with it off.
        Intent intent = shadowOf(list).getNextStartedActivity();
        intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", true);
        RSSClassicContentActivity detail = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        assertEquals(2, detail.adapter.getCount());
        intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
        detail = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        assertEquals(3, detail.adapter.getCount());
    }

    @Test
    public void serviceStoresContentMediaAndDates() throws Exception {
        // Item one has an empty title, encoded content, a parsable pubDate and an audio enclosure
        // before an image one; item two has no content, an unparsable pubDate and media thumbnail
        // and content tags.
        host.files.put("/media.xml", ("<rss xmlns:media=\"m\" xmlns:content=\"c\"><channel><title>T</title><item>"
                + "<title></title><link>http://x/1</link><content:encoded><![CDATA[<p>Body</p>]]></content:encoded>"
                + "<pubDate>Tue, 15 Dec 2026 10:00:00 GMT</pubDate>"
                + "<enclosure url=\"http://x/a.mp3\" type=\"audio/mpeg\"/><enclosure url=\"http://x/e.jpg\" type=\"image/jpeg\"/>"
                + "</item><item><title>B</title><link>http://x/2</link><pubDate>soon</pubDate>"
                + "<media:thumbnail url=\"http://x/t.png\"/><media:content url=\"http://x/m.jpg\"/></item>"
                + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent().putExtra("URL", "http://localhost:8093/media.xml").putExtra("CHANNEL_ID", 7L)
                .putExtra("MEDIA_SUPPORT", true).putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
        // Its link is not in the feed, so REMOVE_ITEMS_NOT_IN_FEED must delete it.
        FeedHost.storeEntry(7, "Old|http://x/0|||", "2026-01-01 00:00:00");
        FeedHost.runRefresh(intent);
        // The refresh time saved under key "7" here must equal each stored row's last_update.
        String refreshed = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.mivorio.dev426248.app889261.RssRefreshDates", Context.MODE_PRIVATE)
                .getString("7", null);
        try (Cursor rows = resolver.query(RssContract.Entries.CONTENT_URI, null, "channel_id = ?", new String[] {"7"}, "link")) {
            assertEquals("the entry not in the feed is removed", 2, rows.getCount());
            rows.moveToFirst();
            // An empty title stays an empty string, the parsed pubDate is stored through
            // DateUtils.format, and media_link and thumb both take the image enclosure, not the
            // earlier audio one.
            assertRow(rows, "", "<p>Body</p>", DateUtils.format(new Date(1797328800000L)), "http://x/e.jpg",
                    "http://x/e.jpg", refreshed);
            rows.moveToNext();
            // An unparsable pubDate is kept as written, missing content gives null, and
            // media:content and media:thumbnail fill media_link and thumb separately.
            assertRow(rows, "B", null, "soon", "http://x/m.jpg", "http://x/t.png", refreshed);
        }
    }

    /**
     * Expected values follow the order of the columns array, and a failure names its column.
     */
    private static void assertRow(Cursor row, String... expected) {
        String[] columns = {"title", "content", "pubdate", "media_link", "thumb", "last_update"};
        for (int i = 0; i < columns.length; i++) {
            assertEquals(columns[i], expected[i], row.getString(row.getColumnIndexOrThrow(columns[i])));
        }
    }
}
