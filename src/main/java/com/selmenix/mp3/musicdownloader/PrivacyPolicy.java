/*
 * Shows the privacy policy, bundled as an app asset, in a WebView with JavaScript enabled; back
 * opens HomeActivity and closes this screen.
 */
package com.selmenix.mp3.musicdownloader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onBackPressed() {

        // Opens HomeActivity and closes this screen, as the other screens' back does.
        startActivity(new Intent(PrivacyPolicy.this, HomeActivity.class));
        finish();

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The android_asset URL reads policy.html from the app's packaged assets, so no network is
        // needed.
        webView.loadUrl("file:///android_asset/"
                + "policy.html");


    }
}
