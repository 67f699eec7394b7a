package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.welsanor.frsipmobile.hgc.activities.MainActivity;
import com.welsanor.meetMe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** The example subclass: the default theme. */
    public static class InviteDialog extends InviteParticipantDialog {
        @Override
        public int getThemeId() {
            return 0;
        }
    }

    /** The example presenter: records what reaches it and invites a valid number. */
    static class RecordingPresenter implements InviteParticipantPresenter {
        final List<String> calls = new ArrayList<>();

        @Override
        public void start() {
            calls.add("start");
        }

        @Override
        public boolean invite(NumberInputWatcher numberWatcher) {
            calls.add("invite " + numberWatcher.getNumber());
            return numberWatcher.validate();
        }

        @Override
        public void onJoinAsAdminClicked() {
            calls.add("admin");
        }

        @Override
        public void onMuteWhenJoinClicked() {
            calls.add("mute");
        }

        @Override
        public void onListenModeSelected(int listenMode) {
            calls.add("mode " + listenMode);
        }

        @Override
        public void onContactsClicked() {
            calls.add("contacts");
        }
    }

    private final RecordingPresenter presenter = new RecordingPresenter();

    private InviteDialog open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InviteDialog dialog = new InviteDialog();
        dialog.setPresenter(presenter);
        dialog.show(main.getSupportFragmentManager(), InviteParticipantDialog.Companion.getTAG());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static View find(InviteDialog dialog, int id) {
        return dialog.alertDialog.findViewById(id);
    }

    @Test
    public void opensWithItsControlsInTheThemeColourAndHandsTapsToThePresenter() {
        InviteDialog dialog = open();
        assertTrue(dialog.alertDialog.isShowing());
        assertFalse(dialog.isCancelable());
        int theme = ContextCompat.getColor(dialog.requireContext(), R.color.defaultTheme);
        assertEquals(theme, dialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(theme, dialog.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());

        for (int id : new int[]{R.id.rlJoinAsAdmin, R.id.rlMuteWhenJoin, R.id.rlListenAndTalk, R.id.rlListenOnly, R.id.rlTalkOnly, R.id.flContacts}) {
            find(dialog, id).performClick();
        }
        assertEquals(Arrays.asList("start", "admin", "mute", "mode 0", "mode 1", "mode 2", "contacts"), presenter.calls);
    }

    @Test
    public void showsWhatThePresenterSets() {
        InviteDialog dialog = open();
        dialog.onListenModeChanged(ListenMode.listenOnly());
        assertEquals(View.GONE, find(dialog, R.id.ivListenAndTalk).getVisibility());
        assertEquals(View.VISIBLE, find(dialog, R.id.ivListenOnly).getVisibility());
        assertEquals(View.GONE, find(dialog, R.id.ivTalkOnly).getVisibility());
        dialog.onListenModeChanged(ListenMode.talkOnly());
        assertEquals(View.GONE, find(dialog, R.id.ivListenOnly).getVisibility());
        assertEquals(View.VISIBLE, find(dialog, R.id.ivTalkOnly).getVisibility());

        dialog.setJoinAsAdminChecked(true);
        dialog.setMuteWhenJoinChecked(true);
        dialog.setNumber("2001");
        assertTrue(((SwitchCompat) find(dialog, R.id.scJoinAsAdmin)).isChecked());
        assertTrue(((SwitchCompat) find(dialog, R.id.scMuteWhenJoin)).isChecked());
        assertEquals("2001", ((EditText) find(dialog, R.id.edtNumber)).getText().toString());
    }

    @Test
    public void inviteNeedsANumberAndClosesOnlyWhenThePresenterAgrees() {
        InviteDialog dialog = open();
        TextInputLayout layout = (TextInputLayout) find(dialog, R.id.tilNumber);
        dialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.getString(R.string.please_input_number), layout.getError().toString());
        assertTrue(dialog.alertDialog.isShowing());

        ((EditText) find(dialog, R.id.edtNumber)).setText("2002");
        assertNull(layout.getError());
        dialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.alertDialog.isShowing());
        assertEquals(Arrays.asList("start", "invite ", "invite 2002"), presenter.calls);
    }

    @Test
    public void dialogHolderShowsTheDialogAndPassesOnCancelAndRefusesNone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = new android.app.AlertDialog.Builder(main).setMessage("Held").create();
        List<DialogInterface> cancelled = new ArrayList<>();
        DialogHolderFragment holder = DialogHolderFragment.newInstance(dialog, cancelled::add);
        holder.show(main.getFragmentManager(), "holder");
        main.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled.size());
        assertSame(dialog, cancelled.get(0));

        try {
            DialogHolderFragment.newInstance(null, null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Cannot display null dialog", e.getMessage());
        }
    }
}
