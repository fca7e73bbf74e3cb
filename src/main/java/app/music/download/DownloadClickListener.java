/*
 * Starts a download of the dialog's song when the download button is tapped. The button is swapped
 * for a progress bar, and a file name is built from the song's name and artist. A Downloader is
 * then started on playUrl with the device's default WebView user agent, and a DownloadCallback
 * receives the fragment, the music directory and the file name.
 */
package app.music.download;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import app.downloader.DownloadRequest;
import app.downloader.Downloader;
import app.music.player.core.DurationFormatter;
import org.apache.commons.lang3.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadClickListener implements View.OnClickListener {
    public final DownloadDialogFragment fragment;

    public DownloadClickListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadButton.setVisibility(View.GONE);
        fragment.downloadProgress.setVisibility(View.VISIBLE);
        // CloseClickListener reads this flag to decide whether to show the background-download
        // toast.
        fragment.downloadStarted = true;

        // Example: name "Song" and artist "Band" give "Song - Band", which has no known extension
        // and so becomes "Song - Band.mp3". An empty or null artist leaves just the name.
        String fileName = fragment.musicInfo.name;
        if (!TextUtils.isEmpty(fragment.musicInfo.artist)) {
            fileName += " - " + fragment.musicInfo.artist;
        }
        if (!(fileName.endsWith(".mp3") || fileName.endsWith(".m4a") || fileName.endsWith(".flac"))) {
            fileName = StringUtils.appendIfMissing(fileName, ".mp3");
        }
        String downloadUrl = fragment.musicInfo.playUrl;
        String userAgent = WebSettings.getDefaultUserAgent(fragment.getActivity());
        // LinkedHashMap keeps headers in insertion order.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("User-Agent", userAgent);
        DownloadRequest request = new DownloadRequest(downloadUrl, null, null, headers, 0);
        new Downloader(request).start(new DownloadCallback(fragment, DurationFormatter.getMusicDirectory(), fileName));
    }
}
