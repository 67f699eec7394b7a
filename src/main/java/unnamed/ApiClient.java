/*
 * Builds a GET request for one page of the user's alarms from the stored server address and runs
 * it on a new thread. The parsed JSON object, or a failure, goes back to the listener on the
 * activity's main thread. Any network error, non-200 status or body that is not a JSON object ends
 * in onFailure.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the alarm server, whose base address is an app setting.
 */
public final class ApiClient {

    /**
     * Exactly one of these two methods is called per fetch, on the main thread.
     */
    public interface ResponseListener {
        void onSuccess(JSONObject response);

        void onFailure();
    }

    /**
     * Fetches a page of the user's alarms off the main thread; the listener hears on the main thread.
     */
    public static void fetchAlarmHistory(Activity activity, String userId, boolean missedOnly, int page, int offset,
                                         int limit, ResponseListener listener) {
        String server = UserPreferences.getInstance(activity).getString(UserPreferences.ALARM_SERVER_URL);
        // Example: base b, user u, missed only, page 2, offset 20 and limit 10 give
        // b/alarms?userId=u&missed=1&page=2&offset=20&limit=10, with each value percent-encoded by
        // the builder.
        String url = Uri.parse(server).buildUpon().appendPath("alarms")
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("missed", missedOnly ? "1" : "0")
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("offset", String.valueOf(offset))
                .appendQueryParameter("limit", String.valueOf(limit))
                .build().toString();
        // A new thread per call keeps the blocking request off the main thread.
        new Thread(() -> {
            JSONObject response = null;
            try {
                response = new JSONObject(get(url));
            } catch (Exception e) {
                // Network, HTTP and JSON errors alike leave response null, which leads to
                // onFailure.
                e.printStackTrace();
            }
            // Copied into a final local so the main-thread lambda can capture it.
            JSONObject result = response;
            activity.runOnUiThread(() -> {
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure();
                }
            });
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 is treated as an error, other 2xx codes included.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8, whatever charset the server declares.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Disconnects on both the normal path and the error path.
            connection.disconnect();
        }
    }
}
