/*
 * Fills a RecyclerView with cards built from CardItem entries: a cover image fetched by Picasso
 * and a line of title text. Holders are inflated from card_item, and each one gets a click handler
 * bound to the listener present at creation time. On a tap, the entry at the same position in the
 * activity's happyMorningItems list supplies the text for the search field, and
 * MainActivity.submitSearch then runs the search. That list and items must hold the same entries
 * in the same order.
 */
package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.player.core.HappyMorningItemListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selmenix.mp3.musicdownloader.MainActivity;
import com.selmenix.mp3.musicdownloader.R;

import java.util.ArrayList;

public class HappyMorningCardAdapter extends RecyclerView.Adapter {
    public ArrayList<CardItem> items;

    /**
     * Copied into every holder at creation. It should be assigned before the first layout, because
     * a later change does not reach holders that already exist.
     */
    public HappyMorningCardAdapter.HappyMorningCardClickListener listener;

    public interface HappyMorningCardClickListener {
    }

    public static class HappyMorningCardHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;

        public HappyMorningCardHolder(View itemView, HappyMorningCardAdapter.HappyMorningCardClickListener listener) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.item_cover);
            titleText = itemView.findViewById(R.id.item_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();

                        // A pending layout or a removed item gives NO_POSITION, and such clicks
                        // are skipped. The cast requires the listener to be a
                        // HappyMorningItemListener; any other CardClickListener implementation
                        // throws ClassCastException.
                        if (position != RecyclerView.NO_POSITION) {
                            ((HappyMorningItemListener) listener).activity.searchField.setText(((HappyMorningItemListener) listener).activity.happyMorningItems.get(position).text);
                            MainActivity.submitSearch(((HappyMorningItemListener) listener).activity);
                        }
                    }
                }
            });
        }
    }

    public HappyMorningCardAdapter(ArrayList<CardItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new HappyMorningCardAdapter.HappyMorningCardHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HappyMorningCardAdapter.HappyMorningCardHolder holder = (HappyMorningCardAdapter.HappyMorningCardHolder) viewHolder;
        CardItem item = this.items.get(position);

        String imageUrl = item.image;
        RequestCreator r = Picasso.get().load(imageUrl);
        r.noFade();
        r.placeholder(R.drawable.progress_animation);
        r.error(R.drawable.not_loading);
        // Recycled views get a fresh request each time they are bound. progress_animation is shown
        // while the image loads, and not_loading is shown if the load fails.
        r.into(holder.coverImage, null);

        holder.titleText.setText(item.text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
