/*
 * Stand-in for the support library's FragmentActivity: a framework Activity that hands out the
 * stand-in FragmentManager and LoaderManager.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private LoaderManager loaderManager;

    public FragmentManager getSupportFragmentManager() {
        // Wraps anew on each call, where the library returns one shared manager.
        return new FragmentManager(getFragmentManager());
    }

    public LoaderManager getSupportLoaderManager() {
        if (loaderManager == null) {
            loaderManager = new LoaderManager();
        }
        return loaderManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loaderManager != null) {
            loaderManager.destroy();
        }
    }
}
