/*
 * Sends conference kick requests. Each public kick method null-checks its arguments, builds a
 * two-entry map from the conference number and a target, and passes it to sendKickRequest. That
 * method queues a KickParticipant ApiRequest on the context's request queue, and the outcome
 * reaches the caller's ConferenceCallback through KickSuccessListener or KickErrorListener.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class ConferenceRequests {
    /**
     * A shared instance; the constructor stays public, so further instances can still be created.
     */
    public static final ConferenceRequests INSTANCE = new ConferenceRequests();
    public ConferenceRequests() {
    }

    public final void kickParticipant(Context context, String conferenceNumber, String participantIdentifier, ConferenceCallback callback) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(conferenceNumber, "conferenceNumber");
        NullChecks.checkParameter(participantIdentifier, "participantIdentifier");
        // Here the target entry carries the participant identifier, while the other two kick
        // methods send the fixed values all and users.
        Map<String, String> params = MapUtils.mapOf(PairUtils.pairOf("conferenceNumber", conferenceNumber), PairUtils.pairOf("target", participantIdentifier));
        sendKickRequest(context, params, callback);
    }

    public final void kickAllParticipants(Context context, String conferenceNumber, ConferenceCallback callback) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(conferenceNumber, "conferenceNumber");
        Map<String, String> params = MapUtils.mapOf(PairUtils.pairOf("conferenceNumber", conferenceNumber), PairUtils.pairOf("target", "all"));
        sendKickRequest(context, params, callback);
    }

    public final void kickUsers(Context context, String conferenceNumber, ConferenceCallback callback) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(conferenceNumber, "conferenceNumber");
        Map<String, String> params = MapUtils.mapOf(PairUtils.pairOf("conferenceNumber", conferenceNumber), PairUtils.pairOf("target", "users"));
        sendKickRequest(context, params, callback);
    }

    /**
     * The callback is passed on without a null check, and both listeners skip it when it is null,
     * so callers may pass null.
     */
    public final void sendKickRequest(Context context, Map<String, String> params, ConferenceCallback callback) {
        ApiRequestQueue requestQueue = ApiRequestQueue.getInstance(context);
        ApiRequest.RequestType type = ApiRequest.RequestType.KickParticipant;
        NullChecks.checkValue(requestQueue, "appRequestQueue");
        ApiRequest apiRequest = new ApiRequest(requestQueue,
                type,
                null,
                params,
                new KickSuccessListener(type, callback),
                new KickErrorListener(context, requestQueue, type, callback));
        requestQueue.add(apiRequest);
    }

    /**
     * Each of the shown listeners calls one of these at most once, and onFailure gets an empty
     * string when no message is available.
     */
    public interface ConferenceCallback {
        void onSuccess();
        void onFailure(String message);
    }
}
