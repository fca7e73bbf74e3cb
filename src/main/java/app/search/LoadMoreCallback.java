/*
 * Handles the reply to a next-page song search started by SearchFragment's load listener.
 * parseResponse turns the JSON body into Song objects, returning an empty list when status is not
 * 1 or when data.info is missing or empty. onResponse appends those songs to the fragment's
 * adapter and advances nextPage. Both the success path and the error path end the list's loading
 * state.
 */
package app.search;

import app.music.player.core.DurationFormatter;
import app.music.player.core.Song;

import app.downloader.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadMoreCallback extends ResponseCallback {

    public final SearchFragment fragment;

    public LoadMoreCallback(SearchFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public Object parseResponse(Response response, int id) throws JSONException, IOException {
        // The whole body is read as one string, which consumes the response body.
        JSONObject obj = new JSONObject(response.body().string());
        List<Song> items = new ArrayList<>();
        if (obj.getInt("status") != 1) {
            return items;
        }
        if (!obj.has("data")) {
            return items;
        }
        JSONObject data = obj.getJSONObject("data");
        if (!data.has("info")) {
            return items;
        }
        JSONArray lists = data.getJSONArray("info");
        if (lists == null) {
            return items;
        }
        if (lists.length() <= 0) {
            return items;
        }
        for (int i = 0; i < lists.length(); i++) {
            JSONObject listInfo = lists.getJSONObject(i);
            Song item = new Song();
            // <em> and </em> markers are stripped from the song and singer names, so
            // "<em>Love</em> Me" becomes "Love Me". Duration arrives in seconds and is scaled to
            // milliseconds: 215 becomes 215000, and an int holds values up to 2147483 seconds.
            item.name = listInfo.getString("songname").replace("<em>", "").replace("</em>", "");
            item.artist = listInfo.getString("singername").replace("<em>", "").replace("</em>", "");
            item.duration = DurationFormatter.format("mm:ss", listInfo.getInt("duration") * 1000);
            item.durationMillis = listInfo.getInt("duration") * 1000;
            item.hash = listInfo.getString("hash");
            item.albumId = listInfo.getString("album_id");
            items.add(item);
        }
        return items;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        fragment.listView.onLoadComplete();
    }

    @Override
    public void onResponse(Object response, int id) {
        List<Song> items = (List) response;

        // nextPage moves on only when songs came back. An empty page leaves it unchanged, so the
        // next load asks for the same page again.
        if (items.size() > 0) {
            fragment.adapter.items.addAll(items);
            fragment.adapter.nextPage++;
            fragment.adapter.notifyDataSetChanged();
        }

        // Called on success and on error alike, ending the load that onLoad began.
        fragment.listView.onLoadComplete();
    }
}
