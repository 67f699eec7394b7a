/*
 * Shows the signed-in user's alarm history as a paged list, with a spinner that switches between
 * all alarms and only missed ones. Pages of ten items are fetched through ApiClient and collected
 * in AlarmHistoryCache under a key made from the user id and the missed flag. The list is then
 * rebuilt or redrawn from that cached list. A refresh re-requests every page already fetched in
 * one call, while scrolling to the bottom appends the next page. A local broadcast receiver,
 * registered in onActivityCreated and unregistered in onDestroyView, refreshes the list whenever
 * an "X-frSIP-BMS-Alarm" broadcast arrives.
 */
package com.welsanor.frsipmobile.hgc.history.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.welsanor.frsipMobile.hgc.R
import com.welsanor.frsipmobile.hgc.activities.MainActivity
import org.json.JSONException
import org.json.JSONObject
import unnamed.AccountUtils
import unnamed.AlarmHistory
import unnamed.AlarmHistoryAdapter
import unnamed.AlarmHistoryCache
import unnamed.ApiClient
import unnamed.BaseAlarmHistoryFragment
import kotlin.math.ceil

class AlarmHistoryFragment : BaseAlarmHistoryFragment() {
    /**
     * Current filter set by the spinner; it is sent to the API and is part of every cache key.
     */
    private var missedOnly: Boolean = false
    /**
     * Set when the filter changes, so the next updateHistoryList builds a new adapter over the
     * other key's list instead of notifying the adapter bound to the old one.
     */
    private var adapterResetPending: Boolean = false
    private var historyTypeSpinner: Spinner? = null
    private var acknowledgeReceiver: AlarmAcknowledgeReceiver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_alarm_history, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        listView.setOnItemClickListener { _, _, position, _ ->
            (activity as MainActivity).showAlarmHistoryDetails(position, missedOnly)
        }
        // Pull-to-refresh reloads every page already fetched for the current filter.
        swipeRefresh.setOnRefreshListener { refreshHistory(missedOnly) }

        setupHistoryTypeSpinner()

