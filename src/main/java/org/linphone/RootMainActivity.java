/*
 * Builds a row of buttons, one per MainTab, and swaps fragments between two containers. A screen
 * in the main container clears the back stack. The alarm history detail goes into the second
 * container on the back stack, so back or up removes it. selectedTab is kept apart from
 * currentScreen, so a tab can be marked without changing the screen. updateTopBar reads both
 * selectedTab and historyActive. Calls open the subclass's call screen with the address as text.
 * Subclasses supply fragments, activity classes, colours and presenters.
 */
package org.linphone;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welsanor.call.FrsipCallScreenActivity;
import com.welsanor.call.healthcare.activities.FrsipWebActivity;
import com.welsanor.frsipMobile.hgc.R;

import org.linphone.core.Address;
import org.linphone.setup.RootLoginActivity;

import java.util.EnumMap;
import java.util.Map;

import unnamed.AddressFormatter;
import unnamed.BaseAlarmHistoryFragment;
import unnamed.CallHistoryPresenter;
import unnamed.CallLogEntry;
import unnamed.ConferencePresenter;
import unnamed.ContactDetailsPresenter;
import unnamed.ContactsPresenter;
import unnamed.DialpadPresenter;
import unnamed.FavoritesPresenter;
import unnamed.MainTab;
import unnamed.RegistrationContract;
import unnamed.RegistrationUi;
import unnamed.RegistrationView;
import unnamed.ScreenType;
import unnamed.SettingsPresenter;
import unnamed.VoicemailDetailsPresenter;
import unnamed.VoicemailPresenter;

/**
 * Shared main screen: a row of tabs under a main container, and a detail pane over it. Each app
 * supplies its screens, activities and presenters through the abstract members.
 */
public abstract class RootMainActivity extends AppCompatActivity {
    /** The screen shown last. */
    public ScreenType currentScreen;
    /**
     * Drives the tab highlight. It can differ from currentScreen, because selectTab leaves the
     * screen alone.
     */
    private MainTab selectedTab;
    /**
     * Keeps the history button highlighted as well, but only takes effect at the next
     * updateTopBar.
     */
    private boolean historyActive;
    /**
     * EnumMap walks its entries in the enum's declared order.
     */
    private final Map<MainTab, Button> tabButtons = new EnumMap<>(MainTab.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout tabBar = findViewById(R.id.tabBar);
        for (MainTab tab : MainTab.values()) {
            Button button = new Button(this);
            button.setText(tab.label);
            button.setOnClickListener(v -> openTab(tab));
            // Zero width with weight 1 splits the row evenly among the buttons.
            tabBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabButtons.put(tab, button);
        }
        // Runs on every creation, recreation included, so the home tab is marked at each start.
        openTab(MainTab.HOME);
    }

    /** Shows the tab's screen, unless it shows already, and marks the tab. */
    private void openTab(MainTab tab) {
        // Tapping the tab already on show keeps its fragment and back stack; only the marking is
        // refreshed.
        if (currentScreen != tab.screen) {
            showScreen(tab.screen, null);
        }
        selectTab(tab);
    }

    /** Marks the tab; the screen stays. */
    public void selectTab(MainTab tab) {
        selectedTab = tab;
        updateTopBar();
    }

