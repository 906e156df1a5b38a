/*
 * Holds the fixed content URIs for the channels and entries data. Both nested classes implement
 * BaseColumns, so they also expose the standard _ID and _COUNT column names.
 */
package com.mivorio.dev426248.app889261;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs of the RSS feed provider.
 */

public final class RssContract {

    public static final class Channels implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev426248.app889261.provider.RSSFeed/channels");
    }

    public static final class Entries implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev426248.app889261.provider.RSSFeed/entries");
        /**
         * Entries has a second URI, ending in entrieslist, next to the plain entries one.
         */
        public static final Uri CONTENT_LIST_URI = Uri.parse("content://com.mivorio.dev426248.app889261.provider.RSSFeed/entrieslist");
    }
}
