/*
 * Robolectric tests for the main screen: the artist card rows built from loaded settings, the
 * search field with its artist autocomplete and search action, the forced-update dialog, and what
 * shows when settings are missing. start is shared with DownloadDialogTest. It expects the loading
 * dialog to be showing at first and gone after 2000 ms of idling. A search hides flowLayout, shows
 * tabLayout, and passes the query to resultsFragment and suggestionsFragment.
 */
package com.selmenix.mp3.musicdownloader;

import static com.selmenix.mp3.musicdownloader.TestSupport.idle;
import static com.selmenix.mp3.musicdownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.CardItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Settings are loaded before every test. withoutSettingsOnlyTheNetworkErrorToastShows then
     * clears AppConfig.topArtists afterwards.
     */
    @Before
    public void settings() throws Exception {
        TestSupport.loadSettings();
    }

    /**
     * Asserting the loading dialog before and after idle(2000) pins down the timing the activity
     * needs. Callers receive an activity that is past its loading phase.
     */
    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.loadingDialog.isShowing());
        idle(2000);
        assertFalse(main.loadingDialog.isShowing());
        return main;
    }

    /**
     * Collects each object's "ArtistName" string into a Set, so order and duplicates are ignored
     * when it is compared with texts.
     */
    static Set<String> names(JSONArray artists) throws Exception {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < artists.length(); i++) {
            names.add(artists.getJSONObject(i).getString("ArtistName"));
        }
        return names;
    }

    /**
     * Collects the card texts as a Set to compare with names. Rows that differ only in order or in
     * repeated entries still pass.
     */
    static Set<String> texts(List<CardItem> items) {
        Set<String> texts = new HashSet<>();
        for (CardItem item : items) {
            texts.add(item.text);
        }
        return texts;
    }

    @Test
    public void rowsShowTheSettingsArtistsAndACardSearchesItsArtist() throws Exception {
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.topRappersLabel.getVisibility());
        assertEquals(View.VISIBLE, main.rockBandsLabel.getVisibility());
        assertEquals(names(AppConfig.topArtists), texts(main.topArtistItems));
        assertEquals(names(AppConfig.popularArtists), texts(main.popularArtistItems));
        assertEquals(names(AppConfig.topPop), texts(main.topPopItems));
        // globalMusicItems is checked against AppConfig.topPop, the same source as topPopItems.
        assertEquals(names(AppConfig.topPop), texts(main.globalMusicItems));
        assertEquals(names(AppConfig.happyMorning), texts(main.happyMorningItems));
        assertEquals(names(AppConfig.africaMusic), texts(main.africaMusicItems));
        assertEquals(names(AppConfig.rockBands), texts(main.rockBandsItems));
        idle(100);

        RecyclerView[] rows = {main.recyclerTopArtist, main.recyclerPopularArtists, main.recyclerTopPop,
                main.recyclerGlobalMusic, main.recyclerHappyMorning, main.recyclerAfricaMusic, main.recyclerRockBands};
        List<List<CardItem>> items = List.of(main.topArtistItems, main.popularArtistItems, main.topPopItems,
                main.globalMusicItems, main.happyMorningItems, main.africaMusicItems, main.rockBandsItems);
        // For each of the seven rows, the field is cleared and the card at adapter position 1 is
        // clicked. That card's text must land in the field and in the results query, and the
        // screen must switch to tabs.
        for (int row = 0; row < rows.length; row++) {
            main.searchField.setText("");
            rows[row].findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(items.get(row).get(1).text, main.searchField.getText().toString());
            assertEquals(View.GONE, main.flowLayout.getVisibility());
            assertEquals(View.VISIBLE, main.tabLayout.getVisibility());
            assertEquals(items.get(row).get(1).text, main.resultsFragment.query);
            // Waits for both fragments to stop refreshing, so the next row's search does not
            // overlap this one.
            waitFor(() -> !main.resultsFragment.swipeRefresh.isRefreshing() && !main.suggestionsFragment.swipeRefresh.isRefreshing());
        }

        // Finds the index of the "Queen" card by a linear scan. If the row has no such card, get
        // throws IndexOutOfBoundsException.
        int queen = 0;
        while (!main.rockBandsItems.get(queen).text.equals("Queen")) {
            queen++;
        }
        main.recyclerRockBands.findViewHolderForAdapterPosition(queen).itemView.performClick();
        waitFor(() -> main.resultsFragment.adapter.getCount() == 1 && main.suggestionsFragment.adapter.getCount() == 1);
        assertEquals("Silent Morning", main.resultsFragment.adapter.items.get(0).name);
    }

    @Test
    public void typedLettersSuggestArtistsAndPickingOneSearchesIt() throws Exception {
        MainActivity main = start();
        ListAdapter adapter = main.searchField.getAdapter();
        assertEquals(AppConfig.searchArtists.length(), adapter.getCount());
        // The text "  bU " has surrounding spaces and mixed case, yet the test expects exactly one
        // suggestion, "Burna Boy".
        main.searchField.setText("  bU ");
        idle(100);
        main.searchField.showDropDown();
        assertEquals(1, adapter.getCount());
        idle(100);
        // The user taps the row in the dropdown.
        ListPopupWindow dropDown = ReflectionHelpers.getField(main.searchField, "mPopup");
        assertTrue(dropDown.performItemClick(0));
        assertEquals("Burna Boy", main.searchField.getText().toString());
        assertEquals(View.GONE, main.flowLayout.getVisibility());
        assertEquals("Burna Boy", main.suggestionsFragment.query);
    }

    @Test
    public void searchActionSearchesTheFieldButNotAnEmptyOne() throws Exception {
        MainActivity main = start();
        // With an empty field, the search action changes nothing: the flow layout stays visible,
        // the tabs stay hidden and no query is set.
        main.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, main.flowLayout.getVisibility());
        assertEquals(View.GONE, main.tabLayout.getVisibility());
        assertNull(main.resultsFragment.query);

        main.searchField.setText("adele");
        main.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, main.flowLayout.getVisibility());
        assertEquals(View.VISIBLE, main.tabLayout.getVisibility());
        waitFor(() -> main.resultsFragment.adapter.getCount() == 1);

        main.clearSearchButton.performClick();
        assertEquals("", main.searchField.getText().toString());
    }

    @Test
    public void flaggedUpdateShowsADialogThatOnlyItsButtonLeaves() {
        // The flag is set before the activity is built. The update dialog is the first dialog
        // shown, a back press does not dismiss it, and its button sends an ACTION_VIEW intent to
        // the store listing.
        AppConfig.updateAvailable = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog update = ShadowDialog.getShownDialogs().get(0);
        assertTrue(update.isShowing());
        update.onBackPressed();
        assertTrue(update.isShowing());
        update.findViewById(R.id.btn_update).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.selmenix.mp3.musicdownloader", store.getDataString());
    }

    @Test
    public void withoutSettingsOnlyTheNetworkErrorToastShows() {
        // Clearing topArtists after the settings load means the rows are not filled. The network
        // error toast shows, the label is hidden and the item list stays empty.
        AppConfig.topArtists = null;
        MainActivity main = start();
        assertEquals("Network Error! Please check your connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.topRappersLabel.getVisibility());
        assertEquals(0, main.topArtistItems.size());
    }
}
