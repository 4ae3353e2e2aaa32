/*
 * Home screen that reads the promo list into a static field on creation and starts the next screen
 * from its two buttons. Start sends a pick request to the media store, and onActivityResult
 * forwards the chosen image's URI to the editing screen only for this request code with RESULT_OK
 * and non-null data. My Creation starts the gallery directly.
 */
package com.norreren.funnyfacechanger.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norreren.funnyfacechanger.Activity.ImageEditingActivity;
import com.norreren.funnyfacechanger.Activity.MyCreationActivity1;
import com.norreren.funnyfacechanger.R;

import data.PromoApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Home screen. "Start" picks a photo for ImageEditingActivity, "My Creation" opens the gallery. The
 * promo entries that Share1Activity shows are read here from assets/promo_apps.json, which stands
 * in for the promo server.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so other screens read the same list; loadPromoApps clears it first, so each creation
     * of this screen replaces the entries rather than appending to them.
     */
    public static ArrayList<PromoApp> promoApps = new ArrayList<>();
    private static final int PICK_IMAGE = 1;

    private void loadPromoApps() {
        promoApps.clear();
        try {
            InputStream inputStream = getAssets().open("promo_apps.json");
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one string.
            JSONArray apps = new JSONArray(new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next());
            inputStream.close();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                promoApps.add(new PromoApp(app.getString("app_name"), app.getString("app_url"),
                        app.getString("icon_url"), app.getString("banner_url")));
            }
        } catch (IOException | JSONException e) {
            // A missing asset or a malformed entry is only logged; entries added before the bad
            // one stay in the list.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, PICK_IMAGE);
                break;
            case R.id.btn_mycreation:
                startActivity(new Intent(this, MyCreationActivity1.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back as RESULT_CANCELED, so nothing opens.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Intent edit = new Intent(this, ImageEditingActivity.class);
            edit.setData(data.getData());
            startActivity(edit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_mycreation).setOnClickListener(this);
        loadPromoApps();
    }
}
