/*
 * Wraps an existing Dialog in a DialogFragment so that a fragment manager can show it. newInstance
 * stores the dialog, onCreateDialog hands back that same object, and a cancel is passed on to the
 * optional listener.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Objects;

/**
 * Holds a <code>{@link Dialog}</code> so that it can be shown as a fragment.
 */
public class DialogHolderFragment extends DialogFragment {

    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    public static DialogHolderFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        DialogHolderFragment fragment = new DialogHolderFragment();

        Dialog checkedDialog = Objects.requireNonNull(dialog, "Cannot display null dialog");
        // The dialog's own cancel and dismiss listeners are cleared, because DialogFragment
        // installs its own listeners on the dialog it shows, and cancel then reaches this class
        // through onCancel.
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);

        fragment.dialog = checkedDialog;

        // A null listener leaves the field null, and onCancel then does nothing.
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no dialog, showsDialog is turned off so the fragment does not try to display one,
        // and null is still returned.
        if (dialog == null) {
            setShowsDialog(false);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
