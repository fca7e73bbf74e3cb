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

import b.p.a0;
import b.p.c0;
import b.p.d0;
import b.p.f0;
import b.p.g0;
import b.p.r;

import app.music.player.core.SearchViewModel;
import app.music.player.core.Song;
import c.e.a.a.adapter.MusicAdapter;

import com.selmenix.mp3.musicdownloader.AutoLoadListView;
import com.selmenix.mp3.musicdownloader.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class SearchFragment extends Fragment {
    public static final int FIRST_PAGE = 0;

    public AutoLoadListView listView;
    public SearchViewModel viewModel;
    public MusicAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void H(Bundle savedInstanceState) {
        E = true;
    }

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
        // Reuse the view model kept in the store, or create it through the factory
        g0 store = i();
        c0 factory = n();
        String canonicalName = SearchViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        a0 model = store.a.get(key);
        if (SearchViewModel.class.isInstance(model)) {
            if (factory instanceof f0) {
                ((f0) factory).b(model);
            }
        } else {
            model = factory instanceof d0 ? ((d0) factory).c(key, SearchViewModel.class) : factory.a(SearchViewModel.class);
            a0 previous = store.a.put(key, model);
            if (previous != null) {
                previous.a();
            }
        }
        viewModel = (SearchViewModel) model;
    }

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // refresh view
        swipeRefresh = view.findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.h() {
            @Override
            public void a() {
                SearchFragment.this.swipeRefresh.setRefreshing(true);
                String keyword = (String) null;
                String url = "http://msearchcdn.kugou.com/api/v3/search/song?showtype=14&highlight=em&pagesize=100&tag_aggr=1&plat=0&sver=5&keyword="
                        + keyword
                        + "&correct=1&api_ver=1&version=9108&page=1&area_code=1&tag=1";

                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("referer", "http://m.kugou.com/v2/static/html/search.html");
                headers.put("user-agent", WebSettings.getDefaultUserAgent(SearchFragment.this.j()));
                c.f.a.a.g.a_2 request = new c.f.a.a.g.a_2(url, null, null, headers, 0);
                new c.f.a.a.g.c_2(request).a(new SearchResultCallback(SearchFragment.this));
            }
        });

        // list view
        listView = view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Song item = SearchFragment.this.adapter.items.get(position);
                final ProgressDialog dialog = new ProgressDialog(j());
                dialog.setMessage("loading");
                dialog.show();

                String url = "https://wwwapi.kugou.com/yy/index.php";
                c.f.a.a.d.a_2 builder = new c.f.a.a.d.a_2();
                builder.a = url;
                builder.a("user-agent", WebSettings.getDefaultUserAgent(j()));
                builder.b("r", "play/getdata");
                builder.b("callback", "");
                builder.b("hash", item.hash);
                builder.b("dfid", "");
                builder.b("mid", "YOUR_MID");
                builder.b("platid", "");
                builder.b("album_id", item.albumId);
                builder.b("_", System.currentTimeMillis() + "");
                builder.c().a(new PlayUrlCallback( SearchFragment.this, item, dialog));

                int i = new Random().nextInt(5);
            }
        });

        listView.setOnLoadListener(new AutoLoadListView.OnLoadListener() {
            @Override
            public void onLoad() {
                String keyword = (String) null;
                String url = "http://msearchcdn.kugou.com/api/v3/search/song?showtype=14&highlight=em&pagesize=100&tag_aggr=1&plat=0&sver=5&keyword="
                        + keyword
                        + "&correct=1&api_ver=1&version=9108&page="
                        + SearchFragment.this.adapter.viewType
                        + "&area_code=1&tag=1";

                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("referer", "http://m.kugou.com/v2/static/html/search.html");
                headers.put("user-agent", WebSettings.getDefaultUserAgent(SearchFragment.this.j()));
                c.f.a.a.g.a_2 request = new c.f.a.a.g.a_2(url, null, null, headers, 0);
                new c.f.a.a.g.c_2(request).a(new LoadMoreCallback(SearchFragment.this));
            }
        });

        adapter = new MusicAdapter(j());
        listView.setAdapter(adapter);

        viewModel.results.d(C(), new r() {
            @Override
            public void a(Object value) {
                String title = (String) value;
            }
        });

        return view;
    }
}
