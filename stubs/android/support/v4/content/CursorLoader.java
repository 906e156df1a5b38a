/*
 * Stand-in for the support library's CursorLoader: queries the ContentResolver and
 * queries again, on the main thread, whenever the provider notifies a change under the URI. The
 * adapter that receives a cursor closes it when the next one arrives.
 */
package android.support.v4.content;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class CursorLoader extends Loader<Cursor> {

    private final Context context;
    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private boolean observing;
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            startLoading();
        }
    };

    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public void startLoading() {
        if (!observing) {
            context.getContentResolver().registerContentObserver(uri, true, observer);
            observing = true;
        }
        // Queries on the calling thread and delivers at once, whereas the library's CursorLoader
        // queries in the background and closes the cursor it replaces.
        deliverResult(context.getContentResolver().query(uri, projection, selection, selectionArgs, null));
    }

    @Override
    public void reset() {
        if (observing) {
            context.getContentResolver().unregisterContentObserver(observer);
            observing = false;
        }
        super.reset();
    }
}
