/*
 * Robolectric tests that reach the share screen the way the app does: a home screen is built,
 * Start is tapped, a pick result with a file URI is fed back, and Save is tapped on the editing
 * screen that opens. writePhoto puts the picked photo one level above the gallery folder, so the
 * folder holds only what Save writes. save returns the intent that would open the share screen,
 * and each test starts it through LaunchTest.startFrom before tapping buttons and checking the
 * intents and toasts that follow.
 */
package com.norreren.funnyfacechanger.Activity;

import static com.norreren.funnyfacechanger.Activity.MyCreationActivity1Test.*;
import static com.norreren.funnyfacechanger.LaunchTest.startFrom;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norreren.funnyfacechanger.R;
import com.norreren.funnyfacechanger.Splash.MainsplshActivity;
import com.norreren.funnyfacechanger.Splash.StartActivity;

import data.ImageStore;
import data.PromoApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Walks home -> picked photo -> editing -> share screen, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class Share1ActivityTest {
    /**
     * Authority that each content URI sent from the share screen is expected to carry, in place of
     * a file URI.
     */
    static final String PROVIDER = "com.norreren.funnyfacechanger.provider";
    Uri photo;

    @Before
    public void writePhoto() throws Exception {
        // Reuses the gallery test's cleanup so the folder and the ImageStore list start empty.
        new MyCreationActivity1Test().clearFolder();
        // The ../ name puts the photo in the parent Pictures folder, outside the gallery folder,
        // with width 12.
        photo = Uri.fromFile(writeImage("../photo.jpg", 12));
    }

    private Activity pickPhoto(Activity home) throws Exception {
        home.findViewById(R.id.btn_start).performClick();
        // Answers the pick request with RESULT_OK and the photo's URI, which makes the home screen
        // start the editing screen.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        return startFrom(shadowOf(home).getNextStartedActivity());
    }

    /** Picks the photo on the home screen and saves it: the intent that opens the share screen. */
    private Intent save() throws Exception {
        Activity editing = pickPhoto(Robolectric.buildActivity(StartActivity.class).setup().get());
        editing.findViewById(R.id.btn_save).performClick();
        return shadowOf(editing).getNextStartedActivity();
    }

    private static void checkActivities() {
        // Makes startActivity throw for intents that no installed activity handles, so the share
        // and install buttons reach their not-installed branches.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private static Uri stream(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void homeOpensGalleryAndPickedPhotoOnly() throws Exception {
        Activity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(R.id.btn_mycreation).performClick();
        assertEquals(MyCreationActivity1.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_start).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        Activity editing = pickPhoto(home);
        assertTrue(editing instanceof ImageEditingActivity);
        assertEquals(photo, editing.getIntent().getData());
    }

    @Test
    public void saveWritesJpegIntoGalleryAndShareShowsIt() throws Exception {
        Activity share = startFrom(save());
        File saved = new File(ImageEditingActivity.savedImagePath);
        assertEquals(FOLDER, saved.getParentFile());
        // Width 12 shows that the saved file is the picked photo, decoded and re-encoded.
        assertEquals(12, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        ImageView finalImage = share.findViewById(R.id.finalimg);
        // Glide may finish off the main thread, so this polls up to 100 times, 20 ms apart, about
        // 2 s in all, for the image to appear.
        for (int i = 0; i < 100 && finalImage.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(finalImage.getDrawable());
        // Opening the gallery scans the folder, so the saved path must turn up in ImageStore's
        // list.
        open(true);
        assertTrue(ImageStore.imagePaths.contains(saved.getPath()));
    }

    @Test
    public void shareToAppSendsContentUriOrToastsNotInstalled() throws Exception {
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        String[] names = {"WhatsApp", "Instagram", "Facebook"};
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook};
        Activity share = startFrom(save());
        checkActivities();
        for (int i = 0; i < 3; i++) {
            share.findViewById(buttons[i]).performClick();
            // With no activity for that package, the tap reports the app as not installed.
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());

            ComponentName app = new ComponentName(packages[i], "Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // Registers an activity of that package that accepts image sends, so the second tap
            // resolves and starts an intent aimed at that package.
            shadowOf(share.getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(share.getPackageManager()).addIntentFilterForActivity(app, filter);
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(packages[i], sent.getPackage());
            // The image goes out as a content URI of the app's provider, not as the saved file's
            // path.
            assertEquals(PROVIDER, stream(sent).getAuthority());
        }
    }

    @Test
    public void moreSendsContentUriInChooser() throws Exception {
        Activity share = startFrom(save());
        share.findViewById(R.id.iv_Share_More).performClick();
        Uri stream = stream(shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("content", stream.getScheme());
        assertEquals(PROVIDER, stream.getAuthority());
    }

    @Test
    public void homeRestartsLauncherAndBackFinishes() throws Exception {
        Activity share = startFrom(save());
        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainsplshActivity.class.getName(), home.getComponent().getClassName());
        // Exactly these two flags, so the launcher starts a fresh task with the old screens
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertEquals(200, home.getIntExtra("check", 0));
        assertTrue(share.isFinishing());

        share = startFrom(save());
        share.findViewById(R.id.ic_back).performClick();
        assertTrue(share.isFinishing());
        share = startFrom(save());
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }

    @Test
    public void nativeAdReplacesPromoOnlineAndBannerShowsOffline() throws Exception {
        Activity share = startFrom(save());
        // Online, the native ad loads after one second; its advertiser name then fills the title
        // while the promo card and banner stay hidden.
        idle(1000);
        assertEquals("Test Advertiser", ((TextView) share.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.GONE, share.findViewById(R.id.llAd).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.banner_layout).getVisibility());

        goOffline();
        share = startFrom(save());
        idle(1000);
        // Offline, the load errors at one second and the banner shows in place of the native ad.
        assertEquals(View.VISIBLE, share.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void promoShowsAnEntryAndInstallOpensItsUrl() throws Exception {
        // Created only: a laid-out screen plays its 1 s bounce animation through, and the ad loads by then.
        Activity share = Robolectric.buildActivity(Share1Activity.class, save()).create().get();
        String name = ((TextView) share.findViewById(R.id.ad_appname)).getText().toString();
        PromoApp shown = null;
        for (PromoApp app : StartActivity.promoApps) if (app.getAppName().equals(name)) shown = app;
        // The promo card shows an entry from StartActivity's list, found above by its shown name,
        // with a four-star rating.
        assertEquals(View.VISIBLE, share.findViewById(R.id.llAd).getVisibility());
        assertEquals(4f, ((RatingBar) share.findViewById(R.id.ad_stars)).getRating(), 0);
        share.findViewById(R.id.ad_call_to_install).performClick();
        Intent view = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(shown.getAppUrl()), view.getData());

        checkActivities();
        share.findViewById(R.id.ad_call_to_install).performClick();
        // Once unresolved intents throw, the install button falls back to this toast.
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // Leaves one entry, creates nine more screens against it, then empties the list; the next
        // screen, with no entry, shows the banner and hides the promo card.
        StartActivity.promoApps.subList(1, StartActivity.promoApps.size()).clear();
        for (int i = 0; i < 9; i++) Robolectric.buildActivity(Share1Activity.class).create();
        StartActivity.promoApps.clear();
        share = Robolectric.buildActivity(Share1Activity.class).create().get();
        assertEquals(View.VISIBLE, share.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.llAd).getVisibility());
    }
}
