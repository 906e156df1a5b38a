/*
 * Sets up a photo RSS list screen by answering RSSActivityBase's hooks with fixed values: its own
 * string resources give the feed URL and title, items open in RSSClassicContentActivity, and the
 * span numbers below shape the grid. onCreate wires swipe_container so that a pull calls
 * refreshFeed(true), and onRefreshStarted and onRefreshStopped show and hide that view's spinner.
 * The parent checker and the binding utils are static, so every instance of this class shares
 * them.
 */
package com.mivorio.dev426248.app889261;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss93960 extends RSSActivityBase {

	// Constants
    private final boolean enableSwipeRefresh = true;
    /**
     * Final and true, so onCreateOptionsMenu always inflates the list options menu, just as
     * enableSwipeRefresh above always lets onCreate wire pull-to-refresh.
     */
    private final boolean enableOptionsMenu = true;
    private final boolean customWindowColor = false;
    private boolean enableDecorations = true;
    private boolean enableFooter = true;

    // Class level fields
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    /**
     * Null until onCreate finds swipe_container, and it stays null if the layout lacks that view;
     * both refresh callbacks check for this.
     */
    private SwipeRefreshLayout swipeRefresh;

    // Abstract overrides
    @Override
    protected final int getLinkOpenMode() {
        return LinkOpenMode.SHOW_CONTENT;
    }

    @Override
    protected final void configureIntent(Intent i) {
        // Sets three boolean extras on the passed intent: wallpaper and download are turned on,
        // and text is turned off.
        i.putExtra("PHOTO_WALLPAPER", true);
        i.putExtra("PHOTO_DOWNLOAD", true);
        i.putExtra("PHOTO_TEXT", false);
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss93960_rss_feed_url);
    }

    @Override
    protected final String getActivityTypeName() {
        return "RSS Photo Feed";
    }
    
    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The activity itself fills the first three arguments, and the last one is the fixed
        // "16:9" ratio string.
        return new ArticleListAdapter(this, this, this, "16:9");
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss93960_activity_title);
    }

    @Override
    protected final void onRefreshStopped() {
        // Skipped when swipeRefresh was never found, so a layout without swipe_container does not
        // crash here.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected final void onRefreshStarted() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    private static PhotoItemBindingUtils sItemBindingUtils;

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // Created on the first call and then reused by every instance of this class, because the
        // field is static.
        if (sItemBindingUtils == null)
            sItemBindingUtils = new PhotoItemBindingUtils();
        return sItemBindingUtils;
    }

    @Override
    protected int getLayoutColumns() {
        return 3;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        // Landscape allows one more span than portrait, 5 against 4. getLayoutMinSpans is also 4,
        // so in portrait the minimum and the maximum are the same.
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 1;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Intent getUpIntent() {
        return TitleResolver.createIntent(this, Rss93960.class);
    }

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss93960;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker with the fixed key "material".
        return parentChecker.isParentReachable(this, "material");
    }

    // Life-cycle overrides
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_feed_main);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The toolbar title and the view lookup come after super.onCreate. findViewById returns
        // null when no content view holds swipe_container, and the null check below handles that
        // case.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss93960_activity_title);
        
        if (enableSwipeRefresh) {
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
            if (swipeRefresh != null) {
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public final void onRefresh() {
                        // A pull forces a refresh, and the spinner it shows is cleared only when
                        // onRefreshStopped runs.
                        refreshFeed(true);
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (enableOptionsMenu)
            getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        // Returns the base's answer, so the base still decides whether the menu is displayed.
        return super.onCreateOptionsMenu(menu);
    }

    

    @Override
    public void onResume() {
        // Only forwards to the base, as onSaveInstanceState and onRestoreInstanceState do.
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

}
