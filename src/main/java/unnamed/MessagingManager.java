package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Stand-in for the link to the chat server, which is not rebuilt here: what it is told goes out to
 * the app as a local broadcast.
 */
public final class MessagingManager {
    public static final String ACTION_CONVERSATION_DELETED = "com.welsanor.messaging.CONVERSATION_DELETED";
    private static final MessagingManager INSTANCE = new MessagingManager();

    public static MessagingManager getInstance() {
        return INSTANCE;
    }

    public void onConversationDeleted(Context context, String conversationId, String serverName) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CONVERSATION_DELETED)
                .putExtra("conversationId", conversationId)
                .putExtra("serverName", serverName));
    }
}
