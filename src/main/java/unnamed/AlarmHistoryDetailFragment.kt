/*
 * Shows the details of one alarm history entry. The layout is inflated in onCreateView, and
 * onActivityCreated then looks up the views, picks the entry from the cached list by the
 * "position" argument and fills the views through bindAlarmHistory. While the fragment is resumed,
 * its own toolbar serves as the host MainActivity's action bar, with an empty title and an up
 * arrow. onPause detaches it again.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.welsanor.frsipMobile.hgc.R
import com.welsanor.frsipmobile.hgc.activities.MainActivity

/**
 * A [Fragment] subclass.
 */
class AlarmHistoryDetailFragment : Fragment() {
    /**
     * Nullable view references filled in onActivityCreated; one stays null if the layout lacks its
     * id, and bindAlarmHistory then skips that field.
     */
    var timeView: TextView? = null
    var alertCodeView: TextView? = null
    var categoryView: TextView? = null
    var operationCodeView: TextView? = null
    var descriptionView: TextView? = null
    var missedView: TextView? = null

    override fun onResume() {
        // Uses the toolbar inside this fragment's layout; the host must be a MainActivity,
        // otherwise the !! cast below throws.
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
        (activity as MainActivity?)!!.setSupportActionBar(toolbar)
        val actionBar = (activity as MainActivity?)!!.supportActionBar
        if (actionBar != null) {
            actionBar.setTitle("")
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        super.onResume()
    }


    override fun onPause() {
        (activity as MainActivity?)!!.setSupportActionBar(null)
        super.onPause()
    }

    fun bindAlarmHistory(alarmHistory: AlarmHistory) {
        if (timeView != null)
            timeView!!.text = alarmHistory.time
        if (alertCodeView != null)
            alertCodeView!!.text = alarmHistory.alertCode
        if (categoryView != null)
            categoryView!!.text = alarmHistory.category
        if (operationCodeView != null)
            operationCodeView!!.text = alarmHistory.operationCode
        if (descriptionView != null)
            descriptionView!!.text = alarmHistory.description
        if (missedView != null)
            // The missed marker is shown only for missed entries and is removed from the layout
            // otherwise.
            missedView!!.visibility = if (alarmHistory.isMissed) View.VISIBLE else View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        timeView = view?.findViewById(R.id.tvAlarmHistoryTime)
        alertCodeView = view?.findViewById(R.id.tvAlarmHistoryAlertCode)
        categoryView = view?.findViewById(R.id.tvAlarmHistoryCategory)
        operationCodeView = view?.findViewById(R.id.tvAlarmHistoryOperationCode)
        descriptionView = view?.findViewById(R.id.tvAlarmHistoryDescription)
        missedView = view?.findViewById(R.id.tvAlarmHistoryIsMissed)
        val position = arguments?.getInt("position")
        val missed = arguments?.getBoolean("isMissedCall")
        // The cache key is the user id with the missed flag appended as text, e.g. id "u7" and
        // true give "u7true", so missed and other histories are looked up under separate keys.
        val accountKey = AccountUtils.getUserId(activity) + missed
        val alarms = AlarmHistoryCache.getInstance().getSplitList(accountKey)
        // A missing "position" argument falls back to index 0.
        val alarm = alarms.get(position ?: 0)
        bindAlarmHistory(alarm)

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_alarm_history_detail, container, false)
    }
}
