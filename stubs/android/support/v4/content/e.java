/*
 * Stand-in for the support library's Loader (shrunk name e). Field n is the loader's id.
 */
package android.support.v4.content;

import android.support.v4.app.LoaderManager;

public abstract class e<D> {

    public int n;
    private LoaderManager.LoaderCallbacks<D> callbacks;

    public void register(int id, LoaderManager.LoaderCallbacks<D> callbacks) {
        this.n = id;
        this.callbacks = callbacks;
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
