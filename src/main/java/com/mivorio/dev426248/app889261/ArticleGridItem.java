/*
 * Adds a fluent builder that fills one ArticleGridItem field by field and hands it out from
 * build(). The ad, express-ad and end-of-list setters take their arguments but change nothing, so
 * a grid cell carries only content, images, position, colour and listeners.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * A feed item shown as a grid cell.
 */
public class ArticleGridItem extends ArticleItem {

    /**
     * Each builder owns one item, and build() returns that same instance, so setters called after
     * build() still change the returned item, and reusing a builder yields the same object again.
     */
    public static class ArticleItemBuilder {

        private final ArticleGridItem item = new ArticleGridItem();

        public ArticleItemBuilder withTitle(CharSequence title) {
            item.title = title;
            return this;
        }

        public ArticleItemBuilder withSummary(String summary) {
            item.summary = summary;
            return this;
        }

        public ArticleItemBuilder withTimestamp(Date timestamp) {
            item.timestamp = timestamp;
            return this;
        }

        /**
         * PhotoItemBindingUtils reads these three fields: the key becomes the Glide signature, and
         * the resource id is shown while the image loads.
         */
        public ArticleItemBuilder withThumbnail(String url, Key key, int placeholderResId) {
            item.thumbnailUrl = url;
            item.thumbnailKey = key;
            item.thumbnailPlaceholder = placeholderResId;
            return this;
        }

        public ArticleItemBuilder withMediaLink(String url, Key key, int placeholderResId) {
            item.mediaLink = url;
            item.mediaLinkKey = key;
            item.mediaLinkPlaceholder = placeholderResId;
            return this;
        }

        /** The grid has no ad cells: the ad stand-in serves none. */
        public ArticleItemBuilder withNativeAd(Object nativeAd) {
            return this;
        }

        public ArticleItemBuilder withAdManager(AdManager adManager) {
            return this;
        }

        public ArticleItemBuilder withNativeExpressAd(boolean nativeExpressAd) {
            return this;
        }

        /** The grid has no footer cell at the end of the list. */
        public ArticleItemBuilder withEndOfList(Context context) {
            return this;
        }

        /**
         * The cell's adapter position, kept on the item for whoever handles its taps.
         */
        public ArticleItemBuilder withPosition(int position) {
            item.position = position;
            return this;
        }

        public ArticleItemBuilder onLongClick(RecyclerLongClickListener listener) {
            item.longClickListener = listener;
            return this;
        }

        public ArticleItemBuilder onItemClick(RecyclerClickListener listener) {
            item.clickListener = listener;
            return this;
        }

        public ArticleItemBuilder withAccentColor(int accentColor) {
            item.accentColor = accentColor;
            return this;
        }

        public ArticleItem build() {
            return item;
        }
    }
}
