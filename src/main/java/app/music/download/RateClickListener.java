/*
 * Handles a dialog button click by opening the app's store page and then recording score_status =
 * 1 in the "data" preferences. It reaches the activity through the fragment of the
 * DownloadCallback it was given.
 */
package app.music.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class RateClickListener implements DialogInterface.OnClickListener {

    public final DownloadCallback callback;

    public RateClickListener(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context mContext = callback.fragment.getActivity();
        String appPackage;
        String marketUrl;

        appPackage = callback.fragment.getActivity().getPackageName();
        // A package name containing "https" is used as a full URL and opened directly, outside the
        // try block.
        if (!appPackage.contains("https")) {
            try {
                if (!TextUtils.isEmpty(appPackage)) {
                    marketUrl = "market://details?id=" + appPackage;
                    Intent marketInt = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                    marketInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app can open the link, the exception is caught and a toast is shown
                    // instead.
                    mContext.startActivity(marketInt);
                }
            } catch (Exception e) {
                Toast.makeText(mContext, "Jump failure", Toast.LENGTH_LONG).show();
            }
        } else {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackage)));
        }

        // score_status is set to 1 even when the store could not be opened. commit() writes
        // synchronously on this thread.
        SharedPreferences spref = callback.fragment.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = spref.edit();
        edt.putInt("score_status", 1);
        edt.commit();
    }
}
