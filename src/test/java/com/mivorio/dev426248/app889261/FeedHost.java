/*
 * A JUnit rule that runs a JDK HttpServer for each test on the port that URL names, answering each
 * request path with bytes from the files map. Its static helpers, shared by both test classes,
 * seed channels and entries through the content resolver and start RssService directly from a
 * requested intent. They then poll Robolectric's recorded broadcasts until the service reports
 * progress, and idle the main looper so receivers run. Other helpers read titles and the current
 * page from the screens' views.
 */
package com.mivorio.dev426248.app889261;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/** The feed site on the port the screens' feed URLs name, and the host's part of a refresh. */
final class FeedHost extends ExternalResource {

    /**
     * storeChannel stores this as the channel's title and link, so a feed served at its path
     * answers the screens' fetches.
     */
    static final String URL = "http://localhost:8093/rss93489.xml";
    /**
     * Keyed by request path. A concurrent map is used because the server thread reads it while the
     * test thread writes to it.
     */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Each answer waits until the gate is open. */
    volatile CountDownLatch gate = new CountDownLatch(0);
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        // Binding fails if the port is already taken, which fails the test before it runs. A
        // backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8093), 0);
        server.createContext("/", exchange -> {
            try {
                // The volatile field is read again for each request, so a gate swapped in by the
                // test thread applies to the next answer.
                gate.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and then answers anyway, instead of dropping the
                // request.
                Thread.currentThread().interrupt();
            }
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A missing path gets 404 with -1, meaning no body. A known path gets 200 with its
            // exact byte length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Also ends the exchange in the 404 case, where no body stream was opened.
            exchange.close();
        });
        server.start();
    }

    @Override
    protected void after() {
        // A delay of 0 stops without waiting for exchanges still running, so the port is free for
        // the next test.
        server.stop(0);
    }

    /** Serves an RSS document whose items are given as "title|link|pubDate|thumb" rows. */
    void feed(String path, String... items) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\""
                + " xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Feed</title>");
        for (String item : items) {
            // The limit of -1 keeps trailing empty fields, so "One|link|date|" yields four fields
            // with an empty f[3] instead of three, and f[3] never throws.
            String[] f = item.split("\\|", -1);
            // Fields are appended as they are, so rows must not contain XML special characters.
            xml.append("<item><title>").append(f[0]).append("</title><link>").append(f[1])
                    .append("</link><description>About ").append(f[0]).append("</description><pubDate>")
                    .append(f[2]).append("</pubDate>");
            if (!f[3].isEmpty()) {
                xml.append("<media:thumbnail url=\"").append(f[3]).append("\"/>");
            }
            xml.append("</item>");
        }
        // Replaces any earlier body at that path, which is how a test changes the feed between
        // refreshes.
        files.put(path, xml.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Stores the screen's channel with that last_update and returns its id. */
    static long storeChannel(String lastUpdate) {
        ContentValues values = new ContentValues();
        values.put("title", URL);
        values.put("link", URL);
        values.put("last_update", lastUpdate);
        // The returned id is the last path segment of the URI that insert hands back.
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(RssContract.Channels.CONTENT_URI, values));
    }

    /** Stores an entry given as "title|link|pubdate|thumb" with that last_update. */
    static void storeEntry(long channelId, String item, String lastUpdate) {
        String[] f = item.split("\\|", -1);
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("title", f[0]);
        values.put("link", f[1]);
        values.put("pubdate", f[2]);
        // An empty fourth field is stored as null, so the entry has no thumbnail.
        values.put("thumb", f[3].isEmpty() ? null : f[3]);
        values.put("last_update", lastUpdate);
        RuntimeEnvironment.getApplication().getContentResolver().insert(RssContract.Entries.CONTENT_URI, values);
    }

    /** Runs the refresh the screen asked for, as Android would, and delivers its broadcasts. */
    static void runRequestedRefresh() throws InterruptedException {
        // Takes the most recently recorded service intent and clears it, so a null here means the
        // screen asked for nothing, which startRefresh rejects.
        runRefresh(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    static void runRefresh(Intent request) throws InterruptedException {
        // The baseline is counted before starting, so waiting for one more FEED_PROCESSED works
        // even when earlier ones from the same test are still recorded.
        int done = count(RssService.FEED_PROCESSED);
        startRefresh(request);
        await(RssService.FEED_PROCESSED, done + 1);
    }

    static void startRefresh(Intent request) {
        assertNotNull("no refresh was asked for", request);
        // Runs the service's create and start steps directly, with flags 0 and start id 1. The
        // caller waits for broadcasts to know when the work is done.
        Robolectric.buildService(RssService.class, request).create().startCommand(0, 1);
    }

    /** Waits until the service has sent that many broadcasts of the action, then delivers them. */
    static void await(String action, int count) throws InterruptedException {
        // Gives up after 10 seconds without failing, leaving the caller's assertions to report a
        // refresh that never finished.
        long end = System.currentTimeMillis() + 10000;
        while (count(action) < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The broadcast is recorded just before its delivery is posted to the main thread.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the cells the screen's grid shows, top left first. */
    static List<String> cellTitles(Activity screen) {
        // Idling first lets pending adapter updates reach the grid before its children are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup grid = (ViewGroup) screen.findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        // Child order is taken as display order, and only cells the grid has created are counted.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** The page the detail screen shows. */
    static View currentPage(Activity detail) {
        ViewGroup pager = (ViewGroup) detail.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children, and the first visible one is taken
            // as current. When none is visible, the method returns null.
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int count(String action) {
        int count = 0;
        List<Intent> list = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Iterates while holding the list's lock, because broadcasts may be recorded from the
        // service's thread during the count.
        synchronized (list) {
            for (Intent intent : list) {
                count += action.equals(intent.getAction()) ? 1 : 0;
            }
        }
        return count;
    }
}
