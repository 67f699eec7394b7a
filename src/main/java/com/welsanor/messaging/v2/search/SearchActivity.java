package com.welsanor.messaging.v2.search;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The chat search: a screen the chat list opens, a plain one here.
 */
public class SearchActivity extends AppCompatActivity {
}
