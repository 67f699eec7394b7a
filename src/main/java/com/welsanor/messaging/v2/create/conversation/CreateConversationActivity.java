package com.welsanor.messaging.v2.create.conversation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Starts a new conversation: a screen the chat list opens, a plain one here.
 */
public class CreateConversationActivity extends AppCompatActivity {
}