        val filter = IntentFilter()
        filter.addAction("X-frSIP-BMS-Alarm")
        acknowledgeReceiver = AlarmAcknowledgeReceiver()
        // The receiver is kept in a field so that onDestroyView can unregister this same instance.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(acknowledgeReceiver!!, filter)
        refreshHistory(missedOnly)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        // Pairs with the register in onActivityCreated: a detached screen has no account to reload for.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(acknowledgeReceiver!!)
    }

    override fun getAlarmListId(): Int {
        return R.id.alarmHistoryList
    }

    override fun getSwipeRefreshId(): Int {
        return R.id.srlAlarmHistory
    }

    override fun getEmptyViewId(): Int {
        return R.id.noAlarmHistory
    }

    override fun getAccentColor(): Int {
        return R.color.colorPrimary
    }

    fun setupHistoryTypeSpinner() {
        val adapter = ArrayAdapter<String>(requireContext(), R.layout.spinner_title,
                resources.getStringArray(R.array.history_types))
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        historyTypeSpinner = this.view?.findViewById(R.id.spinHistoryTypes)
        historyTypeSpinner?.let {
            it.adapter = adapter
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    adapterResetPending = true
                    // Position 0 shows all alarms and position 1 only missed ones; any other
                    // position keeps the previous filter but still refreshes.
                    when (position) {
                        0 -> {
                            missedOnly = false
                            emptyView.text = getString(R.string.no_alarm_history)
                        }
                        1 -> {
                            missedOnly = true
                            emptyView.setText(R.string.no_missed_alarm_history)
                        }
                    }
                    refreshHistory(missedOnly)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    fun refreshHistory(missedOnly: Boolean) {
        // The cache key joins the user id and the flag, so each user and filter pair has its own
        // pages.
        val key = AccountUtils.getUserId(activity) + missedOnly
        var lastFetchedPage = AlarmHistoryCache.getInstance().getLastFetchedPage(key)
        // Page 0 means nothing has been fetched yet, so a first refresh asks for page 1.
        if (lastFetchedPage == 0) {
            lastFetchedPage += 1
        }
        // Reloads from offset 0 everything shown so far in one request. For example, after 3 pages
        // the limit is 30, and because replaceExisting is true the cached list is replaced.
        val limit = lastFetchedPage * 10
        fetchHistoryPage(missedOnly, lastFetchedPage, 0, limit, true)
    }

    override fun onScrolled(scrollState: Int, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            val key = AccountUtils.getUserId(activity) + missedOnly
            // A next page is requested only when scrolling has stopped at the end of the list and
            // the cache reports fewer fetched pages than the total.
            if (firstVisibleItem + visibleItemCount == totalItemCount
                    && AlarmHistoryCache.getInstance().getLastFetchedPage(key) < AlarmHistoryCache.getInstance().getTotalSplits(key)
                    && totalItemCount != firstVisibleItem) {
                loadNextPage(missedOnly)
            }
        }
    }

    fun fetchHistoryPage(missedOnly: Boolean, page: Int, offset: Int, limit: Int, replaceExisting: Boolean) {
        setLoading(true)

        // The key is taken when the request starts, so the response is stored under the filter it
        // was made for.
        val key = AccountUtils.getUserId(requireActivity()) + missedOnly

        ApiClient.fetchAlarmHistory(requireActivity(), AccountUtils.getUserId(requireActivity()), missedOnly, page, offset, limit,
                object : ApiClient.ResponseListener {
                    override fun onSuccess(response: JSONObject) {
                        if (replaceExisting) {
                            // The cache is cleared only after a successful response, so a failed
                            // refresh keeps the old items on screen.
                            AlarmHistoryCache.getInstance().clear(key)
                        }
                        try {
                            val list = response.getJSONArray("list")
                            // Items are appended to the cached list and stored back, which is how
                            // loadNextPage adds a page behind the rows already there.
                            val splitList = AlarmHistoryCache.getInstance().getSplitList(key)
                            for (i in 0 until list.length()) {
                                val item = list.getJSONObject(i)
                                val id = item.getString("id")
                                val time = item.getString("time")
                                val alertCode = item.getString("alertCode")
                                val category = item.getString("category")
                                val operationCode = item.getString("operationCode")
                                val alarmConfigId = item.getString("alarmConfigID")
                                val description = item.getString("alarmDescription")
                                // An alarm counts as missed only when its field is exactly "1".
                                val missed = item.getString("missed") == "1"
                                splitList.add(AlarmHistory(id, time, alertCode, category,
                                        operationCode, alarmConfigId, description, missed))
                            }
                            AlarmHistoryCache.getInstance().setSplitList(key, splitList)

                            val totalCount = response.getInt("count")
                            // Page count is rounded up; for example, a count of 25 gives
                            // ceil(2.5), which is 3 pages.
                            val totalSplits = ceil(totalCount / 10.0).toInt()
                            AlarmHistoryCache.getInstance().setTotalSplits(key, totalSplits)
                            // For a refresh this is the highest page covered by the enlarged
                            // limit, which keeps the next scroll fetch in step.
                            AlarmHistoryCache.getInstance().setLastFetchedPage(key, page)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        } finally {
                            updateHistoryList(missedOnly)
                            setLoading(false)
                        }
                    }

                    // On failure the cache is left unchanged and the view is redrawn from whatever
                    // it already holds.
                    override fun onFailure() {
                        updateHistoryList(missedOnly)
                        setLoading(false)
                    }
                })
    }

    fun loadNextPage(missedOnly: Boolean) {
        val key = AccountUtils.getUserId(activity) + missedOnly
        var lastFetchedPage = AlarmHistoryCache.getInstance().getLastFetchedPage(key)
        // The offset is the number of items already cached. For example, with 20 cached after page
        // 2, this requests page 3 at offset 20 with a limit of 10, and the result is appended.
        val lastKnownItemIndex = AlarmHistoryCache.getInstance().getSplitList(key).size
        lastFetchedPage++
        fetchHistoryPage(missedOnly, lastFetchedPage, lastKnownItemIndex, 10, false)
    }

    private fun updateHistoryList(missedOnly: Boolean) {
        // The network callback can arrive after the fragment has left its activity, when views and
        // context are no longer usable.
        if (!isAdded) {
            return
        }
        val key = AccountUtils.getUserId(activity) + missedOnly
        val alarms = AlarmHistoryCache.getInstance().getSplitList(key)
        if (alarms.size > 0) {
            // A new adapter is built after a filter change or when none is set; otherwise the
            // existing adapter is notified that its data changed.
            if (adapterResetPending || listView.adapter == null) {
                adapterResetPending = false
                listView.adapter = AlarmHistoryAdapter(requireContext(),
                        R.layout.alarm_history_listview_child_layout, alarms)
            } else {
                (listView.adapter as AlarmHistoryAdapter).notifyDataSetChanged()
            }
            showList()
        } else {
            // An empty cache, including after a failed first load, shows the empty view with the
            // text the spinner chose.
            showEmpty()
        }
    }

    fun clearViewCache() {
        // Called from onDestroyView so that no cached views outlive the fragment's view.
        viewCache.clear()
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    inner class AlarmAcknowledgeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any matching broadcast reloads the current filter's pages from the server.
            refreshHistory(missedOnly)
        }
    }
}
