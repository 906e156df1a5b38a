/*
 * Looks up the thumbnail and title views once, when the cell is created, so every bind reuses
 * them; either stays null if the inflated layout lacks its id.
 */
package com.mivorio.dev426248.app889261;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One grid cell: the thumbnail and the title below it.
 */
public class ArticleViewHolder extends RecyclerView.ViewHolder {

    final ImageView thumbnail;
    final TextView title;

    public ArticleViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        title = itemView.findViewById(R.id.title);
    }
}
