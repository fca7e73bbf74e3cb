/*
 * Runs the main browsing screen. onCreate wires the views, can show a blocking update dialog, and
 * preloads two interstitial ad managers. It then shows a loading dialog for two seconds, after
 * which populateHomeLists fills seven horizontal card rows from JSON arrays in AppConfig. The
 * search field gets autocomplete entries from AppConfig.searchArtists. A submitted query goes
 * through performSearch, which may first show an interstitial based on a stored counter and then
 * hands the query to the suggestions and results fragments in the view pager. onCreate must run
 * before the static helpers, because they read views and lists it assigns.
 */
package com.selmenix.mp3.musicdownloader;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.music.player.core.DurationFormatter;
import c.e.a.a.ads.AdManager;
import c.e.a.a.ads.InterstitialTimer;
import c.e.a.a.ads.IronSourceAdManager;
import c.e.a.a.ads.IronSourceTimer;
import c.e.a.a.ads.Preferences;
import app.music.player.core.AfricaMusicItemListener;
import app.music.player.core.GlobalMusicItemListener;
import app.music.player.core.HappyMorningItemListener;
import app.music.player.core.PopularArtistItemListener;
import app.music.player.core.RockBandsItemListener;
import app.music.player.core.TopArtistItemListener;
import app.music.player.core.TopPopItemListener;
import app.music.player.core.UpdateButtonListener;
import app.cards.CardAdapter;
import app.cards.GlobalCardAdapter;
import app.cards.HappyMorningCardAdapter;
import app.cards.TopPopCardAdapter;
import app.cards.PopularArtistCardAdapter;
import app.music.player.core.cards.RockBandsCardAdapter;
import app.music.player.core.cards.TopArtistCardAdapter;
import app.cards.CardItem;
import app.music.search.MusicAutoCompleteAdapter;
import app.music.search.MusicSuggestion;
import app.music.player.core.search.ResultsFragment;
import app.search.SearchFragment;
import app.search.ServicePagerAdapter;
import app.music.player.core.search.SuggestionsFragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the navigation drawer's item listener, but that handler selects nothing.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    public Toolbar toolbar;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public FlowLayout flowLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AutoCompleteTextView searchField;
    public ImageView clearSearchButton;
    /**
     * These section headings stay in their layout state until populateHomeLists makes all seven
     * visible at once, so they never appear above empty rows after a network failure.
     */
    public TextView globalMusicLabel, popArtistsLabel, popularArtistsLabel, topRappersLabel, happyMorningLabel, africaMusicLabel, rockBandsLabel;
    /**
     * Created with the activity and kept for its lifetime, so onCreate can put these same
     * instances into the pager and performSearch can call into them directly.
     */
    public final SuggestionsFragment suggestionsFragment = new SuggestionsFragment();
    public final ResultsFragment resultsFragment = new ResultsFragment();

    public RecyclerView recyclerTopArtist, recyclerPopularArtists, recyclerTopPop, recyclerGlobalMusic, recyclerHappyMorning, recyclerAfricaMusic, recyclerRockBands;
    public RockBandsCardAdapter rockBandsAdapter;
    public TopArtistCardAdapter topArtistAdapter;
    public PopularArtistCardAdapter popularArtistsAdapter;
    public TopPopCardAdapter topPopAdapter;
    public GlobalCardAdapter globalMusicAdapter;
    public HappyMorningCardAdapter happyMorningAdapter;
    public CardAdapter africaMusicAdapter;

    /**
     * Null until onCreate assigns them. populateHomeLists runs only from the timer that fires
     * after onCreate has returned, so it never sees them null.
     */
    public ArrayList<CardItem> topArtistItems, popularArtistItems, topPopItems, globalMusicItems, happyMorningItems, africaMusicItems, rockBandsItems;

    public ImageView backButton;

    public MainActivity() {
        new SearchFragment();
    }

    /**
     * Builds each home row the same way: read the JSON array, wrap every object in a CardItem, and
     * attach a horizontal LinearLayoutManager, an adapter and a click listener bound to this
     * activity. Rows are appended to the existing lists, so the result depends on them being empty
     * first.
     */
    public static void populateHomeLists(MainActivity main) throws JSONException {
        // Six arrays are checked because these are the ones the loops read. If any of them is
        // still null, for example because the remote config never loaded, no row is touched and
        // only the toast below appears.
        if (AppConfig.topArtists != null && AppConfig.popularArtists != null && AppConfig.topPop != null && AppConfig.happyMorning != null && AppConfig.africaMusic != null && AppConfig.rockBands != null)
        {
            main.globalMusicLabel.setVisibility(View.VISIBLE);
            main.popArtistsLabel.setVisibility(View.VISIBLE);
            main.popularArtistsLabel.setVisibility(View.VISIBLE);
            main.topRappersLabel.setVisibility(View.VISIBLE);
            main.happyMorningLabel.setVisibility(View.VISIBLE);
            main.africaMusicLabel.setVisibility(View.VISIBLE);
            main.rockBandsLabel.setVisibility(View.VISIBLE);

            // For an empty array the loop body never runs, so that row gets no layout manager or
            // adapter while its heading is still shown.
            for (int i = 0; i < AppConfig.topArtists.length(); i++) {
                JSONObject searchItem = AppConfig.topArtists.getJSONObject(i);

                // getString throws JSONException when a key is missing or null. The exception
                // leaves this method partway, so the rows after the failing one stay unfilled.
                String imageUrl = searchItem.getString("CoverURL");
                String artistName = searchItem.getString("ArtistName");

                main.topArtistItems.add(new CardItem(imageUrl, artistName));
                // The whole list is reshuffled after each add, so card order changes from launch
                // to launch and does not follow the JSON order.
                Collections.shuffle(main.topArtistItems);
                LinearLayoutManager layoutman = new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false);
                main.topArtistAdapter = new TopArtistCardAdapter(main.topArtistItems);
                main.recyclerTopArtist.setLayoutManager(layoutman);
                main.recyclerTopArtist.setAdapter(main.topArtistAdapter);
                main.topArtistAdapter.notifyDataSetChanged();

                // The listener goes on the adapter after construction. Every click handler is
                // built with this activity, so item taps can reach its fields.
                main.topArtistAdapter.listener = new TopArtistItemListener(main);
            }

            for (int i = 0; i < AppConfig.popularArtists.length(); i++) {
                JSONObject searchItem = AppConfig.popularArtists.getJSONObject(i);

                String imageUrl = searchItem.getString("CoverURL");
                String artistName = searchItem.getString("ArtistName");

                main.popularArtistItems.add(new CardItem(imageUrl, artistName));
                Collections.shuffle(main.popularArtistItems);
                LinearLayoutManager layoutman = new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false);
                main.popularArtistsAdapter = new PopularArtistCardAdapter(main.popularArtistItems);
                main.recyclerPopularArtists.setLayoutManager(layoutman);
                main.recyclerPopularArtists.setAdapter(main.popularArtistsAdapter);
                main.popularArtistsAdapter.notifyDataSetChanged();

                main.popularArtistsAdapter.listener = new PopularArtistItemListener(main);
            }

            for (int i = 0; i < AppConfig.topPop.length(); i++) {
                JSONObject searchItem = AppConfig.topPop.getJSONObject(i);

                String imageUrl = searchItem.getString("CoverURL");
                String artistName = searchItem.getString("ArtistName");

                main.topPopItems.add(new CardItem(imageUrl, artistName));
                Collections.shuffle(main.topPopItems);
                LinearLayoutManager layoutman = new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false);
                main.topPopAdapter = new TopPopCardAdapter(main.topPopItems);
                main.recyclerTopPop.setLayoutManager(layoutman);
                main.recyclerTopPop.setAdapter(main.topPopAdapter);
                main.topPopAdapter.notifyDataSetChanged();

                main.topPopAdapter.listener = new TopPopItemListener(main);
            }

            for (int i = 0; i < AppConfig.topPop.length(); i++) {
                JSONObject searchItem = AppConfig.topPop.getJSONObject(i);

                String imageUrl = searchItem.getString("CoverURL");
                String artistName = searchItem.getString("ArtistName");

                main.globalMusicItems.add(new CardItem(imageUrl, artistName));
                Collections.shuffle(main.globalMusicItems);
                LinearLayoutManager layoutman = new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false);
                main.globalMusicAdapter = new GlobalCardAdapter(main.globalMusicItems);
                main.recyclerGlobalMusic.setLayoutManager(layoutman);
                main.recyclerGlobalMusic.setAdapter(main.globalMusicAdapter);
                main.globalMusicAdapter.notifyDataSetChanged();

                // Cards in this row open through the global music listener, just as the other rows
                // use their own listener types.
                main.globalMusicAdapter.listener = new GlobalMusicItemListener(main);
            }

            for (int i = 0; i < AppConfig.happyMorning.length(); i++) {
                JSONObject searchItem = AppConfig.happyMorning.getJSONObject(i);

                String imageUrl = searchItem.getString("CoverURL");
                String artistName = searchItem.getString("ArtistName");

                main.happyMorningItems.add(new CardItem(imageUrl, artistName));
                Collections.shuffle(main.happyMorningItems);
                LinearLayoutManager layoutman = new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false);
                main.happyMorningAdapter = new HappyMorningCardAdapter(main.happyMorningItems);
                main.recyclerHappyMorning.setLayoutManager(layoutman);
                main.recyclerHappyMorning.setAdapter(main.happyMorningAdapter);
                main.happyMorningAdapter.notifyDataSetChanged();

                main.happyMorningAdapter.listener = new HappyMorningItemListener(main);
            }

            for (int i = 0; i < AppConfig.africaMusic.length(); i++) {
                JSONObject searchItem = AppConfig.africaMusic.getJSONObject(i);

                String imageUrl = searchItem.getString("CoverURL");
                String artistName = searchItem.getString("ArtistName");

                main.africaMusicItems.add(new CardItem(imageUrl, artistName));
                Collections.shuffle(main.africaMusicItems);
                LinearLayoutManager layoutman = new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false);
                main.africaMusicAdapter = new CardAdapter(main.africaMusicItems);
                main.recyclerAfricaMusic.setLayoutManager(layoutman);
                main.recyclerAfricaMusic.setAdapter(main.africaMusicAdapter);
                main.africaMusicAdapter.notifyDataSetChanged();

                main.africaMusicAdapter.listener = new AfricaMusicItemListener(main);
            }

            for (int i = 0; i < AppConfig.rockBands.length(); i++) {
                JSONObject searchItem = AppConfig.rockBands.getJSONObject(i);

                String imageUrl = searchItem.getString("CoverURL");
                String artistName = searchItem.getString("ArtistName");

                main.rockBandsItems.add(new CardItem(imageUrl, artistName));
                Collections.shuffle(main.rockBandsItems);
                LinearLayoutManager layoutman = new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false);
                main.rockBandsAdapter = new RockBandsCardAdapter(main.rockBandsItems);
                main.recyclerRockBands.setLayoutManager(layoutman);
                main.recyclerRockBands.setAdapter(main.rockBandsAdapter);
                main.rockBandsAdapter.notifyDataSetChanged();

                main.rockBandsAdapter.listener = new RockBandsItemListener(main);
            }
        } else {
            // Shown only when any required array is null. Nothing retries, so the rows stay empty
            // until the activity is created again.
            Toast.makeText(main, "Network Error! Please check your connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the suggestions backing the search field's dropdown. It is created in onCreate just
     * before loadSuggestions fills it.
     */
    public List<MusicSuggestion> autoCompleteItems;
    /**
     * Blocks the screen while the two-second start-up timer runs. onDestroy cancels it if it is
     * still up.
     */
    public ProgressDialog loadingDialog;

    //Admob
    public AdManager admobAds;
    //IS
    public IronSourceAdManager ironSourceAds;


    /**
     * Turns each entry of AppConfig.searchArtists into a suggestion with name and cover. After the
     * loop the field's adapter covers the full list. With a null array the field gets no adapter
     * at all.
     */
    public final void loadSuggestions() throws JSONException {
        AutoCompleteTextView searchEditText = findViewById(R.id.et_search);
        if (AppConfig.searchArtists != null) {
            for (int i = 0; i < AppConfig.searchArtists.length(); i++) {
                JSONObject searchItem = AppConfig.searchArtists.getJSONObject(i);

                String title = searchItem.getString("ArtistName");
                String imageUrl = searchItem.getString("CoverURL");

                // Appends to autoCompleteItems, so a second call would add duplicate suggestions.
                autoCompleteItems.add(new MusicSuggestion(title, imageUrl));
                searchEditText.setAdapter(new MusicAutoCompleteAdapter(this, autoCompleteItems));
                // Choosing a suggestion runs the same path as the search key: it hides the
                // keyboard and submits whatever text the field holds at that moment.
                searchEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        hideKeyboard(searchField);
                        submitSearch(MainActivity.this);
                    }
                });
            }
        }
        Log.d("MainActivity", "autoComplete: something went wrong");
    }

    /**
     * Takes the window token from the given view, so that view must be attached to a window. Flag
     * 0 hides the keyboard whether it was opened explicitly or implicitly.
     */
    @SuppressLint("WrongConstant")
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Static entry point for listeners that hold only a MainActivity reference. It reads the query
     * from searchField and then switches the screen from the home cards to the tabbed results.
     */
    public static void submitSearch(MainActivity main) {
        main.performSearch(main.searchField.getText().toString());

        main.hideKeyboard(main.searchField);
        // Swapping visibility hides the home flow layout and reveals the tabs over the suggestions
        // and results pages.
        main.tabLayout.setVisibility(View.VISIBLE);
        main.flowLayout.setVisibility(View.GONE);
    }

    /**
     * Ignores an empty query entirely, so no counter changes and no fragment updates. Otherwise it
     * picks a branch from AppConfig.adNetwork, compared without case. A null or unknown value
     * skips ads but still forwards the query.
     */
    public void performSearch(String query) {
        if (!TextUtils.isEmpty(query)) {
            if (AppConfig.adNetwork != null && AppConfig.adNetwork.equalsIgnoreCase("AdMob")) {
                admobAds.adEnabled = Boolean.TRUE;
                admobAds.listener = null;
                Log.d("Admob", "InterAd " + admobAds.prefs.sharedPrefs.getInt("ads", 0));
                // show an interstitial every adInterval searches
                if (admobAds.prefs.sharedPrefs.getInt("ads", 0) % AdManager.interval == 0 && admobAds.interstitialAd != null) {
                    admobAds.progressDialog.show();
                    // The progress dialog is shown first and the timer then runs for 2000 ms with
                    // 1000 ms ticks. The search itself continues immediately below and does not
                    // wait for the timer.
                    new InterstitialTimer(admobAds, 2000L, 1000L).start();
                }
                Preferences preferences = admobAds.prefs;
                // The counter increases on every non-empty search, whether or not an ad was shown,
                // so the cadence depends on searches and not on impressions.
                int clicks = preferences.sharedPrefs.getInt("ads", 0) + 1;
                SharedPreferences.Editor editor = preferences.sharedPrefs.edit();
                editor.putInt("ads", clicks);
                // commit writes synchronously, so the next search reads the updated count even if
                // it comes right away.
                editor.commit();
                // A fragment that is not ready yet simply misses this query. Nothing queues it, so
                // the user must search again once the page exists.
                if (resultsFragment.ready) {
                    resultsFragment.query = query;
                    resultsFragment.showResults(query);
                }

                if (suggestionsFragment.ready) {
                    suggestionsFragment.query = query;
                    suggestionsFragment.showSuggestions(query);
                }
            } else if (AppConfig.adNetwork != null && AppConfig.adNetwork.equalsIgnoreCase("IronSource")) {
                ironSourceAds.adEnabled = Boolean.TRUE;
                ironSourceAds.listener = null;
                Log.d("IronSourceAds", "Clicks: " + ironSourceAds.prefs.sharedPrefs.getInt("ads", 0));
                // show an interstitial every adInterval searches
                if (ironSourceAds.prefs.sharedPrefs.getInt("ads", 0) % IronSourceAdManager.interval == 0 && IronSource.isInterstitialReady()) {
                    ironSourceAds.progressDialog.show();
                    new IronSourceTimer(ironSourceAds, 2000L, 1000L).start();
                }
                Preferences preferences = ironSourceAds.prefs;
                int clicks = preferences.sharedPrefs.getInt("ads", 0) + 1;
                SharedPreferences.Editor editor = preferences.sharedPrefs.edit();
                editor.putInt("ads", clicks);
                editor.commit();
                if (resultsFragment.ready) {
                    resultsFragment.query = query;
                    resultsFragment.showResults(query);
                }

                if (suggestionsFragment.ready) {
                    suggestionsFragment.query = query;
                    suggestionsFragment.showSuggestions(query);
                }
            } else {
                if (resultsFragment.ready) {
                    resultsFragment.query = query;
                    resultsFragment.showResults(query);
                }

                if (suggestionsFragment.ready) {
                    suggestionsFragment.query = query;
                    suggestionsFragment.showSuggestions(query);
                }
            }
        }
    }

    /**
     * Does not call super, so this activity is not finished. A new HomeActivity is started on top,
     * and each back press adds another one to the stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
    }

    public DurationFormatter updateChecker;

    public MediaPlayer mediaPlayer;

    /**
     * Order matters here. Views are looked up before any listener or helper uses them, and the
     * card lists are created before the loading timer's onFinish can call populateHomeLists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);

        // setCancelable(false) blocks both back and outside taps, so the dialog can only be left
        // through the update button's listener.
        if (AppConfig.updateAvailable) {
            final Dialog updateDialog = new Dialog(this);
            updateDialog.setContentView(R.layout.update_dialog);
            updateDialog.setCancelable(false);
            Button updateButton = updateDialog.findViewById(R.id.btn_update);
            updateButton.setOnClickListener(new UpdateButtonListener(this));
            updateDialog.show();
        } else {
            Log.d("MainActivity", "onCreate: no update!");
        }

        updateChecker = new DurationFormatter(this);

        toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        flowLayout = findViewById(R.id.flow);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        searchField = findViewById(R.id.et_search);
        clearSearchButton = findViewById(R.id.iv_clear);

        globalMusicLabel = findViewById(R.id.txt_global_music);
        popArtistsLabel = findViewById(R.id.txt_pop_artists);
        popularArtistsLabel = findViewById(R.id.txt_popular_artists);
        topRappersLabel = findViewById(R.id.txt_top_rappers);
        happyMorningLabel = findViewById(R.id.txt_happy_morning);
        africaMusicLabel = findViewById(R.id.txt_africa_music);
        rockBandsLabel = findViewById(R.id.txt_rock_bands);

        recyclerTopArtist = findViewById(R.id.recyclerView_Top_Artist);
        recyclerPopularArtists = findViewById(R.id.recyclerView_Popular_Artists);
        recyclerTopPop = findViewById(R.id.recyclerView_Top_Pop);
        recyclerGlobalMusic = findViewById(R.id.recyclerView_global_music);
        recyclerHappyMorning = findViewById(R.id.recyclerView_happy_morning);
        recyclerAfricaMusic = findViewById(R.id.recyclerView_africa_music);
        recyclerRockBands = findViewById(R.id.recyclerView_rock_bands);

        // for my library button
        ImageView libraryButton = this.findViewById(R.id.btn_library);
        libraryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                startActivity(i);
            }
        });
        // for back button
        backButton = this.findViewById(R.id.btn_back);
        // Shares onBackPressed's behaviour of starting HomeActivity without finishing this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(i);
            }
        });

        //Admob Ads
        admobAds = new AdManager(this);
        // Both managers start loading at creation, so an interstitial may already be available by
        // the first search, whichever network AppConfig.adNetwork selects.
        admobAds.loadInterstitial();

        //IS ads
        ironSourceAds = new IronSourceAdManager(this);
        ironSourceAds.loadInterstitial();

        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setTitleTextAppearance(this, R.style.toolbarTextApperance);

        // Not cancelable, so the user cannot dismiss it before the timer ends.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Loading data");
        loadingDialog.setMessage("Please Wait...");
        loadingDialog.setCancelable(false);

        if (loadingDialog != null) {
            loadingDialog.show();
            // Runs for 2000 ms with 1000 ms ticks, and only onFinish does any work. It fires on
            // the main thread after onCreate has returned, which is why the lists assigned further
            // down already exist when populateHomeLists runs.
            new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    loadingDialog.dismiss();

                    try {
                        // A missing key in any card object becomes a RuntimeException here and
                        // ends the app from the timer callback.
                        populateHomeLists(MainActivity.this);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }
            }.start();
        }

        // These must exist before loadSuggestions below and before the timer fires, because both
        // append to them without a null check.
        autoCompleteItems = new ArrayList<>();
        topArtistItems = new ArrayList<>();
        popularArtistItems = new ArrayList<>();
        topPopItems = new ArrayList<>();
        globalMusicItems = new ArrayList<>();
        happyMorningItems = new ArrayList<>();
        africaMusicItems = new ArrayList<>();
        rockBandsItems = new ArrayList<>();

        try {
            // Suggestions are loaded synchronously from data already in AppConfig, so the dropdown
            // is ready as soon as onCreate finishes.
            loadSuggestions();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        setSupportActionBar(toolbar);
        // Passing 0 for both description resources leaves the toggle with no accessibility text
        // for opening or closing.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, 0, 0);

        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            // Any drawer movement hides the keyboard, so the soft keyboard never stays over the
            // opening drawer.
            @Override
            public void onDrawerStateChanged(int newState) {
                hideKeyboard(searchField);
            }
        });

        // Because onNavigationItemSelected returns false, no menu item is shown as selected.
        navigationView.setNavigationItemSelectedListener(this);

        // ServicePagerAdapter reads its pages from a static list. The offscreen limit of 4 is
        // above the two pages, so both fragments stay alive and keep their ready state while the
        // user switches tabs.
        PagerAdapter viewPagerAdapter = new ServicePagerAdapter(MainActivity.this, getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(viewPagerAdapter);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(suggestionsFragment);
        fragments.add(resultsFragment);

        // The static list is cleared first so a recreated activity does not stack its fragments
        // after an earlier instance's. Suggestions sit at index 0 and results at index 1, and that
        // order sets the tab order.
        ServicePagerAdapter.fragments.clear();
        ServicePagerAdapter.fragments.addAll(fragments);
        viewPagerAdapter.notifyDataSetChanged();
        // Tabs are built from the adapter's pages, so this must follow notifyDataSetChanged or the
        // tab strip would come out empty.
        tabLayout.setupWithViewPager(viewPager);
        // Replaces the listener installed by setupWithViewPager with one that only moves the pager
        // to the chosen tab.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        LayoutInflater.from(this);

        // Handles the keyboard action for the search field and follows the same steps as
        // submitSearch, reading the query from the field at that moment.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty field falls through to return true, so the action is consumed and
                // nothing happens.
                if (!searchField.getText().toString().isEmpty()) {
                    // Returning false for any action other than search lets the system apply its
                    // default handling, such as moving focus.
                    if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                        return false;
                    }
                    performSearch(searchField.getText()
                            .toString());
                    hideKeyboard(searchField);
                    tabLayout.setVisibility(View.VISIBLE);
                    flowLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // Clears the text only. The tabs and the hidden home layout keep their current visibility,
        // so the last results stay on screen.
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(searchField);
                searchField.setText("");
            }
        });
    }

    /**
     * Always returns false, so drawer taps are received but never shown as selected and trigger
     * nothing.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Releasing the player frees its native resources, and setting it to null keeps a second
     * release from running. Both steps happen before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cancelling a dialog that is still showing keeps a window from outliving this activity,
        // which can happen if it is destroyed within the two-second loading window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
