/*
 * Holds one autocomplete suggestion: a title to match and show, and a cover image URL.
 */
package app.music.search;

public class MusicSuggestion {

    public String title;
    public String coverUrl;

    public MusicSuggestion(String title, String coverUrl) {
        this.title = title;
        this.coverUrl = coverUrl;
    }


}
