/*
 * The error listener for kick requests. After the base ApiRequest handling runs, it reports the
 * Volley error's message to the conference callback, when one was given.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

public final class KickErrorListener extends ApiRequest.ErrorListener {
    public final ConferenceRequests.ConferenceCallback callback;

    @Override
    public void onError(VolleyError error) {
        NullChecks.checkParameter(error, "error");
        super.onError(error);
        if (callback != null) {
            String message = error.getMessage();
            // A null error message becomes an empty string, so onFailure never receives null.
            if (message == null) message = "";
            callback.onFailure(message);
        }
    }

    public KickErrorListener(Context context, ApiRequestQueue requestQueue, ApiRequest.RequestType requestType, ConferenceRequests.ConferenceCallback callback) {
        super(context, requestQueue, requestType);
        this.callback = callback;
        NullChecks.checkValue(requestQueue, "appRequestQueue");
    }
}
