package app.search;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import app.music.player.core.Song;
import app.music.download.DownloadDialogFragment;

import e.g0;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayUrlCallback extends c.f.a.a.e.a_2 {
    public final SearchFragment fragment;
    public final Song item;
    public final ProgressDialog dialog;

    public PlayUrlCallback(SearchFragment fragment, Song item, ProgressDialog dialog){
        this.fragment = fragment;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public Object d(g0 response, int id) throws JSONException {
        JSONObject obj = new JSONObject(response.j.C()).getJSONObject("data");
        if (obj != null)
            item.playUrl = obj.getString("play_url");

        return item;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void b(e.f_2 call, Exception e, int id) {
        e.printStackTrace();
        dialog.dismiss();
        Toast.makeText(fragment.j(), "There is no music", 1).show();
    }

    @Override
    public void c(Object response, int id) {
        Song item = (Song) response;
        dialog.dismiss();
        if (!TextUtils.isEmpty(item.playUrl)) {
            DownloadDialogFragment.newInstance(item).C0(fragment.t_2, "download");
        }
    }
}
