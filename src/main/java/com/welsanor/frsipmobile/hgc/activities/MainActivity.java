/*
 * Configures the shared main screen for this app. It supplies the activity classes it navigates
 * to, the colour resources, and factories for each screen's presenters and fragments. Most getters
 * build a new object on every call. The conversation list fragment and the settings presenter are
 * different: each is created once, kept in a public field and reused. showAlarmHistoryDetails
 * either rebinds a detail pane that is already visible, using the alarm-history cache, or asks the
 * base class to show the detail screen with extras. createRegistrationView builds a registration
 * fragment and a presenter for it, and returns only the fragment.
 */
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

public class MainActivity extends RootMainActivity {
    /**
     * Null until the first getConversationListFragment call, then holds that instance. Setting it
     * back to null makes the next call create a new fragment.
     */
    public ConversationListFragment conversationListFragment;
    /**
     * Filled lazily by getSettingsPresenter. Because the field is public, outside code can replace
     * it or clear it to force a new presenter.
     */
    public SettingsPresenter presenter;

    @Override
    public String R2() {
        return "";
    }

    @Override
    public Class<? extends FrsipCallScreenActivity> getCallScreenActivityClass() {
        return CallScreenActivity.class;
    }

    @Override
    public Class<? extends RootLoginActivity> getLoginActivityClass() {
        return LoginActivity.class;
    }

    @Override
    public Class<? extends FrsipWebActivity> getWebActivityClass() {
        return null;
    }

    @Override
    public Class<? extends RootSplashActivity> getSplashActivityClass() {
        return SplashActivity.class;
    }

    @Override
    public int getPrimaryColorRes() {
        return R.color.colorPrimary;
    }

    @Override
    public int getPrimaryDarkColorRes() {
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
    public ContactsPresenter getContactsPresenter() {
        // This getter, like the other presenter and fragment getters without a field, returns a
        // new instance on each call. Anything that must keep state has to hold on to the returned
        // object.
        return new ContactsPresenterImpl();
    }

    @Override
    public VoicemailPresenter getVoicemailPresenter() {
        return new VoicemailPresenterImpl();
    }

    @Override
    public CallHistoryPresenter getCallHistoryPresenter() {
        return new CallHistoryPresenterImpl();
    }

    @Override
    public ContactDetailsPresenter getContactDetailsPresenter() {
        return new ContactDetailsPresenterImpl();
    }

    @Override
    public int h3() {
        return 0;
    }

    @Override
    public VoicemailDetailsPresenter getVoicemailDetailsPresenter() {
        return new VoicemailDetailsPresenterImpl();
    }

    @Override
    public int b3() {
        return 0;
    }

    @Override
    public Fragment getHomeFragment() {
        return new HomeFragment();
    }

    @Override
    public Fragment getAlarmHistoryDetailFragment() {
        return new AlarmHistoryDetailFragment();
    }

    @Override
    public BaseAlarmHistoryFragment getAlarmHistoryFragment() {
        return new AlarmHistoryFragment();
    }

    @Override
    public FavoritesPresenter getFavoritesPresenter() {
        return new FavoritesPresenterImpl();
    }

    @Override
    public DialpadPresenter getDialpadPresenter() {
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
    public ConversationListFragment getConversationListFragment() {
        // The check-then-create means repeated calls return the same fragment, so state it holds
        // carries across calls.
        if (this.conversationListFragment == null) {
            this.conversationListFragment = new ConversationListFragment();
        }
        return this.conversationListFragment;
    }

    @Override
    public org.linphone.RootMainActivityHelper getMainActivityHelper() {
        return new MainActivityHelper();
    }

    @Override
    public int V2() {
        return 0;
    }

    @Override
    public ConferencePresenter getConferencePresenter() {
        return new ConferencePresenterImpl();
    }

    @Override
    public int G2() {
        return 0;
    }

    @Override
    public String getAppPackage() {
        // The package name is read from the app_package string resource, not from the runtime
        // package name, so it changes only when that resource does.
        return getResources().getString(R.string.app_package);
    }

    @Override
    public int g3() {
        return 0;
    }

    // Updates the detail pane in place when it is already showing, otherwise opens the details screen.
    public void showAlarmHistoryDetails(int position, boolean isMissedCall) {
        // Looks up whatever fragment is currently in the second container. It can be null, and the
        // null test below runs first, so isVisible is never called on null.
        Fragment alarmHistoryDetailFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer2);
        // Any failed condition opens the details screen with position and isMissedCall as extras.
        // Only when the pane exists, is visible, and this.currentScreen is ALARM_HISTORY_DETAILS is
        // the pane cast and rebound in place.
        if (alarmHistoryDetailFragment == null || !alarmHistoryDetailFragment.isVisible() || this.currentScreen != ScreenType.ALARM_HISTORY_DETAILS) {
            // The two keys are string literals here. The screen that receives these extras has to
            // read the same names to get position and isMissedCall.
            Bundle extras = new Bundle();
            extras.putInt("position", position);
            extras.putBoolean("isMissedCall", isMissedCall);
            showScreen(ScreenType.ALARM_HISTORY_DETAILS, extras);
            return;
        }
        // The cache key is the user id with the boolean appended as text; for example, user id "7"
        // with isMissedCall true gives "7true". Missed and other alarms therefore come from
        // separate lists. The position is used unchanged as the index into that list.
        AlarmHistory alarm = AlarmHistoryCache.getInstance().getSplitList(AccountUtils.getUserId(this) + isMissedCall).get(position);
        ((AlarmHistoryDetailFragment) alarmHistoryDetailFragment).bindAlarmHistory(alarm);
    }

    @Override
    public SettingsPresenter getSettingsPresenter() {
        // Same lazy pattern as the conversation list fragment. The first call creates the
        // presenter and later calls reuse it.
        if (this.presenter == null) {
            this.presenter = new SettingsPresenterImpl();
        }
        return this.presenter;
    }

    @Override
    public RegistrationView createRegistrationView(RegistrationUi ui, boolean isTunneled, boolean isOutgoing, RegistrationContract.State registrationState) {
        RegistrationFragment fragment = new RegistrationFragment();
        // The presenter is built with the fragment, the default and fallback call options, the
        // user's preferences and isTablet(). This method stores no reference to it.
        new RegistrationPresenter(getApplication(), fragment, ui, isTunneled, isOutgoing, CallOptions.getDefault(), CallOptions.getFallback(), false, UserPreferences.getInstance(this), registrationState, isTablet());
        return fragment;
    }
}
