/*
 * Sends one HTTP request built from accumulated form parameters on a background thread, and
 * delivers the reply body to a callback on the main thread. Callers set the target with set_url,
 * optionally change the method with requestedMethod, add any number of pairs with buildParameter,
 * and optionally pass a screen with set_current_activity. They then call execute with the
 * callback. All the setters must come before execute, because doInBackground reads url, method and
 * parameters. Any IOException yields an empty string instead of an error, so callbacks must treat
 * "" as a failed request.
 */
package tech.cylato.findworld.Connection;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form-encoded parameters to one URL off the main thread and hands the reply body to the
 * AsyncResponse on the main thread. A failed request gives the empty string.
 */
public class ConnectionServer extends AsyncTask<ConnectionServer.AsyncResponse, Void, String> {

    private String url;
    private String method = "POST";
    /**
     * Query string grown by buildParameter and written as the whole request body; e.g. a=1 and
     * then b="x y" give "a=1&b=x+y".
     */
    private StringBuilder parameters = new StringBuilder();
    private Context context;
    private ProgressBar progressBar;
    /**
     * Captured from execute's argument on the background thread, and read back in onPostExecute on
     * the main thread.
     */
    private AsyncResponse delegate;

    public interface AsyncResponse {
        void processFinish(String output);
    }

    public void set_url(String url) {
        this.url = url;
    }

    public void requestedMethod(String method) {
        this.method = method;
    }

    /**
     * The same key may be given several times, e.g. "localities[]". A null value is sent empty.
     */
    public void buildParameter(String key, String value) {
        try {
            // The separator goes only between pairs, so the first pair gets no leading '&'.
            if (parameters.length() > 0) {
                parameters.append('&');
            }
            parameters.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (IOException e) {
            // UTF-8 support is guaranteed on the platform, so the checked encoding exception is
            // rethrown unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The screen whose content shows a progress indicator while the request runs.
     */
    public void set_current_activity(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // Only an Activity has a content view to add to. Any other Context, or none, skips the
        // spinner, and hideProgress then finds progressBar null.
        if (context instanceof Activity) {
            progressBar = new ProgressBar(context);
            ((Activity) context).addContentView(progressBar,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    protected String doInBackground(AsyncResponse... responses) {
        // execute must be given at least one callback; only the first is used.
        delegate = responses[0];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Both timeouts are 15000 ms, so an unresponsive server ends in the catch below and
            // the callback receives "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Output is enabled for every method, so the parameter string is always sent as the
            // body, even when it is empty.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(parameters.toString().getBytes("UTF-8"));
            outputStream.close();
            // getInputStream throws for status 400 and above, so an error reply also reaches the
            // callback as "".
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until end of stream, so a reply of any length is collected
            // whole before decoding.
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            inputStream.close();
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String output) {
        // The spinner is removed before the callback runs, so the callback sees the screen without
        // it.
        hideProgress();
        delegate.processFinish(output);
    }

    /**
     * A cancelled task never reaches onPostExecute, so the spinner must be removed here too. The
     * callback is not called at all.
     */
    @Override
    protected void onCancelled(String output) {
        hideProgress();
    }

    private void hideProgress() {
        // The parent check makes a second call, or a call after the view left the screen, do
        // nothing.
        if (progressBar != null && progressBar.getParent() != null) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
        }
    }
}
