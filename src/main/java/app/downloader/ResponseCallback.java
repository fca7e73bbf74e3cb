package app.downloader;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What a Downloader reports to. parseResponse runs on the worker thread, the other two on the main
 * thread.
 */
public abstract class ResponseCallback {

    /** Turns a successful response into the result handed to onResponse. */
    public abstract Object parseResponse(Response response, int id) throws Exception;

    public abstract void onResponse(Object result, int id);

    /** The request failed, the server answered with an error code, or parseResponse threw. */
    public abstract void onError(Call call, Exception e, int id);
}
