/*
 * Stand-in for the support library's LoaderManager: keeps the activity's loaders by id, starts
 * them and hands their results to the callbacks.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.SparseArray;

public class LoaderManager {

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    private final SparseArray<Loader<?>> loaders = new SparseArray<>();

    /** Creates and starts the loader with this id, or starts again the one already made. */
    public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        @SuppressWarnings("unchecked")
        Loader<D> loader = (Loader<D>) loaders.get(id);
        // An existing loader keeps its first callbacks here, whereas the library's initLoader
        // gives it the callbacks passed in.
        if (loader == null) {
            loader = callbacks.onCreateLoader(id, args);
            loader.register(id, callbacks);
            loaders.put(id, loader);
        }
        loader.startLoading();
        return loader;
    }

    void destroy() {
        for (int i = 0; i < loaders.size(); i++) {
            loaders.valueAt(i).reset();
        }
        loaders.clear();
    }
}
