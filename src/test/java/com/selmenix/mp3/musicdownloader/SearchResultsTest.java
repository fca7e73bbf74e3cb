/*
 * Drives MainActivity's song search against the test search server and checks both result tabs:
 * counts, row text, pull to refresh, paging from the last row, and an empty list when nothing
 * matches or the server is down. Each test loads the settings and sets adNetwork to null before
 * MainActivityTest.start builds the screen. Each search goes through search(), which calls
 * performSearch and then polls until neither tab is refreshing.
 */
package com.selmenix.mp3.musicdownloader;

import static com.selmenix.mp3.musicdownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.search.SearchFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import songsearch.SongSearchServer;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {
    MainActivity main;

    @Before
    public void searchScreen() throws Exception {
        TestSupport.loadSettings();
        AppConfig.adNetwork = null;
        main = MainActivityTest.start();
    }

    void search(String query, int expected) throws InterruptedException {
        main.performSearch(query);
        // Each tab runs its own search, so this waits for both spinners; waitFor polls at most 250
        // times, 20 ms apart (about five seconds), then fails.
        waitFor(() -> !main.resultsFragment.swipeRefresh.isRefreshing() && !main.suggestionsFragment.swipeRefresh.isRefreshing());
        assertEquals(expected, main.resultsFragment.adapter.getCount());
        assertEquals(expected, main.suggestionsFragment.adapter.getCount());
    }

    static String row(SearchFragment tab, int position) {
        // With a null convertView the adapter builds a fresh row, and its three texts are joined
        // with " | ".
        View row = tab.adapter.getView(position, null, tab.listView);
        return ((TextView) row.findViewById(R.id.tv_songname)).getText() + " | "
                + ((TextView) row.findViewById(R.id.tv_artist)).getText() + " | "
                + ((TextView) row.findViewById(R.id.tv_time)).getText();
    }

    @Test
    public void bothTabsListTheMatchingSongs() throws Exception {
        assertEquals("Service 1", main.viewPager.getAdapter().getPageTitle(0));
        assertEquals("Service  2", main.viewPager.getAdapter().getPageTitle(1));
        search("AD", 2);
        assertEquals("Quiet Rain | Adele | 00:07", row(main.resultsFragment, 0));
        assertEquals("Empty Road | Bob Marley | 00:04", row(main.suggestionsFragment, 1));
    }

    @Test
    public void pullToRefreshSearchesTheQueryAgain() throws Exception {
        search("queen", 1);
        // Emptying the list first proves that the refresh refills it rather than leaving the
        // earlier rows.
        main.resultsFragment.adapter.items.clear();
        main.resultsFragment.refreshListener.onRefresh();
        assertTrue(main.resultsFragment.swipeRefresh.isRefreshing());
        waitFor(() -> !main.resultsFragment.swipeRefresh.isRefreshing());
        assertEquals("Silent Morning", main.resultsFragment.adapter.items.get(0).name);
    }

    @Test
    public void theLastRowAsksForTheNextPageOnceUntilItCame() throws Exception {
        search("e", 3);
        assertEquals(2, main.resultsFragment.adapter.nextPage);
        AutoLoadListView list = main.resultsFragment.listView;
        // The arguments are first visible 0, visible count 3 and total 3, so the last row is on
        // screen and the page 2 request starts.
        list.onScroll(list, 0, 3, 3);
        assertTrue(list.loading);
        // Page 2 is empty: the list stays as it is and the next page is still 2.
        waitFor(() -> !list.loading);
        assertEquals(3, main.resultsFragment.adapter.getCount());
        assertEquals(2, main.resultsFragment.adapter.nextPage);
    }

    @Test
    public void noMatchOrNoServerEmptiesTheList() throws Exception {
        search("marley", 1);
        search("nothing like this", 0);

        search("marley", 1);
        // The server is stopped at once, so searches sent to its URL fail, and the tabs must end
        // empty with the spinner off.
        SongSearchServer stopped = new SongSearchServer(new File("stubs/searchserver/songs"), 0);
        stopped.stop();
        AppConfig.searchHost = stopped.url();
        search("marley", 0);
        assertFalse(main.resultsFragment.swipeRefresh.isRefreshing());
    }
}
