/*
 * Turns each row of an article cursor into an ArticleItem for a RecyclerView list, and passes taps
 * on those items back to the caller's listeners together with the cursor row. createItem reads the
 * title, summary, pubdate, thumb and media_link columns and tidies them. It then feeds them to an
 * ArticleItemBuilder, which also receives the inherited ad fields and this adapter as its click
 * handler. When the cursor is swapped, calculateDiff leaves the row-by-row comparison to
 * ArticleDiffCallback.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.util.DiffUtil;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;

import java.util.Date;

public final class ArticleListAdapter extends BaseCursorAdapter implements RecyclerLongClickListener, RecyclerClickListener {

    public interface CursorClickListener {
        void onCursorClick(Cursor cursor, int position);
    }

    public interface CursorLongClickListener {
        void onCursorLongClick(Cursor cursor, int position);
    }

    /**
     * Maps the pubdate string to a Glide signature, which becomes part of the image cache key, so
     * a row whose pubdate changes reloads its image even if the URL stays the same; null and empty
     * strings share the single EmptySignature.
     */
    private static Key toCacheKey(String ident) {
        if (ident == null || ident.equals("")) {
            return EmptySignature.obtain();
        }
        return new StringSignature(ident);
    }

    private CursorClickListener itemClickListener;
    private CursorLongClickListener itemLongClickListener;

    private int placeholderResId, accentColor;
    protected boolean showThumbnails, preferMediaLink, bindSummary;
    /**
     * ColorDrawable(0) is fully transparent, and being static it is shared by every adapter
     * instance.
     */
    protected static ColorDrawable placeholderDrawable = new ColorDrawable(0);
    /**
     * Returns the transparent drawable for every img tag in a title, so Html.fromHtml never loads
     * an image and leaves a blank span in its place.
     */
    static Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            return placeholderDrawable;
        }
    };

    public ArticleListAdapter(Context context, CursorClickListener clickListener,
                              CursorLongClickListener longClickListener, String timestamp) {
        super(new ArticleLayout(R.layout.grid_square_01), timestamp);
        enabled = true;
        style.setAccentColor(AppSettings.accentColor);
        itemClickListener = clickListener;
        itemLongClickListener = longClickListener;
        placeholderResId = R.drawable.photo_default_padded_01;
        showThumbnails = true;
        bindSummary = false;
        // The theme's colorPrimary is resolved once here and is used in createItem only when
        // AppSettings.accentColor is 0.
        accentColor = ThemeColors.getColorFromAttr(context, R.attr.colorPrimary);
    }

    @Override
    protected final DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int oldCount, int newCount) {
        // detectMoves is false, so a row that changes position is reported as a removal plus an
        // insertion, which keeps the diff cheaper.
        return DiffUtil.calculateDiff(new ArticleDiffCallback(oldCursor, newCursor, oldCount, newCount), false);
    }

    // ITEM BUILDER

    @Override
    public final ArticleItem createItem(Context context, Cursor cursor, int i) {
        if (cursor == null) {
            return null;
        }
        String mediaLink = null, thumb = null;
        // With showThumbnails off, both image fields stay null; with preferMediaLink on, a
        // non-empty media_link doubles as the thumbnail, while a null or empty one falls back to
        // the thumb column.
        if (showThumbnails) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the
            // column, so the query projection must include every column read in this method.
            mediaLink = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
            thumb = (preferMediaLink && mediaLink != null && !mediaLink.equals("")) ?
                    mediaLink : cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
        }
        int altPlaceholder = placeholderResId;
        int placeholder = altPlaceholder;
        // The title HTML is parsed before the summary check, so the comparison uses the title's
        // visible text, e.g. the title "A &amp; B" matches the summary "A & B".
        Spanned fmTitle = Html.fromHtml(cursor.getString(cursor.getColumnIndexOrThrow("title")), imageGetter, null);
        String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        if (summary != null) {
            // A summary that only repeats the title is not shown
            if (summary.equals(fmTitle.toString()) || summary.equals("")) {
                summary = null;
            } else {
                // Only leading whitespace is stripped: "  Hello " becomes "Hello ".
                summary = summary.replaceAll("^\\s+", "");
            }
        }
        String timestamp = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        // A null or empty pubdate gives no date, and the same raw string keys both image loads
        // below.
        Date publishDate = (timestamp != null && !timestamp.equals("")) ? DateUtils.parse(timestamp) : null;
        return new ArticleGridItem.ArticleItemBuilder()
                .withTitle(fmTitle)
                .withSummary(summary)
                .withTimestamp(publishDate)
                .withThumbnail(thumb, toCacheKey(timestamp), altPlaceholder)
                .withMediaLink(mediaLink, toCacheKey(timestamp), placeholder)
                .withNativeAd(nativeAd)
                .withAdManager(adManager)
                .withNativeExpressAd(adSettings.nativeExpressAd)
                .withEndOfList(context)
                .withPosition(i)
                .onLongClick(this)
                .onItemClick(this)
                .withAccentColor(AppSettings.accentColor != 0 ? AppSettings.accentColor : accentColor)
                .build();
    }

    // LISTENERS

    @Override
    public final boolean onItemLongClick(ArticleViewHolder holder) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while updates are pending;
        // it is passed unchanged to getCursorAt and to the listener.
        final int position = holder.getAdapterPosition();
        Cursor cursor = getCursorAt(position);
        if (itemLongClickListener != null) {
            itemLongClickListener.onCursorLongClick(cursor, position);
            // True is returned only when a listener exists, reporting the long press as consumed;
            // otherwise false goes back to the caller.
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(View view, ArticleViewHolder holder) {
        final int position = holder.getAdapterPosition();
        // The row is looked up even when no listener is set.
        Cursor cursor = getCursorAt(position);
        if (itemClickListener != null) {
            itemClickListener.onCursorClick(cursor, position);
        }
    }

}
