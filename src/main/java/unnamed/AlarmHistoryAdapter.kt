/*
 * Binds each AlarmHistory to a row of the given layout and reuses recycled rows. It sets the time,
 * the description and the missed marker's visibility for each row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.welsanor.frsipMobile.hgc.R

/**
 * Shows each alarm in a row of the given layout: its time, description and the missed marker.
 */
class AlarmHistoryAdapter(context: Context, private val layout: Int, alarms: List<AlarmHistory>) :
    ArrayAdapter<AlarmHistory>(context, layout, alarms) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps old values, which is why every field below is set each time.
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        // Positions come from the adapter's own list, so the item is present.
        val alarm = getItem(position)!!
        view.findViewById<TextView>(R.id.tvAlarmTime).text = alarm.time
        view.findViewById<TextView>(R.id.tvAlarmDescription).text = alarm.description
        // GONE rather than INVISIBLE, so a row that was not missed leaves no gap for the marker.
        view.findViewById<View>(R.id.tvAlarmMissed).visibility = if (alarm.isMissed) View.VISIBLE else View.GONE
        return view
    }
}
