/*
 * Base binder that PhotoItemBindingUtils extends. It sets the text, the background and both
 * listeners on every bind, so a recycled cell keeps nothing from its previous item.
 */
package com.mivorio.dev426248.app889261;

import android.content.Context;

/**
 * Puts an item into its cell: the title on a strip of the item's accent colour, and taps and long
 * presses routed to the item's listeners.
 */
public class ItemBindingUtils {

    public void bind(Context context, final ArticleViewHolder holder, final ArticleItem item) {
        holder.title.setText(item.title);
        holder.title.setBackgroundColor(item.accentColor);
        // The item's listeners are read when the tap happens, not at bind time; the long-press
        // result is whatever the listener returns.
        holder.itemView.setOnClickListener(view -> item.clickListener.onItemClick(view, holder));
        holder.itemView.setOnLongClickListener(view -> item.longClickListener.onItemLongClick(holder));
    }
}
