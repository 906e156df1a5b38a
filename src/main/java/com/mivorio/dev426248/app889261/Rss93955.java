/*
 * Sets up a photo-feed screen on RSSActivityBase that uses the Rss93955 string and style resources
 * for its URL, title and theme. Its other overrides return the same fixed grid, decoration,
 * detail-screen and extra settings as the other photo-feed classes. onCreate runs the inherited
 * setup, looks up swipe_container in photo_feed_main and routes pull-to-refresh to
 * refreshFeed(true). The overridden refresh callbacks set that container's spinner state and do
 * nothing without it. A static field keeps one PhotoItemBindingUtils shared by all Rss93955
 * instances.
 */
package com.mivorio.dev426248.app889261;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss93955 extends RSSActivityBase {
    private SwipeRefreshLayout swipeContainer;
    private final boolean enableSwipeRefresh = true;
    private final boolean enableOptionsMenu = true;
    private final boolean handleCustomWindowColor = false;
    /**
     * Because this field is static, the binder is built once and reused by all Rss93955 instances,
     * including across activity recreation.
     */
    private static PhotoItemBindingUtils itemBindingUtils;
    private boolean allowPullToRefresh = true;
    private boolean keepPhotoSettings = true;
    /**
     * A single shared checker, used only in isParentReachable.
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

    @Override
    protected final int getLinkOpenMode() { return LinkOpenMode.SHOW_CONTENT; }
    @Override
    protected final String getFeedUrl() {
        // Looked up through getString on every call.
        return getString(R.string.Rss93955_rss_feed_url);
    }

    @Override
    protected final String getActivityTypeName() {
        return "RSS Photo Feed";
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new ArticleListAdapter(this, this, this, "16:9");
    }


    /**
     *
     * @return The feed activity title
     */
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss93955_activity_title);
    }

    @Override
    protected final void onRefreshStopped() {
        // Safe to call before onCreate sets the field, or when the layout has no swipe_container,
        // because null skips the call.
        if (swipeContainer != null) swipeContainer.setRefreshing(false);
    }

    @Override
    protected final void onRefreshStarted() {
        // Uses the same guard as onRefreshStopped, so a repeated start just keeps the spinner
        // shown.
        if (swipeContainer != null) swipeContainer.setRefreshing(true);
    }

    @Override
    protected final Class<?> getDetailActivityClass() { return RSSClassicContentActivity.class; }

    @Override
    protected int getLayoutStyle() {
        return 1;
    }

    @Override
    protected int getLayoutColumns() {return 3; }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    /**
     * Allows 5 spans in landscape and 4 in portrait, so rotating the device can change the span
     * limit in use.
     */
    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected float getLayoutMinSpanSize() { return 180; }

    @Override
    protected float getLayoutMaxSpanSize() { return 0; }

    @Override
    protected float getDecorationSize() { return 4; }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // Builds the binder lazily on the first call from any instance, then returns the same
        // object.
        if (itemBindingUtils == null) itemBindingUtils = new PhotoItemBindingUtils();
        return itemBindingUtils;
    }

    @Override
    protected final void configureIntent(Intent intent) {
        // Keys are matched as exact strings by whatever reads them, so a key renamed here is
        // silently missed.
        intent.putExtra("PHOTO_WALLPAPER", true);
        intent.putExtra("PHOTO_DOWNLOAD", true);
        intent.putExtra("PHOTO_TEXT", false);
    }

    @Override
    protected boolean getHandleCustomWindowColor() { return handleCustomWindowColor; }

    @Override
    public String[] getParentClassNamesArray() {
        // All screens reading this resource share one list of class names.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * @return the Intent to use when navigating "up"
     */
    @Override
    protected final Intent getUpIntent() {
        return TitleResolver.createIntent(this, Rss93955.class);
    }

    /**
     * @return The theme to be applied to the activity.
     */
    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss93955;
    }

    @Override
    protected boolean isParentReachable() {
        // Returns what the static checker reports for this activity and the key "material".
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected void setContentView() {
        // Pull-to-refresh works only if this layout provides swipe_container.
        setContentView(R.layout.photo_feed_main);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Must run before findViewById, which needs a content view to search.
        super.onCreate(bundle);
        setToolbarTitle(R.string.Rss93955_activity_title);

        // A missing id yields null and no listener. A view of the wrong type throws
        // ClassCastException here.
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if (swipeContainer != null) {
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // The spinner from this swipe stays on until onRefreshStopped clears it.
                    refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always true, because the field is a final true.
        if (enableOptionsMenu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.rss_list_options_menu, menu);
        }

        // Whether the menu appears depends on the superclass return value.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        // This override and the two below add nothing beyond calling the superclass.
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
