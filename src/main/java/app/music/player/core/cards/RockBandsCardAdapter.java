/*
 * RecyclerView adapter for the Rock Bands card row. onBindViewHolder loads each CardItem's image
 * with Picasso and sets its title. A click puts the matching text into the MainActivity search
 * field and submits the search. Clicks only take effect when listener is a RockBandsItemListener.
 * The clicked position indexes the activity's rockBandsItems, so that list must stay in the same
 * order as items.
 */
package app.music.player.core.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.CardItem;
import app.music.player.core.RockBandsItemListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selmenix.mp3.musicdownloader.MainActivity;
import com.selmenix.mp3.musicdownloader.R;

import java.util.ArrayList;

public class RockBandsCardAdapter extends RecyclerView.Adapter {
    public ArrayList<CardItem> items;

    /**
     * Read only in onCreateViewHolder, so it must be set before holders are created; holders made
     * while it is null never react to clicks.
     */
    public RockBandsCardAdapter.RockBandsCardClickListener listener;

    public interface RockBandsCardClickListener {
    }

    public static class RockBandsCardHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;

        public RockBandsCardHolder(View itemView, RockBandsCardAdapter.RockBandsCardClickListener listener) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.item_cover);
            titleText = itemView.findViewById(R.id.item_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();

                        // NO_POSITION comes back while the item is being removed or the adapter is
                        // awaiting a layout pass, so clicks in that window are dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            ((RockBandsItemListener) listener).activity.searchField.setText(((RockBandsItemListener) listener).activity.rockBandsItems.get(position).text);
                            MainActivity.submitSearch(((RockBandsItemListener) listener).activity);
                        }
                    }
                }
            });
        }
    }

    public RockBandsCardAdapter(ArrayList<CardItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new RockBandsCardAdapter.RockBandsCardHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RockBandsCardAdapter.RockBandsCardHolder holder = (RockBandsCardAdapter.RockBandsCardHolder) viewHolder;
        CardItem item = this.items.get(position);

        String imageUrl = item.image;
        RequestCreator r = Picasso.get().load(imageUrl);
        // noFade shows the image at once; the placeholder is shown while loading and not_loading
        // if the load fails.
        r.noFade();
        r.placeholder(R.drawable.progress_animation);
        r.error(R.drawable.not_loading);
        // A null callback means load results are not reported.
        r.into(holder.coverImage, null);

        holder.titleText.setText(item.text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
