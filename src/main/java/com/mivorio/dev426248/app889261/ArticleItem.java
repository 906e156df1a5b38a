/*
 * Package-private data for one cell, filled by ArticleGridItem's builder and read by
 * ItemBindingUtils and PhotoItemBindingUtils when they bind.
 */
package com.mivorio.dev426248.app889261;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * What one cell shows of a feed item, and whom it tells of taps.
 */
public class ArticleItem {

    CharSequence title;
    String summary;
    Date timestamp;
    String thumbnailUrl;
    Key thumbnailKey;
    int thumbnailPlaceholder;
    String mediaLink;
    Key mediaLinkKey;
    int mediaLinkPlaceholder;
    int position;
    int accentColor;
    RecyclerClickListener clickListener;
    RecyclerLongClickListener longClickListener;
}
