/*
 * Turns a list of songs into rows of the music row layout, with name, artist and duration per row.
 * getView inflates the layout only when the list view has no view to recycle, finds the three text
 * views once, and parks them in a StaticMusicViewHolder tag for reuse. The holder is a static
 * nested class, so it carries no reference to the adapter. items is public and is the only source
 * for count, item and position lookups.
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

public class StaticMusicAdapter extends BaseAdapter {
    public Context context;
    public List<Song> items = new ArrayList<>();
    /**
     * Starts at 0 here, unlike the value of 1 used in DownloadedAdapter and MusicAdapterCopy.
     */
    public int viewType = 0;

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
        // The row id is the position itself, not anything taken from the song.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaticMusicViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_music, parent, false);
            holder = new StaticMusicViewHolder();
            holder.songName = convertView.findViewById(R.id.tv_songname);
            holder.artist = convertView.findViewById(R.id.tv_artist);
            holder.time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // The cast succeeds because each view this adapter inflates gets a
            // StaticMusicViewHolder tag before it is returned.
            holder = (StaticMusicViewHolder) convertView.getTag();
        }

        // All three fields are set on every call, so recycled rows never show stale text from an
        // earlier position.
        holder.songName.setText(this.items.get(position).name);
        holder.artist.setText(this.items.get(position).artist);
        holder.time.setText(this.items.get(position).duration);
        return convertView;
    }

    public static class StaticMusicViewHolder {
        public TextView artist;
        public TextView songName;
        public TextView time;
    }

    public StaticMusicAdapter(Context context) {
        this.context = context;
    }
}
