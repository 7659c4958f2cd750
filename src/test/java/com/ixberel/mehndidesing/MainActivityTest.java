/*
 * Drives the app under Robolectric against a JSON database read from a temporary folder or from a
 * local socket. setUp writes one PNG and a JSON file per node, then points database.url at them.
 * Each test starts MainActivity or ShowLargeImage. It then calls waitFor, which alternates real
 * sleeps for background work with running the paused main looper, until a condition holds.
 */
package com.ixberel.mehndidesing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This is the file URI of the design PNG. Each design URL is this URI plus a query such as
     * ?hands1, so the two entries per node differ as strings but load the same file.
     */
    String image;

    /** A local database with two designs under each node, keyed out of order, and their image. */
    @Before
    public void setUp() throws Exception {
        File png = folder.newFile("design.png");
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        image = png.toURI().toString();
        for (String node : new String[]{"hands", "foots", "elbow"}) {
            // Writes b before a, so an a-then-b order seen in filled can only come from sorting
            // the keys, not from the file's order.
            Files.writeString(new File(folder.getRoot(), node + ".json").toPath(),
                    "{\"b\":\"" + image + "?" + node + "2\",\"a\":\"" + image + "?" + node + "1\"}");
        }
        // The database reads path p from this base plus /p.json, so hands resolves to
        // file:<root>/hands.json.
        System.setProperty("database.url", "file:" + folder.getRoot());
        // A device creates manifest providers at process start; Robolectric on the first look-up.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.ixberel.mehndidesing.com.squareup.picasso").close();
    }

    /**
     * Polls up to 500 times. Each round sleeps 20 ms of real time so background reads and image
     * loads can progress, then runs 50 ms of main-looper work so their posted results land. The
     * final assert fails the test if the condition still does not hold after about 10 s.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the grid shows the node's children in key order, each image set by Picasso. */
    RecyclerView filled(Activity activity, int id, String node) throws InterruptedException {
        RecyclerView grid = activity.findViewById(id);
        // Two children means both designs are bound. A non-null drawable on each means the image
        // load finished, not just the binding.
        waitFor(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(0)).getDrawable() != null
                && ((ImageView) grid.getChildAt(1)).getDrawable() != null);
        // The order is a then b, the key-sorted order, not the b-then-a order of the JSON text.
        assertEquals(Arrays.asList(image + "?" + node + "1", image + "?" + node + "2"),
                ((HandAdapter) grid.getAdapter()).list);
        return grid;
    }

    @Test
    public void startsOnHandsAndFillsItsGrid() throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Hands", pager.getAdapter().getPageTitle(0));
        filled(activity, R.id.load, "hands");
        // The loading dialog is expected to be the last dialog created, and its title is matched
        // as the app spells it.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loadig...", shadowOf(loading).getTitle());
        assertTrue(ShadowDialog.getShownDialogs().contains(loading));
        // The dialog was shown at some point but is no longer showing, so it was dismissed by the
        // time the grid filled.
        assertFalse(loading.isShowing());
    }

    @Test
    public void offlineHandsOffersOnlyToClose() {
        Context context = RuntimeEnvironment.getApplication();
        // There is no active network info here, and the test expects the app to show an alert as
        // soon as it starts.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /** Designs that arrive after the pages' views are gone reach none of them. */
    @Test
    public void designsArrivingAfterLeavingReachNoPage() throws Exception {
        // Port 0 lets the system pick a free port. Nothing is accepted until the activity is
        // destroyed, so every read waits on its connection.
        try (ServerSocket server = new ServerSocket(0)) {
            System.setProperty("database.url", "http://127.0.0.1:" + server.getLocalPort());
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            RecyclerView hands = controller.get().findViewById(R.id.load);
            ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2);
            RecyclerView foots = controller.get().findViewById(R.id.loadfoots);
            RecyclerView elbow = controller.get().findViewById(R.id.loadelbow);
            controller.pause().stop().destroy();
            for (int i = 0; i < 3; i++) {
                // Serves one connection per page read. HTTP/1.0 with no length means closing the
                // socket ends the body, which is a JSON array of one design.
                try (Socket client = server.accept()) {
                    client.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n[\"" + image + "\"]").getBytes());
                }
            }
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A grid with no adapter shows that no late answer was applied to it.
            assertNull(hands.getAdapter());
            assertNull(foots.getAdapter());
            assertNull(elbow.getAdapter());
        }
    }

    @Test
    public void footsPageFillsFromFoots() throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        filled(activity, R.id.loadfoots, "foots");
    }

    @Test
    public void elbowPageFillsFromElbow() throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        filled(activity, R.id.loadelbow, "elbow");
    }

    @Test
    public void tappingADesignOpensItLarge() throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // Child 1 is the second design in key order, so the opened URL must end in ?hands2.
        filled(activity, R.id.load, "hands").getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowLargeImage.class.getName(), intent.getComponent().getClassName());
        assertEquals(image + "?hands2", intent.getStringExtra("url"));
    }

    static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Builds two pointers, ids 0 and 1, at y 200 and mirrored about x 150. They are 2 × spread
     * apart and the focus stays at (150, 200); for example, spread 20 puts them at x 130 and 170.
     */
    static MotionEvent pinch(int action, float spread) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 150 - spread;
        at[1].x = 150 + spread;
        at[0].y = at[1].y = 200;
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void largeImageShowsTheDesignAndZoomsOnPinch() throws Exception {
        ActivityController<ShowLargeImage> controller = Robolectric.buildActivity(ShowLargeImage.class,
                new Intent().putExtra("url", image)).setup();
        ImageView large = controller.get().findViewById(R.id.largeImage);
        waitFor(() -> large.getDrawable() != null);
        float fitted = scale(large);
        large.dispatchTouchEvent(pinch(MotionEvent.ACTION_DOWN, 0));
        // Putting pointer index 1 into the action's index bits tells the detectors that the second
        // finger went down.
        large.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 20));
        // Spreads 60, 100 and 140 widen the gap from 40 to 120, 200 and 280 px. The attacher caps
        // zoom at 3 times the fitted scale, and the assert asks only for more than 1.3 times.
        for (int spread = 60; spread <= 140; spread += 40) {
            large.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, spread));
        }
        assertTrue(scale(large) > fitted * 1.3f);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
