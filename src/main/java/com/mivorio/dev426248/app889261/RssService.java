/*
 * onHandleIntent runs on IntentService's worker thread, one intent at a time. It sends
 * FEED_STARTING, fetches the URL over HTTP and pulls item rows out of the XML. It writes them
 * through the content resolver into entries, records the refresh time and sends FEED_PROCESSED.
 * Both broadcasts carry the URL and go only to this app's package. The intent's extras give the
 * URL and the channel id, and choose whether media tags are read and whether stored items missing
 * from the feed are deleted.
 */
package com.mivorio.dev426248.app889261;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Refreshes one channel: fetches its RSS 2.0 feed, stores the items under the channel and tells
 * the screens through the FEED_STARTING and FEED_PROCESSED broadcasts. A feed that can't be
 * fetched or read stores nothing, and FEED_PROCESSED is sent all the same.
 */
public class RssService extends IntentService {

    public static final String FEED_STARTING = "com.mivorio.dev426248.app889261.intent.action.FEED_STARTING";
    public static final String FEED_PROCESSED = "com.mivorio.dev426248.app889261.intent.action.FEED_PROCESSED";
    private static final String[] RFC_822_FORMATS = {"EEE, d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss Z"};

    public RssService() {
        super("RssService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("URL");
        broadcast(new Intent(FEED_STARTING), url);
        try {
            List<ContentValues> items = fetch(url, intent.getBooleanExtra("MEDIA_SUPPORT", false));
            // Without a CHANNEL_ID extra the items are stored under channel -1.
            store(intent.getLongExtra("CHANNEL_ID", -1L), items, intent.getBooleanExtra("REMOVE_ITEMS_NOT_IN_FEED", false));
        } catch (IOException | XmlPullParserException e) {
            Log.w("RssService", "Could not refresh " + url, e);
        }
        broadcast(new Intent(FEED_PROCESSED).putExtra("STARTING", false), url);
    }

    private void broadcast(Intent intent, String url) {
        // setPackage makes the broadcast explicit, so only receivers in this app get it.
        sendBroadcast(intent.setPackage(getPackageName()).putExtra("URL", url));
    }

    private static List<ContentValues> fetch(String url, boolean mediaSupport) throws IOException, XmlPullParserException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and each read wait at most 15 seconds before throwing SocketTimeoutException,
        // an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, prefixed tags keep their prefix in getName, which is why parse
            // compares against literal names such as media:thumbnail and content:encoded.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding leaves the parser to take it from the XML declaration.
            parser.setInput(in, null);
            return parse(parser, mediaSupport);
        } finally {
            connection.disconnect();
        }
    }

    /** The items of an RSS 2.0 document, each as the entries row it becomes. */
    private static List<ContentValues> parse(XmlPullParser parser, boolean mediaSupport)
            throws IOException, XmlPullParserException {
        List<ContentValues> items = new ArrayList<>();
        ContentValues item = null;
        // Walks every event once; item is set only between an item start tag and its end, so the
        // channel's own title, link and description are skipped.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName();
            // getName is null for text events, so this test and the START_TAG check come before
            // any use of name on such events.
            if (event == XmlPullParser.END_TAG && name.equals("item") && item != null) {
                // Without a thumbnail of its own, the item's image stands in.
                if (item.getAsString("thumb") == null) {
                    item.put("thumb", item.getAsString("media_link"));
                }
                items.add(item);
                item = null;
            } else if (event != XmlPullParser.START_TAG) {
                continue;
            } else if (name.equals("item")) {
                item = new ContentValues();
                // Title and link start empty so every stored row has both; an item without a link
                // then matches the channel's other linkless rows when stored.
                item.put("title", "");
                item.put("link", "");
            } else if (item == null) {
                continue;
            } else if (name.equals("title") || name.equals("link") || name.equals("description")) {
                // nextText leaves the parser on the element's end tag, so the loop continues after
                // it; markup nested inside the element makes nextText throw
                // XmlPullParserException, and the whole feed stores nothing.
                item.put(name, parser.nextText().trim());
            } else if (name.equals("content:encoded")) {
                item.put("content", parser.nextText().trim());
            } else if (name.equals("pubDate")) {
                item.put("pubdate", toStoreDate(parser.nextText().trim()));
            } else if (mediaSupport && name.equals("media:thumbnail")) {
                // A later media:thumbnail replaces an earlier one, while media_link keeps the
                // first image found.
                item.put("thumb", parser.getAttributeValue(null, "url"));
            } else if (mediaSupport && (name.equals("media:content") || name.equals("enclosure"))
                    && item.getAsString("media_link") == null) {
                String type = parser.getAttributeValue(null, "type");
                // With no type attribute, media:content counts as an image and enclosure does not;
                // with a type, either counts only when the type starts with image/, so an audio
                // enclosure is passed over and a later tag can still set the link.
                if (type == null ? name.equals("media:content") : type.startsWith("image/")) {
                    item.put("media_link", parser.getAttributeValue(null, "url"));
                }
            }
        }
        return items;
    }

    /** An RFC 822 date in the store's sortable form; a date in no known form is kept as given. */
    private static String toStoreDate(String rfc822) {
        for (String format : RFC_822_FORMATS) {
            try {
                // The first pattern takes the form with a weekday, the second the form without it;
                // the parsed instant is written in the device's time zone.
                return DateUtils.format(new SimpleDateFormat(format, Locale.US).parse(rfc822));
            } catch (ParseException e) {
                // try the next form
            }
        }
        return rfc822;
    }

    /**
     * Updates the channel's entry with the same link, else adds one; stamps each with this
     * refresh's time, also saved in RssRefreshDates under the channel id.
     */
    private void store(long channelId, List<ContentValues> items, boolean removeItemsNotInFeed) {
        ContentResolver resolver = getContentResolver();
        String channel = Long.toString(channelId);
        // One timestamp for the whole refresh, so rows of this channel left with a different
        // last_update were absent from this feed.
        String refreshed = DateUtils.now();
        for (ContentValues item : items) {
            item.put("channel_id", channelId);
            item.put("last_update", refreshed);
            // Update-then-insert keys on channel and link, so a second item in the same feed with
            // the same link overwrites the first one's row.
            if (resolver.update(RssContract.Entries.CONTENT_URI, item, "channel_id = ? AND link = ?",
                    new String[] {channel, item.getAsString("link")}) == 0) {
                resolver.insert(RssContract.Entries.CONTENT_URI, item);
            }
        }
        if (removeItemsNotInFeed) {
            // Rows with a null last_update are removed too, since <> never matches null in SQL. A
            // failed fetch never reaches store, so nothing is deleted then.
            resolver.delete(RssContract.Entries.CONTENT_URI, "channel_id = ? AND (last_update IS NULL OR last_update <> ?)",
                    new String[] {channel, refreshed});
        }
        // apply writes the preference in the background, keyed by the channel id as text.
        getSharedPreferences("com.mivorio.dev426248.app889261.RssRefreshDates", MODE_PRIVATE).edit()
                .putString(channel, refreshed).apply();
    }
}
