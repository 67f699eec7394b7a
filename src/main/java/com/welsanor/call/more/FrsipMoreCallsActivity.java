package com.welsanor.call.more;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of the other calls, a plain one.
 */
public abstract class FrsipMoreCallsActivity extends AppCompatActivity {
}
