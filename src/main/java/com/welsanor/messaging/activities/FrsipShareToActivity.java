/*
 * Reads the id of a message to forward and a list of files to share from its intent, turning
 * absent extras into empty values. It shows a conversation list fragment as its whole content.
 */
package com.welsanor.messaging.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welsanor.messaging.v2.conversation.list.ConversationListFragment;

import java.util.ArrayList;

/**
 * Picks the conversation to forward a message, or share files, to.
 */
public class FrsipShareToActivity extends AppCompatActivity {
    public static final String FORWARD_MSG_ID = "com.welsanor.messaging.activities.FrsipShareToActivity.FORWARD_MSG_ID";
    public static final String FILES_TO_BE_SHARED = "filesToBeShared";

    private String forwardMsgId;
    private ArrayList<String> filesToBeShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forwardMsgId = getIntent().getStringExtra(FORWARD_MSG_ID);
        // An empty string means no forward, so isForwarding and the getter never meet null.
        if (forwardMsgId == null) {
            forwardMsgId = "";
        }
        filesToBeShared = getIntent().getStringArrayListExtra(FILES_TO_BE_SHARED);
        if (filesToBeShared == null) {
            filesToBeShared = new ArrayList<>();
        }
        // Runs only on first creation. After recreation the fragment manager restores the list,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFragment()).commit();
        }
    }

    public String getForwardMsgId() {
        return forwardMsgId;
    }

    public ArrayList<String> getFilesToBeShared() {
        return filesToBeShared;
    }

    /**
     * True only when a non-empty message id came in the intent.
     */
    public boolean isForwarding() {
        return !forwardMsgId.isEmpty();
    }
}
