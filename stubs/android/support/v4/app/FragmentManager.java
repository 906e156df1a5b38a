/*
 * Stand-in for the support library's FragmentManager, handing on to the activity's framework
 * FragmentManager.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class FragmentManager {

    private final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentTransaction beginTransaction() {
        // Returns the framework transaction, not the library's own FragmentTransaction type.
        return fragmentManager.beginTransaction();
    }
}
