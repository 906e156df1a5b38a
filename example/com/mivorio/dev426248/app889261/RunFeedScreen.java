/*
 * Drives one feed screen under Robolectric with native graphics. It builds and sets up the
 * activity named by the screen property, takes the service intent that screen started, and runs
 * RssService with it. It then idles the main looper until a FEED_PROCESSED broadcast exists and
 * every grid cell shows a loaded Glide bitmap, or until 20 seconds pass. Last, it prints each
 * cell's title and draws the window's decor view into a PNG. refreshed and thumbnailsLoaded are
 * the two polling conditions, and they are checked only between looper idles.
 */
package com.mivorio.dev426248.app889261;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Does the host's part for one run of the app: opens a feed screen (Rss93489, or the one named by
 * -Dscreen), runs the RssService it asked for, lets the broadcasts, the list's reload and the
 * thumbnails arrive, prints the titles the grid shows and saves a screenshot in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunFeedScreen {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("screen", "Rss93489");
        // Class.forName resolves the simple name in this class's package, and asSubclass throws
        // ClassCastException when the class is no Activity; setup() takes the screen through its
        // lifecycle to visible.
        Activity screen = Robolectric.buildActivity(Class.forName(getClass().getPackage().getName() + "." + name)
                .asSubclass(Activity.class)).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // This is the intent the screen passed to startService during setup, with its extras; it
        // is taken off the shadow's queue, so a second call would give the next one.
        Intent request = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services by itself, so the service is built and driven
        // here with flags 0 and start id 1.
        Robolectric.buildService(RssService.class, request).create().startCommand(0, 1);
        ViewGroup grid = (ViewGroup) screen.findViewById(R.id.list);
        // A 20-second wall-clock deadline bounds the wait, and the loop leaves early once both
        // conditions hold.
        long end = System.currentTimeMillis() + 20000;
        while (!(refreshed(app) && thumbnailsLoaded(grid)) && System.currentTimeMillis() < end) {
            // Each pass runs the main looper's queued work, which delivers broadcasts, list
            // reloads and Glide results, then sleeps 10 ms so background work can advance.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(screen.getTitle() + " shows:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText());
        }
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The thumbnails fade in from their placeholders: a first frame starts the fade, the next
        // one, a second later, shows them.
        decor.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist or
        // FileOutputStream throws FileNotFoundException.
        String file = "target/screenshot-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * True once any FEED_PROCESSED broadcast has been sent, whatever its URL. The shadow's list is
     * scanned under its own lock, so an intent added meanwhile can't break the iteration.
     */
    private static boolean refreshed(Application app) {
        List<Intent> list = shadowOf(app).getBroadcastIntents();
        synchronized (list) {
            for (Intent intent : list) {
                if (RssService.FEED_PROCESSED.equals(intent.getAction())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the grid has at least one cell and every cell's thumbnail is a Glide bitmap.
     * During a fade the ImageView holds a TransitionDrawable whose layer 1 is the incoming image,
     * so that layer is checked. An empty grid counts as not loaded, which keeps the loop waiting
     * until the reload fills it.
     */
    private static boolean thumbnailsLoaded(ViewGroup grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            Drawable drawable = ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable();
            if (drawable instanceof TransitionDrawable) {
                drawable = ((TransitionDrawable) drawable).getDrawable(1);
            }
            if (!(drawable instanceof GlideBitmapDrawable)) {
                return false;
            }
        }
        return grid.getChildCount() > 0;
    }
}
