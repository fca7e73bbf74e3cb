package com.selmenix.mp3.musicdownloader;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The hub the splash opens and every back button leads to: search, My Music and the privacy
 * policy.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_search_music).setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)));
        findViewById(R.id.btn_my_music).setOnClickListener(v -> startActivity(new Intent(this, MusicGallery.class)));
        findViewById(R.id.btn_privacy_policy).setOnClickListener(v -> startActivity(new Intent(this, PrivacyPolicy.class)));
    }
}
