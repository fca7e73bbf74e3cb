/*
 * Supplies a list view with one row per song in items, each row showing the song's name and path.
 * getView inflates the row layout only when the list view passes no recycled view. It finds the
 * two text views once and keeps them in a ViewHolder stored as the view's tag, so recycled rows
 * skip the lookups. Callers fill items directly, and the adapter reads it on every call.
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

public class DownloadedAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts empty, so getCount returns 0 until a caller adds songs; positions index straight into
     * this list.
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
        // The id is just the position, so a row's id shifts when songs are inserted or removed
        // ahead of it.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_downloaded, parent, false);
            holder = new ViewHolder();

            holder.title = convertView.findViewById(R.id.tv_title);
            holder.path = convertView.findViewById(R.id.tv_path);

            // Tagging the holder lets the else branch recover it from a recycled view; every view
            // this adapter creates carries one.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.title.setText(items.get(position).name);
        holder.path.setText(items.get(position).path);


        return convertView;
    }

    public class ViewHolder {
        public TextView title;
        public TextView path;
    }

    public DownloadedAdapter(Context context) {
        this.context = context;
    }
}
