/*
 * Connects the shared call screen to this app. It names the call service, the main activity and
 * the more-calls activity that the base activity should open, and it supplies the app's primary
 * colours.
 */
package com.welsanor.frsipmobile.hgc.activities;

import android.app.Activity;
import android.view.View;

import com.welsanor.call.RootCallScreenActivity;
import com.welsanor.call.more.FrsipMoreCallsActivity;
import com.welsanor.call.service.FrsipCallService;
import com.welsanor.frsipMobile.hgc.R;
import com.welsanor.frsipmobile.hgc.call.CallService;
import com.welsanor.frsipmobile.hgc.call.more.MoreCallsActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;

public final class CallScreenActivity extends RootCallScreenActivity {
    public Map<Integer, View> viewsById = new LinkedHashMap();

    @Override
    public Class<? extends FrsipCallService> getCallServiceClass() {
        return CallService.class;
    }

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public Class<? extends FrsipMoreCallsActivity> getMoreCallsActivityClass() {
        return MoreCallsActivity.class;
    }

    @Override
    public int getPrimaryColor() {
        // Resolves the colour through ContextCompat against this activity and returns the colour
        // value. getPrimaryDarkColorRes below returns only a resource id, which the caller must
        // resolve itself.
        return ContextCompat.getColor(this, R.color.colorPrimary);
    }

    @Override
    public int getPrimaryDarkColorRes() {
        return R.color.colorPrimaryDark;
    }
}