    /** The up arrow closes the detail pane, as back does. */
    @Override
    public boolean onSupportNavigateUp() {
        // Going through the dispatcher makes up take the same path as back, popping the detail
        // pane's entry.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /** Puts the screen's fragment in place with the extras as its arguments. */
    public void showScreen(ScreenType screen, Bundle extras) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment;
        int container = R.id.fragmentContainer;
        // Any screen other than these three falls to the home fragment.
        switch (screen) {
            case HISTORY:
                fragment = getAlarmHistoryFragment();
                break;
            case CHATS:
                fragment = getConversationListFragment();
                break;
            case ALARM_HISTORY_DETAILS:
                fragment = getAlarmHistoryDetailFragment();
                // Only the alarm history detail goes to the second container.
                container = R.id.fragmentContainer2;
                break;
            default:
                fragment = getHomeFragment();
        }
        fragment.setArguments(extras);
        // With a null name and POP_BACK_STACK_INCLUSIVE, every back stack entry is popped, not
        // just the top one.
        if (container == R.id.fragmentContainer) {
            // A screen of the main container closes the detail pane.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(container, fragment);
        // Only the detail pane goes on the back stack, named after its screen, so back removes it
        // and shows the main screen again.
        if (container == R.id.fragmentContainer2) {
            transaction.addToBackStack(screen.name());
        }
        transaction.commit();
        // This is set for the detail screen too, so opening any tab while the detail shows puts
        // that tab's screen in place.
        currentScreen = screen;
    }

    public void setHistoryActive(boolean active) {
        historyActive = active;
    }

    /** Marks the selected tab, and the history tab while history is active. */
    public void updateTopBar() {
        for (Map.Entry<MainTab, Button> entry : tabButtons.entrySet()) {
            // Example: with HOME selected and history active, both the home and history buttons
            // count as selected.
            boolean selected = entry.getKey() == selectedTab || (historyActive && entry.getKey() == MainTab.HISTORY);
            entry.getValue().setSelected(selected);
            // Unselected buttons are dimmed to 60% opacity.
            entry.getValue().setAlpha(selected ? 1f : 0.6f);
        }
    }

    /** Opens the call screen for the address. */
    public void startCall(Address address, CallLogEntry callLog) {
        // The address travels as its full string form, which the call screen shows and passes on
        // to its call service.
        startActivity(new Intent(this, getCallScreenActivityClass()).putExtra(FrsipCallScreenActivity.EXTRA_ADDRESS, AddressFormatter.asString(address)));
    }

    /** Whether the screen is a tablet's. */
    public boolean isTablet() {
        // The smallest width does not change with rotation, so the result is the same in either
        // orientation.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public abstract String R2();

    public abstract Class<? extends FrsipCallScreenActivity> getCallScreenActivityClass();

    public abstract Class<? extends RootLoginActivity> getLoginActivityClass();

    public abstract Class<? extends FrsipWebActivity> getWebActivityClass();

    public abstract Class<? extends RootSplashActivity> getSplashActivityClass();

    public abstract int getPrimaryColorRes();

    public abstract int getPrimaryDarkColorRes();

    public abstract int d3();

    public abstract int i3();

    public abstract int U2();

    public abstract int j3();

    public abstract ContactsPresenter getContactsPresenter();

    public abstract VoicemailPresenter getVoicemailPresenter();

    public abstract CallHistoryPresenter getCallHistoryPresenter();

    public abstract ContactDetailsPresenter getContactDetailsPresenter();

    public abstract int h3();

    public abstract VoicemailDetailsPresenter getVoicemailDetailsPresenter();

    public abstract int b3();

    /** The home screen. */
    public abstract Fragment getHomeFragment();

    /** The alarm history detail, shown in the detail pane. */
    public abstract Fragment getAlarmHistoryDetailFragment();

    /** The alarm history screen. */
    public abstract BaseAlarmHistoryFragment getAlarmHistoryFragment();

    public abstract FavoritesPresenter getFavoritesPresenter();

    public abstract DialpadPresenter getDialpadPresenter();

    public abstract int Q2();

    public abstract int L2();

    /** The conversation list. */
    public abstract Fragment getConversationListFragment();

    public abstract RootMainActivityHelper getMainActivityHelper();

    public abstract int V2();

    public abstract ConferencePresenter getConferencePresenter();

    public abstract int G2();

    /** The app's package name. */
    public abstract String getAppPackage();

    public abstract int g3();

    public abstract SettingsPresenter getSettingsPresenter();

    public abstract RegistrationView createRegistrationView(RegistrationUi ui, boolean isTunneled, boolean isOutgoing, RegistrationContract.State registrationState);
}
