/*
 * Stand-in for the support library's menu-item helper (shrunk name g): a enables the item, b
 * disables it.
 */
package android.support.v4.view;

import android.view.MenuItem;

public final class g {

    private g() {
    }

    public static void a(MenuItem item) {
        item.setEnabled(true);
    }

    public static void b(MenuItem item) {
        item.setEnabled(false);
    }
}
