/*
 * Shows the app's saved pictures in a two-column grid and acts on a tapped picture: full-screen
 * zoom, share, set as wallpaper, or delete after confirmation. The picture list is the shared
 * static ImageStore.imagePaths. loadImages refills it from the pictures folder once read
 * permission is present, and onCreate and onRequestPermissionsResult sort it into descending path
 * order before GalleryAdapter shows it. GalleryAdapter calls back into this activity through
 * GalleryAdapterListener with a list position, so each action reads the path at that position. An
 * interstitial ad is requested on create, and a progress layout stays visible until the ad shows,
 * fails or five seconds pass.
 */
package com.norreren.funnyfacechanger.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.norreren.funnyfacechanger.R;

import adapter.GalleryAdapter;
import data.ImageStore;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public class MyCreationActivity1 extends AppCompatActivity implements GalleryAdapter.GalleryAdapterListener {
    ImageView backButton;
    RecyclerView recyclerView;
    GalleryAdapter adapter;
    private InterstitialAd interstitialAd;
    private RelativeLayout adProgressLayout;

    /**
     * Decodes the file at path as a full ARGB_8888 bitmap and hands it to WallpaperManager. It
     * then asks for a desired size of half the screen in each dimension, for example 540x1200 on a
     * 1080x2400 display. An IOException from setBitmap is only printed, and no toast is shown in
     * that case.
     */
    private void setWallpaper(String name, String path) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        try {
            BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, bitmapFactoryOptions);
            wallpaperManager.setBitmap(bitmap);
            wallpaperManager.suggestDesiredDimensions(displaymetrics.widthPixels/2,displaymetrics.heightPixels/2);
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the interstitial from the fb_inter string and starts loading it. The ad is shown as
     * soon as it loads, so it can appear over the grid whenever the load completes.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this,  getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the progress layout is hidden two seconds later rather than at once.
                Log.i("hr","onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adProgressLayout.setVisibility(View.GONE);
                    }
                },2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown only when the SDK reports it loaded, and the progress layout is
                // hidden first so it does not stay up under the ad.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    adProgressLayout.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    @SuppressLint("WrongConstant")
    private void checkStoragePermission() {
        // Below API 23 permissions are granted at install time, so the folder is scanned at once.
        // Otherwise a runtime request with code 5 is made, and the scan happens in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Once read access is granted, the folder is scanned and shown in the order onCreate gives.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
            Collections.sort(ImageStore.imagePaths);
            Collections.reverse(ImageStore.imagePaths);
            // The result arrives after onCreate has already built the adapter on the unscanned
            // list, so the adapter has to be told that the list changed.
            adapter.refresh();
        }
    }

    /**
     * The static list is cleared before each scan, so paths left from an earlier visit or scan are
     * dropped and not kept alongside the new ones.
     */
    private void loadImages() {
        ImageStore.imagePaths.clear();
        ImageStore.scanFolder(new File("/mnt/sdcard/Pictures/" + ImageStore.folderName));
    }

    @Override
    public void zoomImage(int p) {
        // Builds a title-less, transparent, full-screen dialog sized to the display metrics, then
        // shows the picture at position p by parsing its path as a URI.
        Dialog zoomDialog = new Dialog(MyCreationActivity1.this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        zoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        zoomDialog.cancel();
        zoomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        zoomDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        zoomDialog.setContentView(R.layout.creationzoom);
        zoomDialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
        ImageView imageView = zoomDialog.findViewById(R.id.iv_creationzoom);
        imageView.setImageURI(Uri.parse(ImageStore.imagePaths.get(p)));
        zoomDialog.show();
    }

    @Override
    public void shareImage(int p) {
        // Sends the picture at p with ACTION_SEND as a file URI from Uri.fromFile. The caption
        // joins the app name, the author name and the package name.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, ImageStore.appName + " Create By : " + ImageStore.authorName + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageStore.imagePaths.get(p))));
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));

    }

    @Override
    public void setAsWallpaper(int p) {
        setWallpaper("MyCreation", ImageStore.imagePaths.get(p));

    }

    @Override
    public void deleteImage(int position) {

        // Nothing changes until YES is pressed. Then the file is deleted from storage and the
        // entry at position is removed from the static list, the adapter is refreshed, and an
        // emptied list produces a toast. Position is read at click time, so it indexes the list as
        // it is then.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Confirm Delete...");
        alert.setMessage("Are you sure you want delete this?");
        alert.setIcon(R.drawable.delete);
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(DialogInterface dialog, int which) {

                File file = new File(ImageStore.imagePaths.get(position));
                if (file.exists()) {
                    file.delete();
                }

                ImageStore.imagePaths.remove(position);
                adapter.refresh();
                if (ImageStore.imagePaths.size()==0){
                    Toast.makeText(MyCreationActivity1.this,"No Image Found..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        alert.setNegativeButton("NO", new CancelClickListener());
        alert.show();
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();

        }
    }

    class CancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the caller before the normal back handling finishes the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation1);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener());
        // If permission is already granted, this fills the list synchronously, so the sort below
        // and the adapter see the scanned paths. Otherwise the list keeps its old contents until
        // the permission result arrives.
        checkStoragePermission();
        recyclerView = findViewById(R.id.rv_mycreation);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // Sorting then reversing gives descending string order of the paths. For example,
        // ".../img_2.jpg" comes before ".../img_10.jpg", because '2' is greater than '1'.
        Collections.sort(ImageStore.imagePaths);
        Collections.reverse(ImageStore.imagePaths);/*Reverse */
        adapter = new GalleryAdapter(this, this, ImageStore.imagePaths);
        recyclerView.setAdapter(adapter);
        adProgressLayout = findViewById(R.id.ll_Ad_Progress);
        // The progress layout is shown now and hidden after five seconds whether or not the ad has
        // appeared.
        adProgressLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adProgressLayout.setVisibility(View.GONE);
            }
        },5000);
        loadInterstitialAd();
    }
}
