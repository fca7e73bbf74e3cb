/*
 * Robolectric tests for smaller parts used by the screens: three row adapters, DurationFormatter,
 * AutoLoadListView's load trigger, FlowLayout's wrapping, and the Downloader's threads. Each part
 * is built directly on the application context, without an activity. The Downloader test sends
 * requests to TestSupport.server and checks that parsing runs off the main looper while callbacks
 * arrive on it.
 */
package com.selmenix.mp3.musicdownloader;

import static com.selmenix.mp3.musicdownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.downloader.DownloadRequest;
import app.downloader.Downloader;
import app.downloader.ResponseCallback;
import app.music.player.core.DurationFormatter;
import app.music.player.core.Song;

import c.e.a.a.adapter.DownloadedAdapter;
import c.e.a.a.adapter.MusicAdapterCopy;
import c.e.a.a.adapter.StaticMusicAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    final Context context = RuntimeEnvironment.getApplication();

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowAdaptersBindTheSong() {
        // One song is shared by all three adapters. Two of them bind name, artist and duration;
        // DownloadedAdapter binds title and path.
        Song song = new Song();
        song.name = "Quiet Rain";
        song.artist = "Adele";
        song.duration = "00:07";
        song.path = "/music/Quiet Rain - Adele.mp3";
        ListView parent = new ListView(context);
        MusicAdapterCopy copy = new MusicAdapterCopy(context);
        StaticMusicAdapter fixed = new StaticMusicAdapter(context);
        DownloadedAdapter downloaded = new DownloadedAdapter(context);
        copy.items.add(song);
        fixed.items.add(song);
        downloaded.items.add(song);
        for (BaseAdapter adapter : List.of(copy, fixed)) {
            View row = adapter.getView(0, null, parent);
            assertEquals("Quiet Rain", text(row, R.id.tv_songname));
            assertEquals("Adele", text(row, R.id.tv_artist));
            assertEquals("00:07", text(row, R.id.tv_time));
            // Passing the returned row back as convertView must give that same view back, so rows
            // are reused rather than inflated again.
            assertSame(row, adapter.getView(0, row, parent));
        }
        View row = downloaded.getView(0, null, parent);
        assertEquals("Quiet Rain", text(row, R.id.tv_title));
        assertEquals("/music/Quiet Rain - Adele.mp3", text(row, R.id.tv_path));
    }

    @Test
    public void durationsAndTheMusicFolder() {
        // 205000 ms is 3 min 25 s, shown as "03:25". 999 ms shows as "00:00", so partial seconds
        // are dropped.
        assertEquals("03:25", DurationFormatter.format("mm:ss", 205000));
        assertEquals("00:00", DurationFormatter.format("mm:ss", 999));
        assertTrue(DurationFormatter.getMusicDirectory().endsWith("/Documents/Music"));
    }

    @Test
    public void theListAsksForMoreOnceUntilTheLoadCompletes() {
        AutoLoadListView list = new AutoLoadListView(context, null);
        List<String> loads = new ArrayList<>();
        list.setOnLoadListener(() -> loads.add("load"));
        // The onScroll arguments are first visible item, visible count and total. An empty list
        // and the window 0+5 of 10 fire nothing. The window 5+5 reaches the end and fires once,
        // and 6+4 does not fire again until onLoadComplete resets the trigger.
        list.onScroll(list, 0, 0, 0);
        list.onScroll(list, 0, 5, 10);
        assertEquals(0, loads.size());
        list.onScroll(list, 5, 5, 10);
        list.onScroll(list, 6, 4, 10);
        assertEquals(1, loads.size());
        list.onLoadComplete();
        list.onScroll(list, 6, 4, 10);
        assertEquals(2, loads.size());
    }

    @Test
    public void flowLayoutWrapsWhenARowIsFull() {
        // Three 100 px children in 250 px: two fit at x 0 and 100, and the third would end at 300,
        // so it wraps to x 0, y 50. The measured height is two 50 px rows, 100.
        FlowLayout flow = new FlowLayout(context, null);
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(context), new ViewGroup.LayoutParams(100, 50));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(100, flow.getMeasuredHeight());
        flow.layout(0, 0, 250, 100);
        assertEquals(100, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(50, flow.getChildAt(2).getTop());
    }

    @Test
    public void downloaderParsesOffTheMainThreadAndReportsOnIt() throws Exception {
        TestSupport.loadSettings();
        List<String> events = new ArrayList<>();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public Object parseResponse(Response response, int id) throws Exception {
                assertNotSame(Looper.getMainLooper(), Looper.myLooper());
                return response.body().string();
            }

            @Override
            public void onResponse(Object result, int id) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add(id + " " + result);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add(id + " " + e.getMessage());
            }
        };
        // A getdata request with hash "none" gets a JSON error body, which still counts as a
        // response. parseResponse returns the body string, and onResponse reports it with request
        // id 7.
        String url = TestSupport.server.url() + "/yy/index.php";
        new Downloader(new DownloadRequest(url, null, Map.of("r", "play/getdata", "hash", "none"), null, 7)).start(callback);
        waitFor(() -> events.size() == 1);
        assertEquals("7 {\"status\":0,\"err_code\":20010}", events.get(0));

        // The song URL returns 404, which reaches onError with a message starting "HTTP 404",
        // tagged with id 8.
        new Downloader(new DownloadRequest(TestSupport.server.url() + "/song/none.mp3", null, null, null, 8)).start(callback);
        waitFor(() -> events.size() == 2);
        assertTrue(events.get(1), events.get(1).startsWith("8 HTTP 404"));
    }
}
