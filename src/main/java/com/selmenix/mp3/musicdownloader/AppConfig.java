package com.selmenix.mp3.musicdownloader;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings, read once from the config.json asset as the splash starts. Until then, or
 * without the file, every field stays unset.
 */
public class AppConfig {
    /** Home rows and search suggestions: arrays of {"CoverURL", "ArtistName"}. */
    public static JSONArray topArtists, popularArtists, topPop, happyMorning, africaMusic, rockBands, searchArtists;
    /** "AdMob", "IronSource" or anything else for no ads. */
    public static String adNetwork;
    /** An interstitial every adInterval searches. */
    public static int adInterval;
    public static boolean updateAvailable;
    public static String interstitialAdUnitId, bannerAdUnitId, ironSourceAppKey;
    /** Scheme and host of the song search server and of its play-data server. */
    public static String searchHost, playHost;

    public static void load(Context context) {
        try (InputStream in = context.getAssets().open("config.json")) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                text.write(buffer, 0, read);
            }
            JSONObject config = new JSONObject(text.toString("UTF-8"));
            topArtists = config.getJSONArray("topArtists");
            popularArtists = config.getJSONArray("popularArtists");
            topPop = config.getJSONArray("topPop");
            happyMorning = config.getJSONArray("happyMorning");
            africaMusic = config.getJSONArray("africaMusic");
            rockBands = config.getJSONArray("rockBands");
            searchArtists = config.getJSONArray("searchArtists");
            adNetwork = config.getString("adNetwork");
            adInterval = config.getInt("adInterval");
            updateAvailable = config.getBoolean("updateAvailable");
            interstitialAdUnitId = config.getString("interstitialAdUnitId");
            bannerAdUnitId = config.getString("bannerAdUnitId");
            ironSourceAppKey = config.getString("ironSourceAppKey");
            searchHost = config.getString("searchHost");
            playHost = config.getString("playHost");
        } catch (IOException | JSONException e) {
            Log.e("AppConfig", "No settings loaded", e);
        }
    }
}
