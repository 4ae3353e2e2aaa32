package com.norreren.funnyfacechanger.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void clearFolder() {
        File[] files = FOLDER.listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        ImageStore.imagePaths.clear();
    }

    private MyCreationActivity1 open(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MyCreationActivity1.class).setup().get();
    }

    private View tile(Activity activity, int position, int id) {
        RecyclerView grid = activity.findViewById(R.id.rv_mycreation);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsImagesInDescendingOrderOnlyWithReadAccess() throws Exception {
        File a = writeImage("a.jpg", 10), b = writeImage("b.jpg", 20), c = writeImage("c.jpg", 30);
        new FileOutputStream(new File(FOLDER, "notes.txt")).close();

        MyCreationActivity1 denied = open(false);
        assertEquals(5, shadowOf(denied).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(denied).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, ((RecyclerView) denied.findViewById(R.id.rv_mycreation)).getChildCount());

        RecyclerView grid = open(true).findViewById(R.id.rv_mycreation);
        assertEquals(Arrays.asList(c.getPath(), b.getPath(), a.getPath()), ImageStore.imagePaths);
        assertEquals(3, grid.getChildCount());
    }

    @Test
    public void tapOnTileZoomsThatImage() throws Exception {
        writeImage("a.jpg", 10);
        writeImage("b.jpg", 20);
        MyCreationActivity1 activity = open(true);
        tile(activity, 1, R.id.iv_gallery).performClick();
        ImageView zoom = ShadowDialog.getLatestDialog().findViewById(R.id.iv_creationzoom);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, zoom.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void shareSendsTileFileInChooser() throws Exception {
        File a = writeImage("a.jpg", 10);
        MyCreationActivity1 activity = open(true);
        tile(activity, 0, R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(a), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Funny Face Changer Create By : Norreren" + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wallpaperSetsBitmap() throws Exception {
        writeImage("a.jpg", 10);
        MyCreationActivity1 activity = open(true);
        tile(activity, 0, R.id.btn_wallpaper).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(10, wallpaper.getWidth());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksAndYesRemovesFileAndTile() throws Exception {
        File a = writeImage("a.jpg", 10), b = writeImage("b.jpg", 20);
        MyCreationActivity1 activity = open(true);
        RecyclerView grid = activity.findViewById(R.id.rv_mycreation);

        tile(activity, 0, R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(b.exists());
        assertEquals(2, grid.getAdapter().getItemCount());

        tile(activity, 0, R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(b.exists());
        assertEquals(1, grid.getChildCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        tile(activity, 0, R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(a.exists());
        assertEquals(0, grid.getChildCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonFinishesAndBackPressSetsResultOk() {
        MyCreationActivity1 activity = open(true);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());

        activity = open(true);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void adOverlayHidesWhenAdLoadsOr2sAfterError() {
        View overlay = open(true).findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(1000);
        assertEquals(View.GONE, overlay.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        overlay = open(true).findViewById(R.id.ll_Ad_Progress);
        idle(2500);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(600);
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
