package org.linphone.setup;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.linphone.RootApplication;

/**
 * Stand-in for the account sign-in, a service that is not rebuilt here: it signs nobody in and
 * opens the application's main activity (RootApplication.getMainActivityClass()) at once, then closes.
 */
public abstract class RootLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ((RootApplication) getApplication()).getMainActivityClass()));
        finish();
    }
}
