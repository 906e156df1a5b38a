/*
 * The result becomes the return value of the cell's long-click listener.
 */
package com.mivorio.dev426248.app889261;

/**
 * Told when a cell is pressed long; returns true when it took the press.
 */
public interface RecyclerLongClickListener {

    boolean onItemLongClick(ArticleViewHolder holder);
}
