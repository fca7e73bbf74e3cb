/*
 * Hosts the song search results list and the three network flows around it. A swipe refresh, or a
 * direct call to refreshListener, requests page 1 for query, and SearchResultCallback replaces the
 * list with the results. Scrolling to the end requests adapter.nextPage, and LoadMoreCallback
 * appends the songs it gets back. Tapping a row shows a progress dialog and asks for that song's
 * play address, which PlayUrlCallback hands to a download dialog. The views, adapter and
 * refreshListener only exist after onCreateView, which is why ready is set at its very end.
 */
package app.search;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.downloader.DownloadRequest;
import app.downloader.Downloader;
import app.music.player.core.SearchViewModel;
import app.music.player.core.Song;
import c.e.a.a.adapter.MusicAdapter;

import com.selmenix.mp3.musicdownloader.AppConfig;
import com.selmenix.mp3.musicdownloader.AutoLoadListView;
import com.selmenix.mp3.musicdownloader.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class SearchFragment extends Fragment {
    public static final int FIRST_PAGE = 0;

    public AutoLoadListView listView;
    public SearchViewModel viewModel;
    public MusicAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Assigned in onCreateView at the moment it is registered on swipeRefresh, so it stays null
     * until the view exists.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener;
    /** The keyword searched; set by MainActivity before each search. */
    public String query;
    /** True once the view exists; MainActivity drops a search made before. */
    public boolean ready;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuse the view model kept in the store, or create it through the factory
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // refresh view
        swipeRefresh = view.findViewById(R.id.swipe);
        // Refresh always asks for page=1. SearchResultCallback then resets nextPage to 1 and
        // increments it, so the first scroll load asks for page 2.
        swipeRefresh.setOnRefreshListener(refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set explicitly so the spinner also shows when onRefresh is called in code rather
                // than by a swipe. SearchResultCallback turns it off on both success and error.
                SearchFragment.this.swipeRefresh.setRefreshing(true);
                String keyword = query;
                String url = AppConfig.searchHost + "/api/v3/search/song?showtype=14&highlight=em&pagesize=100&tag_aggr=1&plat=0&sver=5&keyword="
                        + keyword
                        + "&correct=1&api_ver=1&version=9108&page=1&area_code=1&tag=1";

                // LinkedHashMap keeps the headers in the order they are inserted.
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("referer", "http://m.kugou.com/v2/static/html/search.html");
                // The user agent is the device's default WebView user agent, read through the host
                // activity.
                headers.put("user-agent", WebSettings.getDefaultUserAgent(SearchFragment.this.getActivity()));
                DownloadRequest request = new DownloadRequest(url, null, null, headers, 0);
                new Downloader(request).start(new SearchResultCallback(SearchFragment.this));
            }
        });

        // list view
        listView = view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes adapter.items directly. The tapped Song is the same object
                // that PlayUrlCallback later fills with playUrl.
                Song item = SearchFragment.this.adapter.items.get(position);
                // The dialog is handed to PlayUrlCallback, which dismisses it on every outcome.
                final ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setMessage("loading");
                dialog.show();

                String url = AppConfig.playHost + "/yy/index.php";
                Map<String, String> headers = new LinkedHashMap<>();
                Map<String, String> params = new LinkedHashMap<>();
                headers.put("user-agent", WebSettings.getDefaultUserAgent(getActivity()));
                params.put("r", "play/getdata");
                params.put("callback", "");
                // hash and album_id come from the fields SearchResultCallback or LoadMoreCallback
                // parsed for this song.
                params.put("hash", item.hash);
                params.put("dfid", "");
                params.put("mid", "YOUR_MID");
                params.put("platid", "");
                params.put("album_id", item.albumId);
                // The current time in milliseconds makes each request's parameters differ, even
                // for repeated taps on the same song.
                params.put("_", System.currentTimeMillis() + "");
                new Downloader(new DownloadRequest(url, null, params, headers, 0)).start(new PlayUrlCallback( SearchFragment.this, item, dialog));
            }
        });

        listView.setOnLoadListener(new AutoLoadListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page number is read from adapter.nextPage when the load fires.
                // LoadMoreCallback increments it only after a non-empty page arrives.
                String keyword = query;
                String url = AppConfig.searchHost + "/api/v3/search/song?showtype=14&highlight=em&pagesize=100&tag_aggr=1&plat=0&sver=5&keyword="
                        + keyword
                        + "&correct=1&api_ver=1&version=9108&page="
                        + SearchFragment.this.adapter.nextPage
                        + "&area_code=1&tag=1";

                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("referer", "http://m.kugou.com/v2/static/html/search.html");
                headers.put("user-agent", WebSettings.getDefaultUserAgent(SearchFragment.this.getActivity()));
                DownloadRequest request = new DownloadRequest(url, null, null, headers, 0);
                new Downloader(request).start(new LoadMoreCallback(SearchFragment.this));
            }
        });

        // The listeners above read SearchFragment.this.adapter when they run, not when they are
        // registered, so creating the adapter here is early enough.
        adapter = new MusicAdapter(getActivity());
        listView.setAdapter(adapter);

        viewModel.results.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
            }
        });

        // Set after every view field and the adapter are assigned, so a search made once ready is
        // true finds none of them null.
        ready = true;
        return view;
    }
}
