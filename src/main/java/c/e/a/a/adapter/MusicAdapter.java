/*
 * Feeds a list view from a list of songs, filling each row with the song's name, artist and
 * duration. A row view is inflated only when the list view has none to recycle. Its three text
 * views are then found once and kept in a MusicViewHolder set as the view's tag, so later calls on
 * a recycled view just cast the tag and reset the text. items is public and is read fresh on every
 * call.
 */
package c.e.a.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.music.player.core.Song;

import com.selmenix.mp3.musicdownloader.R;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends BaseAdapter {
    public Context context;
    /**
     * Positions passed to getItem and getView index directly into this list, so a position outside
     * 0 to size minus 1 throws.
     */
    public List<Song> items = new ArrayList<>();
    public int nextPage = 1;

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across changes to items.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_music, parent, false);
            holder = new MusicViewHolder();

            holder.songName = convertView.findViewById(R.id.tv_songname);
            holder.artist = convertView.findViewById(R.id.tv_artist);
            holder.time = convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            // The cast holds because every view this adapter inflates is tagged with a
            // MusicViewHolder when it is created.
            holder = (MusicViewHolder) convertView.getTag();
        }


        holder.songName.setText(items.get(position).name);
        holder.artist.setText(items.get(position).artist);
        // The duration is handed to the text view as stored in the song; no formatting happens
        // here.
        holder.time.setText(items.get(position).duration);


        return convertView;
    }

    public class MusicViewHolder {
        public TextView artist;
        public TextView songName;
        public TextView time;
    }

    public MusicAdapter(Context context) {
        this.context = context;
    }
}
