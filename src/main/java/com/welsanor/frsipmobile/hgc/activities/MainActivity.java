package com.welsanor.frsipmobile.hgc.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.welsanor.call.FrsipCallScreenActivity;
import com.welsanor.call.healthcare.activities.FrsipWebActivity;
import com.welsanor.frsipMobile.hgc.R;
import com.welsanor.frsipmobile.hgc.history.alarm.AlarmHistoryFragment;
import com.welsanor.frsipmobile.hgc.login.LoginActivity;
import com.welsanor.messaging.v2.conversation.list.ConversationListFragment;

import org.linphone.RootMainActivity;
import org.linphone.RootSplashActivity;
import org.linphone.setup.RootLoginActivity;

import unnamed.AlarmHistory;
import unnamed.AlarmHistoryDetailFragment;
import unnamed.AlarmHistoryCache;
import unnamed.BaseAlarmHistoryFragment;
import unnamed.CallHistoryPresenter;
import unnamed.CallHistoryPresenterImpl;
import unnamed.CallOptions;
import unnamed.ConferencePresenter;
import unnamed.ConferencePresenterImpl;
import unnamed.ContactDetailsPresenter;
import unnamed.ContactDetailsPresenterImpl;
import unnamed.ContactsPresenter;
import unnamed.ContactsPresenterImpl;
import unnamed.DialpadPresenter;
import unnamed.DialpadPresenterImpl;
import unnamed.FavoritesPresenter;
import unnamed.FavoritesPresenterImpl;
import unnamed.HomeFragment;
import unnamed.MainActivityHelper;
import unnamed.AccountUtils;
import unnamed.RegistrationContract;
import unnamed.RegistrationFragment;
import unnamed.RegistrationPresenter;
import unnamed.RegistrationUi;
import unnamed.RegistrationView;
import unnamed.ScreenType;
import unnamed.SettingsPresenter;
import unnamed.SettingsPresenterImpl;
import unnamed.UserPreferences;
import unnamed.VoicemailDetailsPresenter;
import unnamed.VoicemailDetailsPresenterImpl;
import unnamed.VoicemailPresenter;
import unnamed.VoicemailPresenterImpl;

/**
 * App-specific main screen. Its overrides pick this app's activities, fragments and presenters for
 * the shared base activity.
 */
public class MainActivity extends RootMainActivity {
    public ConversationListFragment conversationListFragment;
    public SettingsPresenter presenter;

    @Override
    public String R2() {
        return "";
    }

    @Override
    public Class<? extends FrsipCallScreenActivity> F2() {
        return CallScreenActivity.class;
    }

    @Override
    public Class<? extends RootLoginActivity> W2() {
        return LoginActivity.class;
    }

    @Override
    public Class<? extends FrsipWebActivity> k3() {
        return null;
    }

    @Override
    public Class<? extends RootSplashActivity> e3() {
        return SplashActivity.class;
    }

    @Override
    public int X2() {
        return R.color.colorPrimary;
    }

    @Override
    public int f3() {
        return R.color.colorPrimaryDark;
    }

    @Override
    public int d3() {
        return 0;
    }

    @Override
    public int i3() {
        return 0;
    }

    @Override
    public int U2() {
        return 0;
    }

    @Override
    public int j3() {
        return 0;
    }

    @Override
    public ContactsPresenter H2() {
        return new ContactsPresenterImpl();
    }

    @Override
    public VoicemailPresenter Z2() {
        return new VoicemailPresenterImpl();
    }

    @Override
    public CallHistoryPresenter J2() {
        return new CallHistoryPresenterImpl();
    }

    @Override
    public ContactDetailsPresenter I2() {
        return new ContactDetailsPresenterImpl();
    }

    @Override
    public int h3() {
        return 0;
    }

    @Override
    public VoicemailDetailsPresenter a3() {
        return new VoicemailDetailsPresenterImpl();
    }

    @Override
    public int b3() {
        return 0;
    }

    @Override
    public Fragment B2() {
        return new HomeFragment();
    }

    @Override
    public Fragment D2() {
        return new AlarmHistoryDetailFragment();
    }

    @Override
    public BaseAlarmHistoryFragment E2() {
        return new AlarmHistoryFragment();
    }

    @Override
    public FavoritesPresenter S2() {
        return new FavoritesPresenterImpl();
    }

    @Override
    public DialpadPresenter O2() {
        return new DialpadPresenterImpl();
    }

    @Override
    public int Q2() {
        return 0;
    }

    @Override
    public int L2() {
        return 0;
    }

    @Override
    public ConversationListFragment M2() {
        // Created on first request and then reused. Later calls return the same fragment instance
        // for the life of this activity.
        if (this.conversationListFragment == null) {
            this.conversationListFragment = new ConversationListFragment();
        }
        return this.conversationListFragment;
    }

    @Override
    public org.linphone.a K2() {
        return new MainActivityHelper();
    }

    @Override
    public int V2() {
        return 0;
    }

    @Override
    public ConferencePresenter N2() {
        return new ConferencePresenterImpl();
    }

    @Override
    public int G2() {
        return 0;
    }

    @Override
    public String C2() {
        // Read from resources rather than from the runtime package name, so the value follows the
        // build's resource.
        return getResources().getString(R.string.app_package);
    }

    @Override
    public int g3() {
        return 0;
    }

    // Updates the detail pane in place when it is already showing, otherwise opens the details screen.
    public void showAlarmHistoryDetails(int position, boolean isMissedCall) {
        // The detail pane, if one is attached, lives in fragmentContainer2.
        Fragment alarmHistoryDetailFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer2);
        // Any failed condition opens the details screen with position and isMissedCall as extras.
        // Only when the pane exists, is visible, and this.E is ALARM_HISTORY_DETAILS is the pane
        // cast and rebound in place.
        if (alarmHistoryDetailFragment == null || !alarmHistoryDetailFragment.isVisible() || this.E != ScreenType.ALARM_HISTORY_DETAILS) {
            Bundle extras = new Bundle();
            extras.putInt("position", position);
            extras.putBoolean("isMissedCall", isMissedCall);
            c2(ScreenType.ALARM_HISTORY_DETAILS, extras);
            return;
        }
        // The key is the profile key with the boolean appended, e.g. "p1" + true gives "p1true".
        // Missed and other alarms are therefore looked up under separate keys, and position must
        // be valid for the list under that key.
        AlarmHistory alarm = (AlarmHistory) AlarmHistoryCache.getInstance().getSplitList(AccountUtils.getUserId(this) + isMissedCall).get(position);
        ((AlarmHistoryDetailFragment) alarmHistoryDetailFragment).bindAlarmHistory(alarm);
    }

    @Override
    public SettingsPresenter T2() {
        // Built once and reused, so every caller shares one settings presenter.
        if (this.presenter == null) {
            this.presenter = new SettingsPresenterImpl();
        }
        return this.presenter;
    }

    @Override
    public RegistrationView c3(RegistrationUi ui, boolean isTunneled, boolean isOutgoing, RegistrationContract.State registrationState) {
        RegistrationFragment presenter2 = new RegistrationFragment();
        // The presenter is not kept here. Only the fragment it is built around is returned, with
        // default and fallback call options.
        new RegistrationPresenter(getApplication(), presenter2, ui, isTunneled, isOutgoing, CallOptions.getDefault(), CallOptions.getFallback(), false, UserPreferences.getInstance(this), registrationState, Y2());
        return presenter2;
    }
}
