package app.downloader;

import java.util.Map;

/**
 * A GET request: the URL, the query parameters added to it and the headers sent with it.
 */
public class DownloadRequest {
    public final String url;
    public final Object tag;
    public final Map<String, String> params;
    public final Map<String, String> headers;
    public final int id;

    public DownloadRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }
}
