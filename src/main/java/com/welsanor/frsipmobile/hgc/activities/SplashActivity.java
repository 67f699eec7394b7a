/*
 * Gives the shared splash screen this app's login activity, splash layout and status-bar colour;
 * onCreate just calls the base class.
 */
package com.welsanor.frsipmobile.hgc.activities;

import android.os.Bundle;

import com.welsanor.frsipMobile.hgc.R;
import com.welsanor.frsipmobile.hgc.login.LoginActivity;

import org.linphone.RootSplashActivity;
import org.linphone.setup.RootLoginActivity;

public class SplashActivity extends RootSplashActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<? extends RootLoginActivity> getLoginActivityClass() {
        return LoginActivity.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_splash;
    }

    @Override
    public int getStatusBarColorRes() {
        // Returns a colour resource id, not a resolved colour value.
        return R.color.colorPrimaryDark;
    }
}
