/*
 * Owns the current cursor and turns it into grid cells. swapCursor replaces the cursor, dispatches
 * the subclass's DiffUtil result and closes the old cursor. onCreateViewHolder inflates the
 * style's layout and sizes the thumbnail from the column width and the aspect ratio.
 * onBindViewHolder moves the cursor to the row, asks createItem for an ArticleItem and passes it
 * to itemBindingUtils, which must be set before the first bind.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Adapter over a cursor: one cell per row, laid out by the style's layout and bound by the screen's
 * ItemBindingUtils from the item that createItem builds.
 */
public abstract class BaseCursorAdapter extends RecyclerView.Adapter<ArticleViewHolder> {

    protected boolean enabled;
    protected final ArticleLayout style;
    /** The thumbnail's width:height, such as "16:9". */
    protected final String aspectRatio;
    /** The ad stand-in serves no ads, so both stay null. */
    protected Object nativeAd;
    protected AdManager adManager;
    protected AdConfig adSettings = new AdConfig();
    ItemBindingUtils itemBindingUtils;
    private Cursor cursor;

    public BaseCursorAdapter(ArticleLayout style, String aspectRatio) {
        this.style = style;
        this.aspectRatio = aspectRatio;
    }

    public abstract ArticleItem createItem(Context context, Cursor cursor, int position);

    protected abstract DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int oldCount, int newCount);

    /**
     * The new cursor is stored before dispatch, so the adapter calls made by the diff already see
     * the new count. The old cursor is closed only after the diff has read it, and not at all when
     * the same cursor is passed again.
     */
    public void swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        cursor = newCursor;
        calculateDiff(oldCursor, newCursor, count(oldCursor), count(newCursor)).dispatchUpdatesTo(this);
        if (oldCursor != null && oldCursor != newCursor) {
            oldCursor.close();
        }
    }

    /** The cursor moved to that row, or null without a cursor. */
    public Cursor getCursorAt(int position) {
        if (cursor != null) {
            cursor.moveToPosition(position);
        }
        return cursor;
    }

    @Override
    public int getItemCount() {
        return count(cursor);
    }

    private static int count(Cursor cursor) {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(style.layoutResId, parent, false);
        ArticleViewHolder holder = new ArticleViewHolder(view);
        // For "16:9" and a column width of 320 px the height is 320 * 9 / 16 = 180. Integer
        // division truncates, and a ratio without a colon throws ArrayIndexOutOfBoundsException.
        String[] sides = aspectRatio.split(":");
        // The parent is read as a GridView for its column width, so the thumbnail is sized to one
        // column rather than the whole list.
        int width = ((GridView) parent).getColumnWidth();
        holder.thumbnail.getLayoutParams().height = width * Integer.parseInt(sides[1]) / Integer.parseInt(sides[0]);
        return holder;
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // getCursorAt moves the shared cursor, so createItem must read the row at once, before
        // anything else moves it.
        itemBindingUtils.bind(context, holder, createItem(context, getCursorAt(position), position));
    }
}
