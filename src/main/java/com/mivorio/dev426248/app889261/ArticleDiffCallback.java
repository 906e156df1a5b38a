/*
 * Lets DiffUtil compare two cursors by reading named columns as strings at given row positions.
 * The list sizes come from the counts passed in, not from the cursors, so a null cursor can be
 * paired with a count of 0 and is then never read.
 */
package com.mivorio.dev426248.app889261;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;

/**
 * Compares the rows of two cursors: the same item when their _id is equal, the same content when
 * their title, pubdate and thumb are equal too.
 */
public class ArticleDiffCallback extends DiffUtil.Callback {

    private final Cursor oldCursor;
    private final Cursor newCursor;
    private final int oldCount;
    private final int newCount;

    public ArticleDiffCallback(Cursor oldCursor, Cursor newCursor, int oldCount, int newCount) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.oldCount = oldCount;
        this.newCount = newCount;
    }

    @Override
    public int getOldListSize() {
        return oldCount;
    }

    @Override
    public int getNewListSize() {
        return newCount;
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return same(oldPosition, newPosition, "_id");
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return same(oldPosition, newPosition, "title") && same(oldPosition, newPosition, "pubdate")
                && same(oldPosition, newPosition, "thumb");
    }

    /**
     * Moves both cursors before each read and leaves them at the compared rows. A missing column
     * throws IllegalArgumentException, and two nulls count as equal. getString turns numbers into
     * text, so two _id values of 7 compare as "7" and "7" and match.
     */
    private boolean same(int oldPosition, int newPosition, String column) {
        oldCursor.moveToPosition(oldPosition);
        newCursor.moveToPosition(newPosition);
        String oldValue = oldCursor.getString(oldCursor.getColumnIndexOrThrow(column));
        String newValue = newCursor.getString(newCursor.getColumnIndexOrThrow(column));
        return oldValue == null ? newValue == null : oldValue.equals(newValue);
    }
}
