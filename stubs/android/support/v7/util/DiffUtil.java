/*
 * Stand-in for the support library's DiffUtil: calculateDiff(callback, detectMoves) compares the
 * old and new items through the Callback; the DiffResult refreshes an adapter when anything differs. The stand-in RecyclerView redraws its cells as a
 * whole, so the result keeps only whether the lists differ.
 */
package android.support.v7.util;

import android.support.v7.widget.RecyclerView;

public final class DiffUtil {

    private DiffUtil() {
    }

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldPosition, int newPosition);

        public abstract boolean areContentsTheSame(int oldPosition, int newPosition);
    }

    public static final class DiffResult {
        private final boolean changed;

        DiffResult(boolean changed) {
            this.changed = changed;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter<?> adapter) {
            if (changed) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static DiffResult calculateDiff(Callback callback, boolean detectMoves) {
        boolean changed = callback.getOldListSize() != callback.getNewListSize();
        // Pairs items only at equal positions and ignores detectMoves, whereas the library aligns
        // inserted, removed and moved items.
        for (int i = 0; !changed && i < callback.getOldListSize(); i++) {
            changed = !callback.areItemsTheSame(i, i) || !callback.areContentsTheSame(i, i);
        }
        return new DiffResult(changed);
    }
}
