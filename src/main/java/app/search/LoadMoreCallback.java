package app.search;

import app.music.player.core.DurationFormatter;
import app.music.player.core.Song;

import e.g0;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadMoreCallback extends c.f.a.a.e.a_2 {

    public final SearchFragment fragment;

    public LoadMoreCallback(SearchFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public Object d(g0 Response, int id) throws JSONException {
        JSONObject obj = new JSONObject(Response.j.C());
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
    public void b(e.f_2 call, Exception e, int id) {
        e.printStackTrace();
        fragment.listView.onLoadComplete();
    }

    @Override
    public void c(Object response, int id) {
        List<Song> items = (List) response;

        if (items.size() > 0) {
            fragment.adapter.items.addAll(items);
            fragment.adapter.viewType++;
            fragment.adapter.notifyDataSetChanged();
        }

        fragment.listView.onLoadComplete();
    }
}
