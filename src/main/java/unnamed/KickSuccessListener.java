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
            if (response.getBoolean("success")) {
                ConferenceRequests.ConferenceCallback conferenceCallback = callback;
                if (conferenceCallback != null) {
                    conferenceCallback.onSuccess();
                }
            } else {
                ConferenceRequests.ConferenceCallback conferenceCallback = callback;
                if (conferenceCallback != null) {
                    conferenceCallback.onFailure("");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ConferenceRequests.ConferenceCallback conferenceCallback = callback;
            if (conferenceCallback != null) {
                String message = e.getMessage();
                if (message == null) message = "";
                conferenceCallback.onFailure(message);
            }
        }
    }

    public KickSuccessListener(ApiRequest.RequestType requestType, ConferenceRequests.ConferenceCallback callback) {
        super(requestType);
        this.callback = callback;
    }
}
