package app.music.player.core.search;

import app.search.SearchFragment;

/**
 * The first result tab in MainActivity's pager.
 */
public class SuggestionsFragment extends SearchFragment {

    /** Searches the query from its first page, the refresh spinner showing. */
    public void showSuggestions(String query) {
        this.query = query;
        refreshListener.onRefresh();
    }
}
