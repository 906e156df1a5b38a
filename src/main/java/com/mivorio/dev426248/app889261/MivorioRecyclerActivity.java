/*
 * Builds on MivorioActivity's onCreate, so the layout exists when the list is looked up. It then
 * creates the subclass's adapter, gives it the subclass's binder, and sets the columns, spacing
 * and adapter on R.id.list. swapCursor forwards to the adapter, which diffs and closes the old
 * cursor.
 */
package com.mivorio.dev426248.app889261;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

/**
 * Screen that shows a cursor's rows as a grid of cells, bound by the screen's ItemBindingUtils.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    private BaseCursorAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The adapter must be a BaseCursorAdapter, or this cast throws ClassCastException.
        adapter = (BaseCursorAdapter) createAdapter();
        // Set before setAdapter, so the first bind already has a binder.
        adapter.itemBindingUtils = getItemBindingUtils();
        RecyclerView recyclerView = findViewById(R.id.list);
        // getDecorationSize is in dp and becomes whole pixels for this display: 4 dp at density
        // 2.0 gives 8 px, used for both the horizontal and vertical gaps.
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getDecorationSize(),
                getResources().getDisplayMetrics()));
        recyclerView.setNumColumns(getLayoutColumns());
        recyclerView.setHorizontalSpacing(spacing);
        recyclerView.setVerticalSpacing(spacing);
        recyclerView.setAdapter(adapter);
    }

    public void swapCursor(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    protected abstract RecyclerView.Adapter createAdapter();

    public abstract ItemBindingUtils getItemBindingUtils();

    protected abstract int getLayoutStyle();

    protected abstract int getLayoutColumns();

    protected abstract int getLayoutMinSpans();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract float getLayoutMinSpanSize();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract float getDecorationSize();

    protected abstract int getDecorationType();

    protected abstract boolean getHandleCustomWindowColor();
}
