/*
 * Adapts a list of CardItem entries to card views, each showing a Picasso-loaded cover and a
 * title. onCreateViewHolder inflates card_item and hands the current listener to the new holder.
 * onBindViewHolder then sets the image and text for one position. A tap looks up the same position
 * in the activity's popularArtistItems list, writes that entry's text into the search field, and
 * starts the search through MainActivity.submitSearch. This only works if the two lists match in
 * order.
 */
package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.player.core.PopularArtistItemListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selmenix.mp3.musicdownloader.MainActivity;
import com.selmenix.mp3.musicdownloader.R;

import java.util.ArrayList;

public class PopularArtistCardAdapter extends RecyclerView.Adapter {
    public ArrayList<CardItem> items;

    /**
     * Holders capture this value when they are constructed. When it is null, taps on those cards
     * do nothing. Setting it after holders exist does not change their behaviour.
     */
    public PopularArtistCardAdapter.PopularArtistCardClickListener listener;

    public interface PopularArtistCardClickListener {
    }

    public static class PopularArtistCardHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;

        public PopularArtistCardHolder(View itemView, PopularArtistCardAdapter.PopularArtistCardClickListener listener) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.item_cover);
            titleText = itemView.findViewById(R.id.item_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();

                        // NO_POSITION is returned for an item that is being removed or during a
                        // pending layout, so those taps are ignored. The listener is cast to
                        // PopularArtistItemListener, and a listener of any other type throws
                        // ClassCastException.
                        if (position != RecyclerView.NO_POSITION) {
                            ((PopularArtistItemListener) listener).activity.searchField.setText(((PopularArtistItemListener) listener).activity.popularArtistItems.get(position).text);
                            MainActivity.submitSearch(((PopularArtistItemListener) listener).activity);
                        }
                    }
                }
            });
        }
    }

    public PopularArtistCardAdapter(ArrayList<CardItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new PopularArtistCardAdapter.PopularArtistCardHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PopularArtistCardAdapter.PopularArtistCardHolder holder = (PopularArtistCardAdapter.PopularArtistCardHolder) viewHolder;
        CardItem item = this.items.get(position);

        String imageUrl = item.image;
        RequestCreator r = Picasso.get().load(imageUrl);
        r.noFade();
        r.placeholder(R.drawable.progress_animation);
        r.error(R.drawable.not_loading);
        // Binding starts a new image load into the holder's ImageView. While it loads,
        // progress_animation fills the slot; if the load fails, not_loading does.
        r.into(holder.coverImage, null);

        holder.titleText.setText(item.text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
