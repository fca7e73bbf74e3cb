/*
 * Presents CardItem entries as RecyclerView cards made from card_item, each with a cover image
 * from Picasso and title text. Click handling is attached once per holder, using the listener
 * captured when the holder was created. A click copies the text of the entry at the same position
 * in the activity's topPopItems list into the search field and calls MainActivity.submitSearch.
 * This keeps the activity list and items tied together by index.
 */
package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.player.core.TopPopItemListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selmenix.mp3.musicdownloader.MainActivity;
import com.selmenix.mp3.musicdownloader.R;

import java.util.ArrayList;

public class TopPopCardAdapter extends RecyclerView.Adapter {
    public ArrayList<CardItem> items;

    /**
     * Captured per holder in onCreateViewHolder. A null value, or a value set after holders were
     * made, leaves those holders inert on click.
     */
    public TopPopCardAdapter.TopPopCardClickListener listener;

    public interface TopPopCardClickListener {
    }

    public static class TopPopCardHolder extends RecyclerView.ViewHolder {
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
                        int position = getAdapterPosition();

                        // Clicks are ignored when the position is NO_POSITION, as happens during
                        // removal or a pending layout. A listener that is not a TopPopItemListener
                        // makes the cast throw ClassCastException.
                        if (position != RecyclerView.NO_POSITION) {
                            ((TopPopItemListener) listener).activity.searchField.setText(((TopPopItemListener) listener).activity.topPopItems.get(position).text);
                            MainActivity.submitSearch(((TopPopItemListener) listener).activity);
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new TopPopCardAdapter.TopPopCardHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TopPopCardAdapter.TopPopCardHolder holder = (TopPopCardAdapter.TopPopCardHolder) viewHolder;
        CardItem item = this.items.get(position);

        String imageUrl = item.image;
        RequestCreator r = Picasso.get().load(imageUrl);
        r.noFade();
        r.placeholder(R.drawable.progress_animation);
        r.error(R.drawable.not_loading);
        // Each bind sends a new request to the same ImageView. The loading animation shows first,
        // and not_loading stands in if the image cannot be fetched.
        r.into(holder.coverImage, null);

        holder.titleText.setText(item.text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
