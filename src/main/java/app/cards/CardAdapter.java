/*
 * Shows a list of CardItem entries as cards, each with a cover image and a title. RecyclerView
 * calls onCreateViewHolder to inflate card_item and attach a click handler, then calls
 * onBindViewHolder to fill the card for a position. A click copies the text of the entry at the
 * same position in the activity's africaMusicItems list into its search field and runs
 * MainActivity.submitSearch. That list must therefore line up position for position with items.
 */
package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.player.core.AfricaMusicItemListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selmenix.mp3.musicdownloader.MainActivity;
import com.selmenix.mp3.musicdownloader.R;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter {
    public ArrayList<CardItem> items;

    /**
     * This is read only when a holder is created. It must be set before the list first lays out;
     * holders made earlier keep the old value, null included.
     */
    public CardClickListener listener;

    public interface CardClickListener {
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;

        public CardHolder(View itemView, CardClickListener listener) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.item_cover);
            titleText = itemView.findViewById(R.id.item_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();

                        // NO_POSITION comes back while the item is being removed or a layout is
                        // pending, and the click is then dropped. The listener must really be an
                        // AfricaMusicItemListener, or the cast below throws ClassCastException.
                        if (position != RecyclerView.NO_POSITION) {
                            ((AfricaMusicItemListener) listener).activity.searchField.setText(((AfricaMusicItemListener) listener).activity.africaMusicItems.get(position).text);
                            MainActivity.submitSearch(((AfricaMusicItemListener) listener).activity);
                        }
                    }
                }
            });
        }
    }

    public CardAdapter(ArrayList<CardItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new CardAdapter.CardHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardAdapter.CardHolder holder = (CardAdapter.CardHolder) viewHolder;
        CardItem item = this.items.get(position);

        String imageUrl = item.image;
        RequestCreator r = Picasso.get().load(imageUrl);
        r.noFade();
        r.placeholder(R.drawable.progress_animation);
        r.error(R.drawable.not_loading);
        // Each bind starts a new Picasso request into the recycled ImageView. progress_animation
        // shows until the image arrives, and not_loading replaces it if loading fails.
        r.into(holder.coverImage, null);

        holder.titleText.setText(item.text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
