/*
 * Extends the base binding with a thumbnail load that starts after the title and listeners are
 * set.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Binds a photo cell: the title as ItemBindingUtils does, and the thumbnail loaded by Glide, with
 * the item's placeholder until it arrives or when the item has none.
 */
public class PhotoItemBindingUtils extends ItemBindingUtils {

    @Override
    public void bind(Context context, ArticleViewHolder holder, ArticleItem item) {
        super.bind(context, holder, item);
        // The application context ties the load to the app's lifetime, not the screen's. into()
        // replaces any earlier load for a recycled ImageView. The signature key makes the cache
        // treat a changed key as a new image even at the same URL.
        Glide.with(context.getApplicationContext())
                .load(item.thumbnailUrl)
                .signature(item.thumbnailKey)
                .placeholder(item.thumbnailPlaceholder)
                .into(holder.thumbnail);
    }
}
