/*
 * Stand-in for the support library's DiffUtil (shrunk name c): a(callback, detectMoves) compares
 * the old and new items through the callback (nested class a); the result (nested class b)
 * refreshes an adapter when anything differs. The stand-in RecyclerView redraws its cells as a
 * whole, so the result keeps only whether the lists differ.
 */
package android.support.v7.h;

import android.support.v7.widget.RecyclerView;

public final class c {

    private c() {
    }

    public abstract static class a {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldPosition, int newPosition);

        public abstract boolean areContentsTheSame(int oldPosition, int newPosition);
    }

    public static final class b {
        private final boolean changed;

        b(boolean changed) {
            this.changed = changed;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter<?> adapter) {
            if (changed) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static b a(a callback, boolean detectMoves) {
        boolean changed = callback.getOldListSize() != callback.getNewListSize();
        for (int i = 0; !changed && i < callback.getOldListSize(); i++) {
            changed = !callback.areItemsTheSame(i, i) || !callback.areContentsTheSame(i, i);
        }
        return new b(changed);
    }
}
