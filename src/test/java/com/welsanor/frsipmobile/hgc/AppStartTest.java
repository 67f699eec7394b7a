/*
 * These Robolectric tests drive the app from launch to its main screen. The splash hands off to
 * sign-in, sign-in hands off to the main activity, and the main activity swaps fragments in two
 * containers as tabs are clicked or screens are requested. Each test builds its own activity and
 * idles the main looper after clicks, so posted fragment transactions run before the assertions.
 * One test overwrites the static SDK level through reflection, and the level captured when the
 * instance is created is written back after every test.
 */
package com.welsanor.frsipmobile.hgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.welsanor.frsipmobile.hgc.TestSupport.clickTab;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.welsanor.frsipMobile.hgc.R;
import com.welsanor.frsipmobile.hgc.activities.CallScreenActivity;
import com.welsanor.frsipmobile.hgc.activities.MainActivity;
import com.welsanor.frsipmobile.hgc.activities.SplashActivity;
import com.welsanor.frsipmobile.hgc.application.HgcApplication;
import com.welsanor.frsipmobile.hgc.history.alarm.AlarmHistoryFragment;
import com.welsanor.frsipmobile.hgc.login.LoginActivity;
import com.welsanor.frsipmobile.hgc.messaging.MessagingJobService;
import com.welsanor.frsipmobile.hgc.services.HgcJobService;
import com.welsanor.messaging.v2.conversation.list.ConversationListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Factory;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AlarmHistory;
import unnamed.AlarmHistoryCache;
import unnamed.AlarmHistoryDetailFragment;
import unnamed.CallLogEntry;
import unnamed.HomeFragment;
import unnamed.MainTab;
import unnamed.RegistrationContract;
import unnamed.RegistrationFragment;
import unnamed.RegistrationUi;
import unnamed.ScreenType;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * JUnit creates a new instance for each test method, so this holds the runner's configured SDK
     * level before any test changes it.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        // Writing the captured level back keeps a lowered SDK_INT from one test from carrying into
        // the next test in the same run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void splashOpensSignInWhichOpensMainScreen() {
        // setup() takes the activity through create, start, resume and visible, so any activity
        // the splash launches in those callbacks is already recorded when the asserts run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(splash, R.color.colorPrimaryDark), splash.getWindow().getStatusBarColor());
        // The splash must finish itself after starting sign-in, which keeps it off the back stack.
        assertTrue(splash.isFinishing());
        Intent signIn = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());

        // Feeding the recorded intent back in builds sign-in exactly as the splash launched it,
        // extras included.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        // In this environment sign-in finishes and starts the main activity without any input.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsHomeThenEachTabsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Right after setup the main container holds the home fragment, and currentScreen must
        // agree with it.
        assertTrue(container(main, R.id.fragmentContainer) instanceof HomeFragment);
        assertEquals(ScreenType.HOME, main.currentScreen);

        LinearLayout tabs = main.findViewById(R.id.tabBar);
        // The test relies on the tab bar's children following MainTab ordinal order, so the enum
        // ordinal picks the child view.
        tabs.getChildAt(MainTab.CHATS.ordinal()).performClick();
        // The fragment transaction the click posts runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame, not instanceof: the activity must show its one cached chats fragment rather
        // than a new one on each switch.
        assertSame(main.getConversationListFragment(), container(main, R.id.fragmentContainer));
        assertEquals(ScreenType.CHATS, main.currentScreen);
        assertTrue(tabs.getChildAt(MainTab.CHATS.ordinal()).isSelected());

        clickTab(main, MainTab.HISTORY);
        assertTrue(container(main, R.id.fragmentContainer) instanceof AlarmHistoryFragment);
        assertEquals(ScreenType.HISTORY, main.currentScreen);

        clickTab(main, MainTab.CHATS);
        // Coming back from history must reattach that same instance, not a fresh one.
        assertSame(main.getConversationListFragment(), container(main, R.id.fragmentContainer));
    }

    @Test
    public void detailPaneOpensOverTheListWithItsExtrasAndBackOrUpClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This seeds the cache list the detail pane reads, keyed by the stored user id with "true"
        // appended. The entry goes in at position 0, which the extras below point at, and its
        // seventh argument, "Smoke", is the text the description view must show.
        AlarmHistoryCache.getInstance().getSplitList(UserPreferences.getInstance(main).getString(UserPreferences.USER_ID) + "true")
                .add(new AlarmHistory("9", "12:00", "A1", "Fire", "OP1", "C1", "Smoke", true));
        Bundle extras = new Bundle();
        extras.putInt("position", 0);
        extras.putBoolean("isMissedCall", true);
        // The details screen goes into the second container over the list and receives this very
        // Bundle as its arguments.
        main.showScreen(ScreenType.ALARM_HISTORY_DETAILS, extras);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment pane = container(main, R.id.fragmentContainer2);
        assertTrue(pane instanceof AlarmHistoryDetailFragment);
        assertSame(extras, pane.getArguments());
        assertEquals("Smoke", ((AlarmHistoryDetailFragment) pane).getDescriptionView().getText().toString());
        assertEquals(ScreenType.ALARM_HISTORY_DETAILS, main.currentScreen);

        // Back through the dispatcher must empty the second container.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(container(main, R.id.fragmentContainer2));

        main.showScreen(ScreenType.ALARM_HISTORY_DETAILS, extras);
        shadowOf(Looper.getMainLooper()).idle();
        // Toolbar has no getter for its navigation button. The test finds it by content
        // description, which findViewsWithText matches when FIND_VIEWS_WITH_CONTENT_DESCRIPTION is
        // passed. If no view matches, get(0) throws.
        Toolbar toolbar = container(main, R.id.fragmentContainer2).requireView().findViewById(R.id.toolbar);
        ArrayList<View> up = new ArrayList<>();
        toolbar.findViewsWithText(up, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(container(main, R.id.fragmentContainer2));
    }

    @Test
    public void startCallOpensTheCallScreenForTheAddress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the address is checked. It must reach the call screen as the "address" extra in its
        // string form.
        main.startCall(Factory.instance().createAddress("sip:bob@example.org"), new CallLogEntry("a", null, "b", null, true, false));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("sip:bob@example.org", call.getStringExtra("address"));
    }

    @Test
    public void mainActivityKeepsOneChatListAndSettingsPresenterAndBuildsRegistration() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calling each getter twice and comparing identity shows that the activity keeps a single
        // instance of each.
        assertSame(main.getConversationListFragment(), main.getConversationListFragment());
        assertSame(main.getSettingsPresenter(), main.getSettingsPresenter());
        // The expected package name differs in case from this test's Java package and matches the
        // package of the imported R class.
        assertEquals("com.welsanor.frsipMobile.hgc", main.getAppPackage());

        // An empty anonymous implementation is enough, because only its identity is checked.
        RegistrationUi ui = new RegistrationUi() {
        };
        // The presenter must point back at the fragment and hold the ui, the first flag as
        // isTunneled, and the state. The second flag is not checked.
        RegistrationFragment fragment = (RegistrationFragment) main.createRegistrationView(ui, true, false, RegistrationContract.State.OK);
        assertSame(fragment, fragment.presenter.view);
        assertSame(ui, fragment.presenter.ui);
        assertTrue(fragment.presenter.isTunneled);
        assertEquals(RegistrationContract.State.OK, fragment.presenter.state);
    }

    @Test
    public void applicationConfiguration() {
        // The cast succeeds only because the Robolectric application is the app's own
        // HgcApplication class.
        HgcApplication app = (HgcApplication) RuntimeEnvironment.getApplication();
        // The user agent depends on both the model and the SDK level. With model DVC-3 at the
        // runner's level it stays plain. After SDK_INT is raised to Q it gains a suffix built from
        // the model. Switching the model to Pixel drops the suffix again, even at Q.
        ShadowBuild.setModel("DVC-3");
        assertEquals("frSIP-Mobile", app.getUserAgent());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        assertEquals("frSIP-Mobile/DVC-3.2.0", app.getUserAgent());
        ShadowBuild.setModel("Pixel");
        assertEquals("frSIP-Mobile", app.getUserAgent());

        // Both job service classes come back at the runner's level but are null once SDK_INT is
        // N_MR1. This matches BootReceiverTest, where boot at that level starts the plain services
        // instead of scheduling jobs.
        assertEquals(HgcJobService.class, app.getJobServiceClass());
        assertEquals(MessagingJobService.class, app.getMessagingJobServiceClass());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        assertNull(app.getJobServiceClass());
        assertNull(app.getMessagingJobServiceClass());

        assertEquals("com.welsanor.frsipmobile.hgc.provider", app.getFileProviderPackage());
        assertEquals(app.getCallNotificationIcon(), app.q0());
        // The icon id must resolve to a real drawable, not just be some integer.
        assertNotNull(ContextCompat.getDrawable(app, app.getCallNotificationIcon()));
    }

    /**
     * Returns the fragment the activity's fragment manager currently holds in the given container,
     * or null when the container is empty.
     */
    private static Fragment container(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentById(id);
    }
}
