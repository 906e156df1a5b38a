/*
 * Maps three content URIs to two SQLite tables in rss.db: channels for the list, channels/<id> for
 * one row, and entries. Each query watches the URI it was asked for, and each write notifies the
 * URI it was given, so a cursor over entries reloads after RssService writes to them. The
 * single-channel URI can only be read; inserting, updating or deleting through it throws
 * IllegalArgumentException from table().
 */
package com.mivorio.dev426248.app889261;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The feed store behind RssContract: one channel row per feed link, and the channels' entries,
 * newest pubdate first. Writes notify their URI, so loaders over it load again.
 */
public class RssProvider extends ContentProvider {

    private static final String AUTHORITY = "com.mivorio.dev426248.app889261.provider.RSSFeed";
    private static final int CHANNELS = 1;
    private static final int CHANNEL = 2;
    private static final int ENTRIES = 3;
    /**
     * Matches nothing by default; # accepts only a numeric segment, so channels/abc matches no
     * pattern.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        MATCHER.addURI(AUTHORITY, "channels/#", CHANNEL);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The helper opens the database on the first query or write, creating the tables through
        // its onCreate at that point.
        helper = new SQLiteOpenHelper(getContext(), "rss.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // link is UNIQUE, and insert looks a link up first, returning the stored row
                // instead of adding a second.
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                        + " link TEXT UNIQUE, last_update TEXT)");
                // pubdate and last_update hold text in DateUtils' format; thumb is filled from
                // media_link when RssService finds no thumbnail.
                db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
                        + " title TEXT, summary TEXT, description TEXT, content TEXT, link TEXT, media_link TEXT,"
                        + " pubdate TEXT, _data TEXT, thumb TEXT, last_update TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table of a channels or entries URI. */
    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CHANNELS:
                return "channels";
            case ENTRIES:
                return "entries";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // The id comes from the last path segment and is bound as an argument; the caller's
        // selection, arguments and sortOrder are not applied for this URI.
        if (MATCHER.match(uri) == CHANNEL) {
            cursor = helper.getReadableDatabase().query("channels", projection, "_id = ?",
                    new String[] {uri.getLastPathSegment()}, null, null, null);
        } else {
            String table = table(uri);
            cursor = helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null,
                    sortOrder == null && table.equals("entries") ? "pubdate DESC" : sortOrder);
        }
        // This is what lets the cursor learn of later notifyChange calls on the same URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** A channel whose link is already stored is not added again: its URI is returned. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        // A known link returns the stored row's URI and sends no change notification; if row 5
        // already has the link, channels/5 comes back.
        if (table.equals("channels")) {
            try (Cursor existing = db.query("channels", new String[] {"_id"}, "link = ?",
                    new String[] {values.getAsString("link")}, null, null, null)) {
                if (existing.moveToFirst()) {
                    return ContentUris.withAppendedId(uri, existing.getLong(0));
                }
            }
        }
        // SQLiteDatabase.insert returns -1 when the row can't be added, and that id is appended to
        // the returned URI as is.
        long id = db.insert(table, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The notification goes out even when no row changed.
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
