/*
 * Shows a call-history entry as an alert dialog. The title is the display name, or the username
 * when no name was passed, and the message is the username. Callers use show or showForVideo,
 * which differ only in the video flag put into the arguments Bundle. The private show builds the
 * fragment and adds it under TAG.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The actions of a call-history entry, under its display name and username.
 */
class CallLogActionsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when no arguments were set, so the dialog has to be created through show.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(DISPLAY_NAME) ?: args.getString(USERNAME))
            .setMessage(args.getString(USERNAME))
            .create()
    }

    companion object {
        const val TAG = "CallLogActionsDialog"
        const val USERNAME = "username"
        const val DISPLAY_NAME = "displayName"
        const val VIDEO = "video"

        fun show(fragmentManager: FragmentManager, username: String?, displayName: String?) =
            show(fragmentManager, username, displayName, false)

        fun showForVideo(fragmentManager: FragmentManager, username: String?, displayName: String?) =
            show(fragmentManager, username, displayName, true)

        private fun show(fragmentManager: FragmentManager, username: String?, displayName: String?, video: Boolean) {
            CallLogActionsDialog().apply {
                arguments = Bundle().apply {
                    putString(USERNAME, username)
                    putString(DISPLAY_NAME, displayName)
                    putBoolean(VIDEO, video)
                }
            }.show(fragmentManager, TAG)
        }
    }
}
