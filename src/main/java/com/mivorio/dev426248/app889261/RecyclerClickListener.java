/*
 * Gets the tapped view and its holder, as bound in ItemBindingUtils.
 */
package com.mivorio.dev426248.app889261;

import android.view.View;

/**
 * Told when a cell is tapped.
 */
public interface RecyclerClickListener {

    void onItemClick(View view, ArticleViewHolder holder);
}
