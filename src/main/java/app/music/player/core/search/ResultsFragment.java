package app.music.player.core.search;

import app.search.SearchFragment;

/**
 * The second result tab in MainActivity's pager.
 */
public class ResultsFragment extends SearchFragment {

    /** Searches the query from its first page, the refresh spinner showing. */
    public void showResults(String query) {
        this.query = query;
        refreshListener.onRefresh();
    }
}
