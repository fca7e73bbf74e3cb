package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.player.core.TopPopCardListener;

import c.d.a.t;
import c.d.a.x;

import com.selmenix.mp3.musicdownloader.MainActivity;
import com.selmenix.mp3.musicdownloader.R;

import java.util.ArrayList;

public class TopPopCardAdapter extends RecyclerView.d_2 {
    public ArrayList<CardItem> items;

    public TopPopCardAdapter.TopPopCardClickListener listener;

    public interface TopPopCardClickListener {
    }

    public static class TopPopCardHolder extends RecyclerView.z {
        public ImageView coverImage;
        public TextView titleText;

        public TopPopCardHolder(View itemView, TopPopCardAdapter.TopPopCardClickListener listener) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.item_cover);
            titleText = itemView.findViewById(R.id.item_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = e();

                        if (position != -1) {
                            ((TopPopCardListener) listener).activity.searchField.setText(((TopPopCardListener) listener).activity.topPopItems.get(position).text);
                            MainActivity.submitSearch(((TopPopCardListener) listener).activity);
                        }
                    }
                }
            });
        }
    }

    public TopPopCardAdapter(ArrayList<CardItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.z e(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new TopPopCardAdapter.TopPopCardHolder(view, listener);
    }

    @Override
    public void d(RecyclerView.z viewHolder, int position) {
        TopPopCardAdapter.TopPopCardHolder holder = (TopPopCardAdapter.TopPopCardHolder) viewHolder;
        CardItem items = this.items.get(position);

        String imageUrl = items.image;
        x r = t.d().e(imageUrl);
        r.c_4 = true;
        r.d(R.drawable.progress_animation);
        r.a(R.drawable.not_loading);
        r.c(holder.coverImage, null);

        holder.titleText.setText(items.text);
    }

    @Override
    public int a() {
        return items.size();
    }
}
