/*
 * Binds a list of songs to rows of the music row layout, showing name, artist and duration, as
 * MusicAdapter does, but with its own holder type. getView inflates a row only when no recycled
 * view is offered. It stores the looked-up text views in a MusicAdapterCopyViewHolder as the
 * view's tag and reuses them when that view comes back. The count, item and id all derive from the
 * public items list, which callers edit directly.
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

public class MusicAdapterCopy extends BaseAdapter {
    public Context context;
    /**
     * Empty at first; getItem and getView throw for any position outside the current list size.
     */
    public List<Song> items = new ArrayList<>();
    public int viewType = 1;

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
        // Ids equal positions, so they move whenever earlier songs are added or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicAdapterCopyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_music, parent, false);
            holder = new MusicAdapterCopyViewHolder();

            holder.songName = convertView.findViewById(R.id.tv_songname);
            holder.artist = convertView.findViewById(R.id.tv_artist);
            holder.time = convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            // Each view built above is tagged with this holder type, which is what makes the cast
            // valid on reuse.
            holder = (MusicAdapterCopyViewHolder) convertView.getTag();
        }


        // Each call overwrites all three texts, so a recycled row keeps nothing from the song it
        // last showed.
        holder.songName.setText(items.get(position).name);
        holder.artist.setText(items.get(position).artist);
        holder.time.setText(items.get(position).duration);


        return convertView;
    }

    public class MusicAdapterCopyViewHolder {
        public TextView artist;
        public TextView songName;
        public TextView time;
    }

    public MusicAdapterCopy(Context context) {
        this.context = context;
    }
}
