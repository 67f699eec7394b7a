package com.welsanor.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welsanor.call.more.FrsipMoreCallsActivity;
import com.welsanor.call.service.FrsipCallService;
import com.welsanor.frsipMobile.hgc.R;

/**
 * Shared call screen: shows the remote address in the app's colours and keeps the app's call
 * service running for the call. The SIP call itself runs on the SIP library, a device-level host
 * that is not rebuilt here.
 */
public abstract class FrsipCallScreenActivity extends AppCompatActivity {
    public static final String EXTRA_ADDRESS = "address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);
        String address = getIntent().getStringExtra(EXTRA_ADDRESS);
        findViewById(R.id.callScreenRoot).setBackgroundColor(getPrimaryColor());
        getWindow().setStatusBarColor(ContextCompat.getColor(this, getPrimaryDarkColorRes()));
        ((TextView) findViewById(R.id.tvRemoteAddress)).setText(address);
        findViewById(R.id.btnHangUp).setOnClickListener(v -> hangUp());
        findViewById(R.id.btnMoreCalls).setOnClickListener(v -> startActivity(new Intent(this, getMoreCallsActivityClass())));
        startService(new Intent(this, getCallServiceClass()).putExtra(EXTRA_ADDRESS, address));
    }

    /** Ends the call and returns to the main screen. */
    public void hangUp() {
        stopService(new Intent(this, getCallServiceClass()));
        startActivity(new Intent(this, getMainActivityClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public abstract Class<? extends FrsipCallService> getCallServiceClass();

    public abstract Class<? extends Activity> getMainActivityClass();

    public abstract Class<? extends FrsipMoreCallsActivity> getMoreCallsActivityClass();

    /** The background colour, a resolved colour value. */
    public abstract int getPrimaryColor();

    /** The status bar colour, a colour resource id. */
    public abstract int getPrimaryDarkColorRes();
}
