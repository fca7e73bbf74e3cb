/*
 * Backs an autocomplete field with rows that show a suggestion's title and its cover, loaded by
 * Picasso. The constructor keeps its own copy of the full list in items. The filter matches the
 * typed text against that copy and replaces the adapter's shown contents with the matches. Because
 * matching always starts from the full copy, both narrowing and widening a query work.
 */
package app.music.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selmenix.mp3.musicdownloader.R;

import java.util.ArrayList;
import java.util.List;

public class MusicAutoCompleteAdapter extends ArrayAdapter<MusicSuggestion> {

    public List<MusicSuggestion> items;

    public MusicAutoCompleteAdapter(Context context, List<MusicSuggestion> objects) {
        super(context, 0, objects);
        // The copy matters because publishResults clears the adapter's own list. Matching against
        // that list would lose suggestions once the query is shortened.
        this.items = new ArrayList<>(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only new rows are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.music_autocomplete_row, parent, false);
        }
        TextView nameTextView = convertView.findViewById(R.id.text_view_name);
        ImageView coverImageView = convertView.findViewById(R.id.image_view_cover);

        MusicSuggestion suggestion = getItem(position);
        String name = suggestion.title;
        String cover = suggestion.coverUrl;
        nameTextView.setText(name);
        RequestCreator request = Picasso.get().load(cover);
        // A failed image load shows the not_loading drawable.
        request.error(R.drawable.not_loading);
        request.into(coverImageView, null);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Picking a suggestion puts its title into the text field.
            return ((MusicSuggestion) resultValue).title;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<MusicSuggestion> suggestions = new ArrayList<>();
            if (constraint != null && constraint.length() != 0) {
                // The trim comes after the emptiness check. A query of spaces becomes "", which
                // every title contains, so all items match. Example: " Love " becomes "love" and
                // matches "Lovely Day".
                String lowerCaseConstraint = constraint.toString().toLowerCase().trim();
                for (MusicSuggestion suggestion : items) {
                    String songName = suggestion.title;
                    if (songName.toLowerCase().contains(lowerCaseConstraint)) {
                        suggestions.add(suggestion);
                    }
                }
            } else {
                suggestions.addAll(items);
            }
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clears the adapter's shown list and replaces it with the matches.
            clear();
            addAll((List<MusicSuggestion>) filterResults.values);
            notifyDataSetChanged();
        }
    };

}
