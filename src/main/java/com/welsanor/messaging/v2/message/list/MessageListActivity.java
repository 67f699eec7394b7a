package com.welsanor.messaging.v2.message.list;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A conversation's messages: a screen the chat list opens, a plain one here.
 */
public class MessageListActivity extends AppCompatActivity {
}
