/*
 * Receives the play-address lookup for one tapped Song and stores the play_url from the response's
 * data object on that same Song. On success it opens DownloadDialogFragment for that Song. The
 * progress dialog shown by SearchFragment is dismissed on both success and error.
 */
package app.search;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import app.music.player.core.Song;
import app.music.download.DownloadDialogFragment;

import app.downloader.ResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayUrlCallback extends ResponseCallback {
    public final SearchFragment fragment;
    public final Song item;
    public final ProgressDialog dialog;

    public PlayUrlCallback(SearchFragment fragment, Song item, ProgressDialog dialog){
        this.fragment = fragment;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public Object parseResponse(Response response, int id) throws JSONException, IOException {
        // org.json's getJSONObject and getString throw JSONException when data or play_url is
        // absent; they do not return null.
        JSONObject obj = new JSONObject(response.body().string()).getJSONObject("data");
        if (obj != null)
            item.playUrl = obj.getString("play_url");

        return item;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        dialog.dismiss();
        // The toast text is fixed and is shown whatever kind of failure occurred.
        Toast.makeText(fragment.getActivity(), "There is no music", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Object response, int id) {
        Song item = (Song) response;
        dialog.dismiss();
        // A null or empty playUrl just closes the dialog, with no message and no download dialog.
        if (!TextUtils.isEmpty(item.playUrl)) {
            DownloadDialogFragment.newInstance(item).show(fragment.getParentFragmentManager(), "download");
        }
    }
}
