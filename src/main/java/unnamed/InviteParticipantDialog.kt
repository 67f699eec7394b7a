/*
 * Base dialog for inviting a participant; a subclass supplies only the theme colour id.
 * onCreateDialog builds an AlertDialog from the layout, wires each option row to the presenter and
 * attaches a NumberInputWatcher to the number field. The presenter is started in onStart and
 * pushes state back through the InviteParticipantView callbacks, which toggle the switches, show
 * the selected listen-mode icon and set the number. The Invite button's click handling is replaced
 * once the dialog is shown, so a failed invite keeps the dialog open.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.welsanor.meetMe.R
import com.google.android.material.textfield.TextInputLayout

abstract class InviteParticipantDialog : BaseDialogFragment(), InviteParticipantView {
    /**
     * Created in onCreateDialog; because it is lateinit, reading it before that throws.
     */
    lateinit var alertDialog: AlertDialog
    @JvmField
    var presenter: InviteParticipantPresenter?=null

    companion object{
        val TAG: String = InviteParticipantDialog::class.java.simpleName
    }

    lateinit var imageContacts: ImageView
    lateinit var layoutContacts: FrameLayout
    lateinit var layoutJoinAsAdmin: RelativeLayout
    lateinit var switchJoinAsAdmin: SwitchCompat
    lateinit var layoutMuteWhenJoin: RelativeLayout
    lateinit var switchMuteWhenJoin: SwitchCompat
    lateinit var layoutListenAndTalk: RelativeLayout
    lateinit var layoutListen: RelativeLayout
    lateinit var layoutTalk: RelativeLayout
    lateinit var imageListenAndTalk: ImageView
    lateinit var imageListen: ImageView
    lateinit var imageTalk: ImageView
    /**
     * Wraps the number field; created in onCreateDialog and handed to the presenter when Invite is
     * pressed.
     */
    var numberWatcher: NumberInputWatcher? = null

    override fun onStart() {
        super.onStart()
        presenter?.start()
    }

    override fun setPresenter(presenter: InviteParticipantPresenter?) {
        this.presenter = presenter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.fragment_invite_participant, null)
        // The handlers are empty here. The positive button's listener is replaced in the show
        // listener, while the negative button keeps AlertDialog's default of dismissing after its
        // empty handler.
        alertDialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(R.string.meetme_invite
            ) { _, _ -> }.setNegativeButton(R.string.meetme_cancel
            ) { _, _ -> }.create()

        // Dialog buttons can only be fetched once the dialog is shown, which is why the colouring
        // and the click override happen in this listener.
        alertDialog.setOnShowListener {
            val color = getThemeColor()
            alertDialog.getButton(
                DialogInterface.BUTTON_POSITIVE
            ).setTextColor(ContextCompat.getColor(requireContext(),color))

                alertDialog.getButton(
                    DialogInterface.BUTTON_POSITIVE
                ).setOnClickListener {
                    // Local copies let the nullable properties be smart-cast inside the check.
                    val pres = presenter
                    val num = numberWatcher
                    if (pres != null && num != null) {
                        if (pres.invite(num))
                        {
                            dialog?.dismiss()
                        }
                    }
                }

            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE
                ).setTextColor(ContextCompat.getColor(requireContext(),color))
            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL
                ).setTextColor(ContextCompat.getColor(requireContext(),color))
        }

        layoutJoinAsAdmin = view.findViewById(R.id.rlJoinAsAdmin)
        switchJoinAsAdmin = view.findViewById(R.id.scJoinAsAdmin)
        layoutMuteWhenJoin = view.findViewById(R.id.rlMuteWhenJoin)
        switchMuteWhenJoin = view.findViewById(R.id.scMuteWhenJoin)
        layoutListenAndTalk = view.findViewById(R.id.rlListenAndTalk)
        layoutListen = view.findViewById(R.id.rlListenOnly)
        layoutTalk = view.findViewById(R.id.rlTalkOnly)
        imageListenAndTalk = view.findViewById(R.id.ivListenAndTalk)
        imageListen = view.findViewById(R.id.ivListenOnly)
        imageTalk = view.findViewById(R.id.ivTalkOnly)

        layoutJoinAsAdmin.setOnClickListener {
            presenter?.onJoinAsAdminClicked()
        }
        layoutMuteWhenJoin.setOnClickListener {
            presenter?.onMuteWhenJoinClicked()
        }
        layoutListenAndTalk.setOnClickListener {
            presenter?.onListenModeSelected(ListenMode.listenAndTalk())
        }
        layoutListen.setOnClickListener {
            presenter?.onListenModeSelected(ListenMode.listenOnly())
        }
        layoutTalk.setOnClickListener {
            presenter?.onListenModeSelected(ListenMode.talkOnly())
        }

        // Each mode icon and the contacts icon are tinted with the same resolved theme colour.
        imageListenAndTalk.setColorFilter(ContextCompat.getColor(requireContext(), getThemeColor()))
        imageListen.setColorFilter(ContextCompat.getColor(requireContext(), getThemeColor()))
        imageTalk.setColorFilter(ContextCompat.getColor(requireContext(), getThemeColor()))

        imageContacts = view.findViewById(R.id.ivContacts)
        layoutContacts = view.findViewById(R.id.flContacts)
        numberWatcher = NumberInputWatcher(
            view.findViewById<AppCompatEditText>(R.id.edtNumber),
            view.findViewById<TextInputLayout>(R.id.tilNumber),
            getString(R.string.please_input_number),
            true)
        imageContacts.setColorFilter(ContextCompat.getColor(requireContext(), getThemeColor()))
        layoutContacts.setOnClickListener {
            presenter?.onContactsClicked()
        }
        // Back presses and outside touches do not dismiss the dialog; only its buttons can.
        isCancelable = false
        return alertDialog
    }

    /**
     * Returns a colour resource id for ContextCompat.getColor; a theme id of 0 means none was set and falls
     * back to R.color.defaultTheme.
     */
    fun getThemeColor(): Int{
        return if(getThemeId() == 0){
            R.color.defaultTheme
        } else getThemeId()
    }

    /**
     * Subclasses return a colour resource id, or 0 to use R.color.defaultTheme.
     */
    abstract fun getThemeId(): Int

    override fun onListenModeChanged(listenMode: Int) {
        // Exactly one of the three mode icons is visible afterwards; a value that matches none of
        // the modes leaves the icons unchanged.
        when (listenMode) {
            ListenMode.listenAndTalk() -> {
                imageListenAndTalk.visibility = View.VISIBLE
                imageListen.visibility = View.GONE
                imageTalk.visibility = View.GONE
            }
            ListenMode.listenOnly() -> {
                imageListenAndTalk.visibility = View.GONE
                imageListen.visibility = View.VISIBLE
                imageTalk.visibility = View.GONE
            }
            ListenMode.talkOnly() -> {
                imageListenAndTalk.visibility = View.GONE
                imageListen.visibility = View.GONE
                imageTalk.visibility = View.VISIBLE
            }
        }
    }

    override fun setNumber(number: String) {
        // Does nothing if called before onCreateDialog has created the watcher.
        numberWatcher?.setNumber(number)
    }

    override fun setJoinAsAdminChecked(isChecked: Boolean) {
        // The switches are only set from here; row clicks are forwarded to the presenter rather
        // than toggling the switch directly.
        switchJoinAsAdmin.isChecked = isChecked
    }

    override fun setMuteWhenJoinChecked(isChecked: Boolean) {
        switchMuteWhenJoin.isChecked = isChecked
    }

}
