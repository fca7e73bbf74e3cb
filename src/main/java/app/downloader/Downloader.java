/*
 * Builds an HTTP GET from a DownloadRequest, runs it asynchronously on the shared OkHttp client,
 * and reports back to a ResponseCallback. The URL gets the request's query parameters and the
 * Request gets its headers and tag. When the call completes, parseResponse runs on OkHttp's worker
 * thread. Its result, or any error, is then posted to onResponse or onError on the main thread,
 * always with the request's id.
 */
package app.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs a DownloadRequest on OkHttp's worker threads and reports the parsed result, or the error,
 * to its callback on the main thread.
 */
public class Downloader {
    /**
     * One client shared by every Downloader, so all downloads share its dispatcher and connection
     * pool.
     */
    public static final OkHttpClient client = new OkHttpClient();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final DownloadRequest request;

    public Downloader(DownloadRequest request) {
        this.request = request;
    }

    public void start(final ResponseCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, so such a failure
        // surfaces here in start rather than through onError.
        HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
        if (request.params != null) {
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url.build()).tag(request.tag);
        if (request.headers != null) {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // enqueue returns at once; the callbacks below run later on OkHttp's worker threads.
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(call, e, request.id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including after
                // parseResponse has consumed the body.
                try (Response body = response) {
                    if (!body.isSuccessful()) {
                        // A non-2xx answer is turned into an exception so that it reaches onError
                        // through the same catch as parse failures.
                        throw new IOException("HTTP " + body.code() + " for " + call.request().url());
                    }
                    Object result = callback.parseResponse(body, request.id);
                    mainHandler.post(() -> callback.onResponse(result, request.id));
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(call, e, request.id));
                }
            }
        });
    }
}
