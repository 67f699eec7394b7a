package com.welsanor.call.healthcare.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The web screen an app may give its main screen (MainActivity.getWebActivityClass()); this app gives none.
 */
public abstract class FrsipWebActivity extends AppCompatActivity {
}
