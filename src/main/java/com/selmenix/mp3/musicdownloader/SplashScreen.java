/*
 * First screen: it loads AppConfig, hides the status bar and checks the two storage permissions.
 * With both already granted, it shows the splash layout and opens HomeActivity after three
 * seconds. Otherwise the layout's permission panel stays, with a pulsing access button. A tap
 * either requests both permissions with code 1000 or shows a dialog leading to settings, depending
 * on stored denial flags and the rationale state. onRequestPermissionsResult opens home on a grant
 * and records a denial in GENERIC_PREFERENCES, which isPermissionDenied reads on the next tap.
 */
package com.selmenix.mp3.musicdownloader;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.music.download.core.CancelClickListener;
import app.music.download.core.SettingsClickListener;

import java.util.ArrayList;

public class SplashScreen extends AppCompatActivity {
    public RelativeLayout splashLayout;

    public Button accessButton;
    public LinearLayout permissionLayout;
    @SuppressLint("CutPasteId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs before anything else here; MusicPlayer later reads AppConfig.adNetwork.
        AppConfig.load(this);

        // Android R and later hide the status bar through the insets controller; older versions
        // use the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getSharedPreferences("filename", Context.MODE_PRIVATE);
        accessButton = findViewById(R.id.btn_access);
        permissionLayout = findViewById(R.id.PermissionLayout);
        splashLayout = findViewById(R.id.rlLayout_splash);

        int permissionCheckWrite = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int permissionCheckRead = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

        boolean permissionGrantedFlag = permissionCheckWrite == PERMISSION_GRANTED &&
                permissionCheckRead == PERMISSION_GRANTED;



        // Only with both permissions granted does the splash move on by itself; otherwise the
        // screen waits for a tap on accessButton.
        if (permissionGrantedFlag)
         {
            permissionLayout.setVisibility(View.GONE);
            splashLayout.setVisibility(View.VISIBLE);

            openHomeDelayed();
        }


        ArrayList<Animator> animatorArrayList = new ArrayList<>();
        // Each scale goes from the current size to 0.85 and back, forever; the set's 600 ms
        // duration applies to each half-cycle. The pulse runs even when the permission panel is
        // hidden.
        ObjectAnimator ScaleXValue = ObjectAnimator.ofFloat(accessButton,"scaleX",0.85F);
        ScaleXValue.setRepeatCount(ObjectAnimator.INFINITE);
        ScaleXValue.setRepeatMode(ObjectAnimator.REVERSE);
        animatorArrayList.add(ScaleXValue);

        ObjectAnimator ScaleYValue = ObjectAnimator.ofFloat(findViewById(R.id.btn_access), "scaleY", 0.85F);
        ScaleYValue.setRepeatCount(ObjectAnimator.INFINITE);
        ScaleYValue.setRepeatMode(ObjectAnimator.REVERSE);
        animatorArrayList.add(ScaleYValue);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorArrayList);
        animatorSet.setDuration(600);
        animatorSet.start();


        accessButton.setOnClickListener(v -> {
            // The request path runs while either permission is missing. With both granted, the
            // tap goes straight to openHomeDelayed.
            if (ContextCompat.checkSelfPermission(SplashScreen.this,
                    WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(SplashScreen.this,
                            READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                //if permission denied
                if (isPermissionDenied(SplashScreen.this, WRITE_EXTERNAL_STORAGE) &&
                        isPermissionDenied(SplashScreen.this, READ_EXTERNAL_STORAGE)) {

                    // Reached only when isPermissionDenied is true for both permissions. The
                    // dialog can't be dismissed by back or an outside tap, only by its two
                    // buttons, whose listeners receive this activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                    builder.setMessage("Storage permission is require to download videos." +
                            "Settings screen.\n\nSelect Permissions -> Enable permission");
                    builder.setCancelable(false);

                    builder.setPositiveButton("Settings", new SettingsClickListener(SplashScreen.this));
                    builder.setNegativeButton("Cancel", new CancelClickListener(SplashScreen.this));

                    builder.show();
                } else {

                    String[] permissions = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
                    // The answer comes back in onRequestPermissionsResult under code 1000.
                    ActivityCompat.requestPermissions(SplashScreen.this, permissions, 1000);
                }
            } else {
                // Both granted. After a request, onRequestPermissionsResult opens home instead.
                openHomeDelayed();
            }
        });

    }

    public final void openHomeDelayed() {
        // new Handler() binds to the calling thread's looper, the main thread here, so the start
        // runs there after 3000 ms. Each call schedules its own start.
        new Handler().postDelayed(() -> {
            startActivityForResult(new Intent(SplashScreen.this, HomeActivity.class), 0);
            // Finishing here means the splash isn't left in the back stack behind HomeActivity.
            finish();

        }, 3000);
    }
    // True when the stored denial flag and the rationale state differ
    public static boolean isPermissionDenied(Activity activity, String permission) {
        SharedPreferences genericPreferences = activity.getSharedPreferences("GENERIC_PREFERENCES",
                Context.MODE_PRIVATE);

        boolean prefStatus = genericPreferences.getBoolean(permission, false);
        boolean showRationale = activity.shouldShowRequestPermissionRationale(permission);

        // Example: a stored flag of true with no rationale gives true, so the settings dialog
        // shows. Both false, as before any denial is stored, gives false and a request is made;
        // both true also gives false.
        return prefStatus != showRationale;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {


        if (1000 == requestCode) {
            // Only grantResults[0], the write permission since it was listed first, decides
            // success; an empty array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {

                Log.i("SPLASH","Permission granted successfully");
                openHomeDelayed();
                Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_LONG).show();
            }
            else{
                SharedPreferences genericPreferences = getSharedPreferences("GENERIC_PREFERENCES",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor storagePermissionPrefsEditor = genericPreferences.edit();
                // Both keys are set to true, and isPermissionDenied compares them with the
                // rationale state on the next tap. commit writes synchronously, so the flags are
                // stored before this method returns.
                storagePermissionPrefsEditor.putBoolean(WRITE_EXTERNAL_STORAGE, true);
                storagePermissionPrefsEditor.commit();

                SharedPreferences storagePermission = getSharedPreferences("GENERIC_PREFERENCES",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor storagePermissionEditor = storagePermission.edit();
                storagePermissionEditor.putBoolean(READ_EXTERNAL_STORAGE, true);
                storagePermissionEditor.commit();

            }
        }
    }





}
