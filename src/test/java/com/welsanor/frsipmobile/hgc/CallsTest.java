/*
 * These Robolectric tests cover calling. They check the call screen shown for an address, the
 * ongoing notification of the call service, and the call-history fragment hosted in the main
 * activity. For that fragment they check which party it dials and what it hands to the actions
 * dialog. The history fragment runs through an empty subclass placed in the main container with an
 * immediate transaction. Results are read from Robolectric's records of started activities and
 * services, the notification manager's shadow, and the dialog fragment's argument bundle.
 */
package com.welsanor.frsipmobile.hgc;

import static com.welsanor.frsipmobile.hgc.TestSupport.setSetting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.welsanor.frsipMobile.hgc.R;
import com.welsanor.frsipmobile.hgc.activities.CallScreenActivity;
import com.welsanor.frsipmobile.hgc.activities.MainActivity;
import com.welsanor.frsipmobile.hgc.application.HgcApplication;
import com.welsanor.frsipmobile.hgc.call.CallService;
import com.welsanor.frsipmobile.hgc.call.more.MoreCallsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import unnamed.CallLogActionsDialog;
import unnamed.CallLogEntry;
import unnamed.ChatCallLogFragment;
import unnamed.MainTab;
import unnamed.MissedCallNotifications;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /** The example subclass through which the call-history screen runs. */
    public static class CallLogScreen extends ChatCallLogFragment {
    }

    /**
     * Builds the call screen the way other screens launch it, with the remote address as the
     * "address" extra, and runs setup so onCreate and onResume have run.
     */
    private static CallScreenActivity callScreen(String address) {
        return Robolectric.buildActivity(CallScreenActivity.class,
                new Intent().putExtra("address", address)).setup().get();
    }

    @Test
    public void callScreenShowsTheAddressInTheAppsColoursAndRunsTheCallService() {
        CallScreenActivity screen = callScreen("sip:bob@example.org");
        assertEquals("sip:bob@example.org", ((TextView) screen.findViewById(R.id.tvRemoteAddress)).getText().toString());
        assertEquals(ContextCompat.getColor(screen, R.color.colorPrimary),
                ((ColorDrawable) screen.findViewById(R.id.callScreenRoot).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(screen, R.color.colorPrimaryDark), screen.getWindow().getStatusBarColor());
        // The screen starts the call service itself and passes the same address on.
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(CallService.class.getName(), service.getComponent().getClassName());
        assertEquals("sip:bob@example.org", service.getStringExtra("address"));

        screen.findViewById(R.id.btnMoreCalls).performClick();
        assertEquals(MoreCallsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Hang-up must record a stop of the call service, start the main activity and finish the
        // screen.
        screen.findViewById(R.id.btnHangUp).performClick();
        assertEquals(CallService.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callServiceShowsAnOngoingNotificationThatOpensTheCallScreen() {
        // create() followed by startCommand(0, 1) runs onStartCommand with flags 0, start id 1 and
        // the address intent, as a real start would.
        ServiceController<CallService> controller = Robolectric.buildService(CallService.class,
                new Intent().putExtra("address", "sip:bob@example.org")).create().startCommand(0, 1);
        CallService service = controller.get();
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // The notification is looked up by the service's own id constant. Its small icon must be
        // the application's call icon.
        Notification notification = shadowOf(manager).getNotification(CallService.NOTIFICATION_ID);
        assertEquals(((HgcApplication) service.getApplication()).getCallNotificationIcon(), notification.getSmallIcon().getResId());
        // The ongoing flag must be set on the notification.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // getSavedIntent unwraps the PendingIntent, so the target activity and its extras can be
        // checked.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CallScreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("sip:bob@example.org", open.getStringExtra("address"));

        // Destroying the service must remove the notification.
        controller.destroy();
        assertNull(shadowOf(manager).getNotification(CallService.NOTIFICATION_ID));
    }

    private static CallLogScreen attach(MainActivity main) {
        CallLogScreen screen = new CallLogScreen();
        // commitNow applies the replace at once. The idle that follows runs anything posted from
        // the fragment's lifecycle callbacks.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void shownInTheMainScreenItStaysMarksHistoryAndClearsMissedCallsAndPauseLeavesHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationManager manager = main.getSystemService(NotificationManager.class);
        // A placeholder missed-call notification is posted before the fragment attaches, which
        // shows that attaching removes it.
        manager.notify(MissedCallNotifications.NOTIFICATION_ID, new Notification());
        CallLogScreen screen = attach(main);
        assertTrue(screen.isAdded());
        assertSame(screen, main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
        android.view.View historyTab = ((android.view.ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(MainTab.HISTORY.ordinal());
        assertTrue(historyTab.isSelected());
        assertNull(shadowOf(manager).getNotification(MissedCallNotifications.NOTIFICATION_ID));

        // Selecting chats while the history fragment is still resumed leaves the history tab
        // selected. The selection clears only after onPause and a top-bar refresh.
        main.selectTab(MainTab.CHATS);
        assertTrue(historyTab.isSelected());
        screen.onPause();
        main.updateTopBar();
        assertFalse(historyTab.isSelected());
    }

    @Test
    public void callFromLogDialsTheOtherParty() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CallLogScreen screen = attach(main);
        // Drops the activities recorded during setup, so the next pop returns the call started
        // here.
        shadowOf(main).clearNextStartedActivities();
        // With the fifth argument true, the third field is dialled. With it false, as in the next
        // entry, the first field is dialled.
        screen.startCallFromLog(new CallLogEntry("sip:me@example.org", "Me", "sip:bob@example.org", "Bob", true, false));
        assertEquals("sip:bob@example.org", shadowOf(main).getNextStartedActivity().getStringExtra("address"));
        screen.startCallFromLog(new CallLogEntry("Alice <sip:alice@example.org>", null, "sip:me@example.org", null, false, false));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        // The first field was given as a name followed by an address in angle brackets. It comes
        // back with the name quoted, so the dialled string is the parsed address written out
        // again, not the raw text.
        assertEquals("\"Alice\" <sip:alice@example.org>", call.getStringExtra("address"));
    }

    /** The arguments of the actions dialog that shows, which is then closed. */
    private static Bundle dialogArgs(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the dialog up by its tag. Null means no dialog was shown, which the last case
        // relies on.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(CallLogActionsDialog.TAG);
        if (dialog == null) {
            return null;
        }
        // Dismissing and idling removes the fragment, so the next lookup by tag finds only a newly
        // shown dialog.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.requireArguments();
    }

    @Test
    public void callLogDialogShowsTheUsernameOrTheWholeAddress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the account domain set, an address on that domain shows as its bare user part. An
        // address on another domain keeps the full form with its quoted name.
        setSetting(main, UserPreferences.DOMAIN, "example.org");
        CallLogScreen screen = attach(main);

        // The same field choice as startCallFromLog applies: fifth argument true picks the third
        // field. That field is on the account domain, so the username is bob and the display name
        // is Bob. The sixth argument false leaves VIDEO false.
        screen.showCallLogDialog(new CallLogEntry("sip:me@example.org", "Me", "sip:bob@example.org", "Bob", true, false));
        Bundle args = dialogArgs(main);
        assertEquals("bob", args.getString(CallLogActionsDialog.USERNAME));
        assertEquals("Bob", args.getString(CallLogActionsDialog.DISPLAY_NAME));
        assertFalse(args.getBoolean(CallLogActionsDialog.VIDEO));

        // Fifth argument false picks the first field, which is on another domain, so the whole
        // address is kept. The sixth argument true sets VIDEO.
        screen.showCallLogDialog(new CallLogEntry("sip:carol@other.net", "Carol", "sip:me@example.org", "Me", false, true));
        args = dialogArgs(main);
        assertEquals("\"Carol\" <sip:carol@other.net>", args.getString(CallLogActionsDialog.USERNAME));
        assertTrue(args.getBoolean(CallLogActionsDialog.VIDEO));

        // Writing USERNAME_ONLY straight into preferences with a synchronous commit makes the next
        // dialog show only the user part, even for another domain.
        UserPreferences.getInstance(main).preferences.edit().putBoolean(UserPreferences.USERNAME_ONLY, true).commit();
        screen.showCallLogDialog(new CallLogEntry("sip:carol@other.net", null, "sip:me@example.org", null, false, false));
        assertEquals("carol", dialogArgs(main).getString(CallLogActionsDialog.USERNAME));

        // A string that does not parse as an address must show no dialog at all.
        screen.showCallLogDialog(new CallLogEntry("not an address", null, "sip:me@example.org", null, false, false));
        assertNull(dialogArgs(main));
    }
}
