/*
 * Robolectric tests of the gallery screen against the real gallery folder and the shared
 * ImageStore list, which clearFolder empties before each test. writeImage gives each JPEG a known
 * width so a shown or wallpapered image can be told apart by width, and open builds the screen
 * with or without read permission. The other helpers tap a view in one tile, count tiles after
 * letting the main looper run, and drop the network so ad loads end in an error;
 * Share1ActivityTest reuses the static ones.
 */
package com.norreren.funnyfacechanger.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norreren.funnyfacechanger.R;

import data.ImageStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivity1Test {
    static final File FOLDER = new File("/mnt/sdcard/Pictures/" + ImageStore.folderName);

    /** Writes a JPEG of the given width into the gallery folder. */
    static File writeImage(String name, int width) throws Exception {
        FOLDER.mkdirs();
        File file = new File(FOLDER, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static void idle(long millis) {
        // Runs main-looper tasks that fall due within the given time, such as an ad load's
        // one-second reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Before
    public void clearFolder() {
        // File.delete fails on a non-empty subfolder, so only files and empty subfolders are
        // removed.
        for (File file : FOLDER.exists() ? FOLDER.listFiles() : new File[0]) file.delete();
        // The list is static and the gallery puts its scan results in it, so it is cleared along
        // with the folder.
        ImageStore.imagePaths.clear();
    }

    static MyCreationActivity1 open(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MyCreationActivity1.class).setup().get();
    }

    private static void click(Activity activity, int position, int id) {
        RecyclerView grid = activity.findViewById(R.id.rv_mycreation);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static int tiles(Activity activity) {
        // Lets posted work, such as a relayout after a list change, run before the children are
        // counted.
        idle(100);
        return ((RecyclerView) activity.findViewById(R.id.rv_mycreation)).getChildCount();
    }

    @Test
    public void listsImagesInDescendingOrderOnlyWithReadAccess() throws Exception {
        // Widths 10, 20 and 30 tell the files apart; notes.txt must not become a tile, so three
        // tiles are expected.
        File a = writeImage("a.jpg", 10), b = writeImage("b.jpg", 20), c = writeImage("c.jpg", 30);
        new FileOutputStream(new File(FOLDER, "notes.txt")).close();

        MyCreationActivity1 denied = open(false);
        // Without the grant the screen requests read access with code 5 and shows no tiles until
        // that result arrives granted.
        assertEquals(5, shadowOf(denied).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(denied).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, tiles(denied));
        denied.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, tiles(denied));

        MyCreationActivity1 granted = open(true);
        // Expected order is c, b, a, the reverse of the names' alphabetical order.
        assertEquals(Arrays.asList(c.getPath(), b.getPath(), a.getPath()), ImageStore.imagePaths);
        assertEquals(3, tiles(granted));
    }

    @Test
    public void tapOnTileZoomsThatImage() throws Exception {
        writeImage("a.jpg", 10);
        writeImage("b.jpg", 20);
        // In that order position 1 is a.jpg, so the zoomed drawable must be 10 pixels wide.
        click(open(true), 1, R.id.iv_gallery);
        ImageView zoom = ShadowDialog.getLatestDialog().findViewById(R.id.iv_creationzoom);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, zoom.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void shareSendsTileFileInChooser() throws Exception {
        File a = writeImage("a.jpg", 10);
        MyCreationActivity1 activity = open(true);
        click(activity, 0, R.id.btn_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(a), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The package name follows the author name directly, with no space between them.
        assertEquals("Funny Face Changer Create By : Norreren" + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wallpaperSetsBitmap() throws Exception {
        writeImage("a.jpg", 10);
        MyCreationActivity1 activity = open(true);
        click(activity, 0, R.id.btn_wallpaper);
        assertEquals(10, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksAndYesRemovesFileAndTile() throws Exception {
        File a = writeImage("a.jpg", 10), b = writeImage("b.jpg", 20);
        MyCreationActivity1 activity = open(true);
        // A No first keeps both files; each Yes then removes the tile at position 0, and the last
        // one leaves the list empty and brings the No Image Found toast.
        int[] answers = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_POSITIVE};
        int[] left = {2, 1, 0};
        for (int i = 0; i < 3; i++) {
            click(activity, 0, R.id.btn_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answers[i]).performClick();
            assertEquals(left[i], tiles(activity));
            // b.jpg sorts first, so it is the first file deleted and exists only after the No.
            assertEquals(i == 0, b.exists());
            assertEquals(i == 2 ? "No Image Found.." : null, ShadowToast.getTextOfLatestToast());
        }
        assertFalse(a.exists());
    }

    @Test
    public void backButtonFinishesAndBackPressSetsResultOk() {
        MyCreationActivity1 activity = open(true);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());

        activity = open(true);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // RESULT_OK is checked only for the system back press, not for the on-screen back button.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void adOverlayHidesWhenAdLoadsOr2sAfterError() {
        View overlay = open(true).findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(1000);
        assertEquals(View.GONE, overlay.getVisibility());

        goOffline();
        overlay = open(true).findViewById(R.id.ll_Ad_Progress);
        // Offline the error comes at one second and the overlay stays two seconds more: still
        // visible at 2.5 s, gone by 3.1 s.
        idle(2500);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(600);
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
