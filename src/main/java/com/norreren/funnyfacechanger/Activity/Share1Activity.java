/*
 * Final screen after an edit: it shows the saved image with a bounce animation and lets the user
 * share it to WhatsApp, Instagram, Facebook or any app through a chooser, go back, or return home.
 * The image path comes from ImageEditingActivity.savedImagePath and is kept in the static
 * imagePath, which every share case turns into a content URI with FileProvider. Below the image,
 * onCreate starts two ad paths in order: a Facebook native ad request and a promo card drawn from
 * StartActivity.promoApps. A banner layout is the fallback when offline or when the promo list is
 * empty, and a native ad that loads hides both the promo card and the banner.
 */
package com.norreren.funnyfacechanger.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.norreren.funnyfacechanger.R;
import com.norreren.funnyfacechanger.Splash.MainsplshActivity;
import com.norreren.funnyfacechanger.Splash.StartActivity;

import data.ImageStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Share1Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it keeps the last path set by bindViews, and every share case reads it.
     */
    static String imagePath;
    private String logTag;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adUnitLayout;
    private ImageView finalImage,backButton;
    private ImageView bfacebook, bwhatsapp, binstagram, bextra;
    private LinearLayout adLayout,bannerLayout;
    private ImageView homeButton;
   private Animation anim;
    private Uri shareUri;
    private boolean adShown = false;
    private ImageView adAppIcon;
    private RatingBar adStars;
    private ImageView adBanner;
    private TextView adCallToInstall;
    private TextView adAppName;

    /**
     * Called from onAdLoaded with the loaded ad. It drops any earlier view registration, inflates
     * ad_unit into the native container, and fills title, body, social context, call-to-action and
     * sponsored label from the ad. Each call adds another inflated unit to the container.
     */
    private void inflateNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        adUnitLayout = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdLayout, false);
        nativeAdLayout.addView(adUnitLayout);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // The container is emptied before the AdChoices view is added, so it holds just this one
        // view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adUnitLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adUnitLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adUnitLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adUnitLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adUnitLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adUnitLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adUnitLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The button becomes INVISIBLE, not GONE, when the ad has no call to action, so the layout
        // keeps its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The media and icon views get their content through this call rather than through setters
        // above. Only the title and the button are listed as clickable for the ad.
        nativeAd.registerViewForInteraction(adUnitLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Sets imagePath from the editing screen and loads it into the image with Glide. Every button
     * routes to this activity's onClick, and every share case needs imagePath, so this must run
     * before any click.
     */
    private void bindViews() {
        backButton=findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        finalImage = findViewById(R.id.finalimg);
        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        finalImage.startAnimation(anim);
        imagePath = ImageEditingActivity.savedImagePath;
        Glide.with(this).load(imagePath).into(finalImage);
        homeButton = findViewById(R.id.home);
        homeButton.setOnClickListener(this);
        bwhatsapp = findViewById(R.id.iv_whatsapp);
        bwhatsapp.setOnClickListener(this);
        binstagram = findViewById(R.id.iv_instagram);
        binstagram.setOnClickListener(this);
        bfacebook = findViewById(R.id.iv_facebook);
        bfacebook.setOnClickListener(this);
        bextra = findViewById(R.id.iv_Share_More);
        bextra.setOnClickListener(this);
    }

    private void setupAppPromo() {

        // When online, the promo card is shown and the banner hidden. Because this runs after
        // loadNativeAd, these settings replace the ones it set, until a native ad loads and hides
        // both.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            adAppIcon = findViewById(R.id.ad_app_icon);
            adStars = findViewById(R.id.ad_stars);
            adBanner = findViewById(R.id.ad_banner);
            adCallToInstall = findViewById(R.id.ad_call_to_install);
            adAppName = findViewById(R.id.ad_appname);
            Random random = new Random();
            // One of the first 3 entries, and 0 when there are none. It is final, so the install
            // button opens the same entry whose icon, banner and name are shown.
            final int index = random.nextInt(Math.max(1, Math.min(3, StartActivity.promoApps.size())));
            // With no promo entries the card is hidden again and the banner shown, and index is
            // not used.
            if (StartActivity.promoApps.isEmpty()){
                adLayout.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.VISIBLE);
            }else {
                Glide.with(this)
                        .asBitmap()
                        .load(StartActivity.promoApps.get(index).getIconUrl())
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                        .into(adAppIcon);

                Glide.with(this)
                        .asBitmap()
                        .load(StartActivity.promoApps.get(index).getBannerUrl())
                        .into(adBanner);

                adAppName.setText(StartActivity.promoApps.get(index).getAppName());
                // The rating is fixed at 4 for every entry.
                adStars.setRating(4f);

                adCallToInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the entry's app URL with ACTION_VIEW. If no activity handles it, a
                        // toast is shown instead.
                        Uri uri = Uri.parse(StartActivity.promoApps.get(index).getAppUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Share1Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }


    }

    private void loadNativeAd() {
        // The container is looked up before the network check so it can also be hidden offline.
        // Offline, the banner is shown and no request is made.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        if (isNetworkAvailable()) {
            // INVISIBLE, not GONE, so the banner keeps its space while the ad loads.
            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(this, getString(R.string.native_fb));

            // Set a listener to get notified on changes or when the native ad is loaded.
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(logTag, "Native ad finished downloading all assets.");
                }

                // A failed load only logs. The banner stays invisible, and the promo card keeps
                // whatever setupAppPromo set.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e("abc", "abc" + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad other than the current nativeAd.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    adLayout.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                    // Inflate Native Ad into Container
                    inflateNativeAd(nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked

                    Log.d(logTag, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression

                    Log.d(logTag, "Native ad impression logged!");
                }
            });

            // initiate a request to load an ad.
            nativeAd.loadAd();
        }else {
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True when an active network exists and is connected or connecting. getActiveNetworkInfo
     * returns null when there is no active network, and that counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, with no result set.
        finish();
    }
    @Override
    public void onClick(View v) {
        // Built on every click and shared by the three app-specific cases, which add a target
        // package and the image stream. The back, more and home cases do not use it.
        Intent app = new Intent(Intent.ACTION_SEND);
        app.setType("image/*");
        app.putExtra(Intent.EXTRA_TEXT, ImageStore.appName + " Created By : " + ImageStore.authorName);
        String toastMessage;
        switch (v.getId()) {
            case R.id.ic_back:
               finish();
                break;
            case R.id.iv_Share_More:

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, ImageStore.appName + " Create By : " + ImageStore.authorName);
                // getUriForFile turns the file into a content URI under this authority, which must
                // match a FileProvider declared for the app. The receiving app then reads the
                // image through that URI instead of a file path.
                shareUri = FileProvider.getUriForFile(this, "com.norreren.funnyfacechanger.provider", new File(imagePath));
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;

            case R.id.iv_whatsapp:
                toastMessage = "WhatsApp doesn't installed";

                // setPackage limits the intent to one app. If that app is not installed,
                // startActivity throws ActivityNotFoundException, and the catch shows the toast.
                // The catch also covers getUriForFile failing. The Instagram and Facebook cases
                // below work the same way.
                try {
                    app.setPackage("com.whatsapp");
                    app.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.norreren.funnyfacechanger.provider", new File(imagePath)));
                    startActivity(app);

                } catch (Exception e) {
                    Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                toastMessage = "Instagram doesn't installed";
                try {
                    app.setPackage("com.instagram.android");
                    app.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.norreren.funnyfacechanger.provider", new File(imagePath)));
                    startActivity(app);

                } catch (Exception e) {
                    Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:
                toastMessage = "Facebook doesn't installed";
                try {
                    app.setPackage("com.facebook.katana");
                    app.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.norreren.funnyfacechanger.provider", new File(imagePath)));
                    startActivity(app);

                } catch (Exception e) {
                    Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.home:
                Intent intent = new Intent(this, MainsplshActivity.class);
                // NEW_TASK with CLEAR_TASK removes the task's existing activities, so the splash
                // activity starts as the only one, with "check" set to 200.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("check", 200);
                startActivity(intent);
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both layouts are bound before loadNativeAd and setupAppPromo, because both methods set
        // their visibility.
        adLayout=findViewById(R.id.llAd);
        bannerLayout=findViewById(R.id.banner_layout);
        bindViews();
        // Order matters: setupAppPromo runs second, so its visibility choices replace those that
        // loadNativeAd set, until a loaded native ad hides both.
        loadNativeAd();
        setupAppPromo();
    }
}
