package app.music.player.core;

import java.io.Serializable;

/**
 * One song as the search server lists it; the download dialog gets it through its arguments.
 */
public class Song implements Serializable {
    public String name;
    public String artist;
    /** Formatted as mm:ss. */
    public String duration;
    public int durationMillis;
    public String hash;
    public String albumId;
    public String playUrl;
    public String path;
}
