/*
 * Every screen's onCreate runs in a fixed order: the theme from the ThemeResourceId extra, then
 * the framework's onCreate, then the subclass's setContentView, then the toolbar as action bar,
 * and then the Up arrow when a parent is reachable. Subclasses answer the abstract questions about
 * layout, toolbar, analytics and parents. The title setters do nothing while there is no action
 * bar.
 */
package com.mivorio.dev426248.app889261;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of every screen: applies the theme handed on by the opening screen, sets the layout, makes
 * its Toolbar the action bar and shows Up when there is a screen to go up to.
 */
public abstract class MivorioActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle bundle) {
        // setTheme must run before super.onCreate and setContentView so the views inflate with
        // that theme; 0 means the extra is absent, and the manifest theme stays.
        int themeResId = getIntent().getIntExtra("ThemeResourceId", 0);
        if (themeResId != 0) {
            setTheme(themeResId);
        }
        super.onCreate(bundle);
        setContentView();
        if (isToolbarEnabled()) {
            // This needs setContentView to have run first, since R.id.toolbar is looked up in that
            // layout.
            setActionBar(findViewById(R.id.toolbar));
            if (isParentReachable()) {
                getActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setToolbarTitle(int titleResId) {
        setToolbarTitle(getString(titleResId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up that the screen does not handle itself returns to the screen below.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Ads are never delayed by the ad stand-in, so there is nothing to load late here. */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    public static class ParentChecker {

        /** True when a screen of this app lies below this one in its task. */
        public boolean isParentReachable(Activity activity, String style) {
            // A screen that is the root of its task has nothing below it, so Up is offered only
            // when another activity sits underneath.
            return !activity.isTaskRoot();
        }
    }
}
