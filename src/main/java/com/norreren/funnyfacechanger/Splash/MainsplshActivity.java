/*
 * Forwards straight to the home screen and finishes at once, with no layout of its own, so Back
 * does not return here.
 */
package com.norreren.funnyfacechanger.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher. Opens the home screen and finishes.
 */
public class MainsplshActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
