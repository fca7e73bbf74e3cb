/*
 * Handles the reply to a page-1 song search started by SearchFragment's refresh listener.
 * parseResponse builds Song objects from data.info, returning an empty list when status is not 1
 * or when data or info is absent or empty. onResponse or onError then stops the refresh spinner,
 * clears the adapter's songs and resets paging. On success the new results are added and the list
 * is scrolled back to the top.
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

public class SearchResultCallback extends ResponseCallback {

    public final SearchFragment fragment;

    public SearchResultCallback(SearchFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public Object parseResponse(Response response, int id) throws JSONException, IOException {
        JSONObject jsonObj = new JSONObject(response.body().string());
        List<Song> items = new ArrayList<>();
        if (jsonObj.getInt("status") != 1) {
            return items;
        }
        if (!jsonObj.has("data")) {
            return items;
        }
        JSONObject data = jsonObj.getJSONObject("data");
        if (!data.has("info")) {
            return items;
        }
        // This reads the same info array again through jsonObj; it is identical to
        // data.getJSONArray("info").
        JSONArray jsonArr = jsonObj.getJSONObject("data").getJSONArray("info");
        if (jsonArr == null) {
            return items;
        }
        if (jsonArr.length() <= 0) {
            return items;
        }
        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject itemObj = jsonArr.getJSONObject(i);
            Song item = new Song();
            // Highlight markers are removed, so "<em>Hello</em>" becomes "Hello". The duration in
            // seconds is multiplied by 1000, so 180 becomes 180000 ms; an int can hold values up
            // to 2147483 seconds.
            item.name = (itemObj.getString("songname").replace("<em>", "").replace("</em>", ""));
            item.artist = (itemObj.getString("singername").replace("<em>", "").replace("</em>", ""));
            item.duration = DurationFormatter.format("mm:ss", itemObj.getInt("duration") * 1000);
            item.durationMillis = (itemObj.getInt("duration")*1000);
            item.hash = itemObj.getString("hash");
            item.albumId = itemObj.getString("album_id");
            items.add(item);
        }
        return items;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        fragment.swipeRefresh.setRefreshing(false);

        // An error leaves an empty list with nextPage at 1.
        fragment.adapter.nextPage = 1;
        fragment.adapter.items.clear();
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(Object response, int id) {
        List<Song> items = (List) response;
        fragment.swipeRefresh.setRefreshing(false);

        // nextPage goes to 1 and then to 2 below, so the next scroll load requests page 2. This
        // happens even when no songs came back.
        fragment.adapter.nextPage = 1;
        fragment.adapter.items.clear();
        // The first notify shows the cleared list before the new songs are added and announced by
        // the second notify.
        fragment.adapter.notifyDataSetChanged();

        fragment.adapter.items.addAll(items);
        fragment.adapter.nextPage++;
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.smoothScrollToPosition(0);
    }
}
