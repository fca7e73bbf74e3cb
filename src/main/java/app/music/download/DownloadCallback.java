/*
 * Downloader callback for one song download, tied to a DownloadDialogFragment. On the worker
 * thread, parseResponse streams the body to folder/fileName and updates the dialog's progress bar.
 * It returns the File, which onResponse stores in the fragment's outputFile. The same fragment's
 * views then swap to the open controls, and a rate prompt may follow. onError hides the progress
 * and brings the download button back.
 */
package app.music.download;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.downloader.ResponseCallback;

import com.selmenix.mp3.musicdownloader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a song's bytes as folder/fileName, showing the progress on the dialog, then offers the
 * downloaded file and, until the user rated the app, the rate dialog.
 */
public class DownloadCallback extends ResponseCallback {
    public final DownloadDialogFragment fragment;
    public final String folder;
    public final String fileName;

    public DownloadCallback(DownloadDialogFragment fragment, String folder, String fileName) {
        this.fragment = fragment;
        this.folder = folder;
        this.fileName = fileName;
    }

    @Override
    public Object parseResponse(Response response, int id) throws IOException {
        File directory = new File(folder);
        // mkdirs creates any missing parents; an existing directory is left as is.
        directory.mkdirs();
        File file = new File(directory, fileName);
        ResponseBody body = response.body();
        // contentLength is -1 when the server sends no length; the total > 0 check below then
        // skips progress updates altogether.
        long total = body.contentLength();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Multiplying in long before dividing keeps precision: done 3000 of total 12000
                // gives 300000 / 12000 = 25.
                if (total > 0) {
                    // ProgressBar posts the change to the main thread itself.
                    fragment.downloadProgress.setProgress((int) (done * 100 / total));
                }
            }
        }
        // This File becomes the result that Downloader posts to onResponse.
        return file;
    }

    @Override
    public void onResponse(Object result, int id) {
        // OpenClickListener reads outputFile later to play the download.
        fragment.outputFile = (File) result;
        // The dialog may be closed by now: its views still hold the activity.
        Context context = fragment.downloadProgress.getContext();
        fragment.downloadProgress.setVisibility(View.GONE);
        // Reveals ll_open, where the user opens the saved file.
        fragment.downloadProgress.getRootView().findViewById(R.id.ll_open).setVisibility(View.VISIBLE);
        Toast.makeText(context, "Saved to " + fragment.outputFile.getPath(), Toast.LENGTH_LONG).show();

        // The prompt is shown on every successful download unless score_status is exactly 1.
        if (context.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("score_status", 0) != 1) {
            new AlertDialog.Builder(context)
                    .setTitle("Enjoying the app?")
                    .setMessage("Please rate us in the store.")
                    .setPositiveButton("Rate", new RateClickListener(this))
                    .setNegativeButton("Later", null)
                    .show();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        fragment.downloadProgress.setVisibility(View.GONE);
        // Bringing the download button back lets the user retry.
        fragment.downloadButton.setVisibility(View.VISIBLE);
        Toast.makeText(fragment.downloadProgress.getContext(), "Download failed", Toast.LENGTH_LONG).show();
    }
}
