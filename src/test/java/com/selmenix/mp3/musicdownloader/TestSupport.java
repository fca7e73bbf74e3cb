package com.selmenix.mp3.musicdownloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import songsearch.SongSearchServer;

/** Shared by the tests: the song search stand-in, the shipped settings and the paused main looper. */
public class TestSupport {
    public static SongSearchServer server;

    /** Loads the shipped settings as the splash does, the search setting pointed at the stand-in. */
    public static void loadSettings() throws IOException {
        if (server == null) {
            server = new SongSearchServer(new File("stubs/searchserver/songs"), 0);
        }
        AppConfig.load(RuntimeEnvironment.getApplication());
        AppConfig.searchHost = server.url();
        AppConfig.playHost = server.url();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.selmenix.mp3.musicdownloader.com.squareup.picasso");
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets worker threads (OkHttp, AsyncTask) finish and their results reach the main thread. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
