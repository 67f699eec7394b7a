/*
 * The response listener for kick requests. After the base handling runs, it reads the success flag
 * from the JSON reply and calls onSuccess or onFailure on the callback, if one is present.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class KickSuccessListener extends ApiRequest.ResponseListener {
    public final ConferenceRequests.ConferenceCallback callback;

    @Override
    public void onResponse(JSONObject response) {
        NullChecks.checkParameter(response, "response");
        super.onResponse(response);

        try {
            // A false flag reports a failure with an empty message.
            if (response.getBoolean("success")) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFailure("");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                String message = e.getMessage();
                if (message == null) message = "";
                callback.onFailure(message);
            }
        }
    }

    public KickSuccessListener(ApiRequest.RequestType requestType, ConferenceRequests.ConferenceCallback callback) {
        super(requestType);
        this.callback = callback;
    }
}
