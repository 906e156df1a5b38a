/*
 * Stand-in for the support library's Loader.
 */
package android.support.v4.content;

import android.support.v4.app.LoaderManager;

public abstract class Loader<D> {

    private int id;
    private LoaderManager.LoaderCallbacks<D> callbacks;

    /**
     * Takes the callbacks directly, where the library's Loader registers an OnLoadCompleteListener
     * instead.
     */
    public void register(int id, LoaderManager.LoaderCallbacks<D> callbacks) {
        this.id = id;
        this.callbacks = callbacks;
    }

    public int getId() {
        return id;
    }

    /** Loads the data and delivers it; loads again by itself when the data changes. */
    public abstract void startLoading();

    /** Stops watching the data and tells the callbacks, which let the data go. */
    public void reset() {
        if (callbacks != null) {
            callbacks.onLoaderReset(this);
        }
    }

    protected void deliverResult(D data) {
        if (callbacks != null) {
            callbacks.onLoadFinished(this, data);
        }
    }
}
